/*
 * Shows a paged, pull-to-refresh list of the users that a given uid follows. Nothing loads until
 * setUid stores the uid and calls requestDatas. Each response from
 * UserInfoManager.loadFollowFansList is parsed with Gson. It replaces dataFollow on page 1 or is
 * appended on later pages, and hasNext is set when a full page came back. The adapter's listener
 * can follow a user in place, updating that row's mutual flag, or open the user's profile after a
 * login check.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.FriendsRecyclerAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.callback.Callback;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.entity.FollowFansResultListBean;
import com.selmeria.zaltadex.model.entity.FriendsBean;
import com.selmeria.zaltadex.ui.activity.user.UserDatumActvity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshRecyclerFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.DialogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class FollowFragment extends NewPullRefreshRecyclerFragment<FriendsBean> {

    /**
     * Accumulates pages; the same list goes to callbackData after every success or error.
     */
    List<FriendsBean> dataFollow = new ArrayList<>();

    /**
     * Null until setUid; createAdapter passes UserManager.isMineUserId(uid) using whatever uid is
     * set when the adapter is built.
     */
    private String uid;
    FriendsRecyclerAdapter.FriendsClickListener friendsClickListener = new FriendsRecyclerAdapter.FriendsClickListener() {
        @Override
        public void onFollow(String uid, final int position) {
            UserInfoManager.getInstance().followUser(uid,
                    true, new UserInfoManager.FollowChangeListener() {
                        @Override
                        public void onSuccess(String result) {
                            // The position captured at click time indexes dataFollow; on error
                            // nothing changes.
                            dataFollow.get(position).setMutual("-1");
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onError() {

                        }
                    });
        }

        @Override
        public void onFace(String uid, int position) {
            // A logged-out user gets the login dialog tagged "hisHomepage" and no navigation.
            if (!UserManager.isLogin()) {
                DialogUtils.showLoginDialog(FollowFragment.this, "hisHomepage");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            jumpActivity(UserDatumActvity.class, bundle);
        }
    };

    public void setUid(String uid) {
        this.uid = uid;
        // Requests with the presenter's current page value.
        pullRefreshPresenter.requestDatas();
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void initViews() {
        super.initViews();
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_view, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        emptyView.setLayoutParams(params);
        // Hides the goto_follow button and shows the text_no_fans string as the empty message.
        emptyView.findViewById(R.id.goto_follow).setVisibility(View.GONE);
        ((TextView) (emptyView.findViewById(R.id.empty_tips))).setText(getString(R.string.text_no_fans));
        setEmptyView(emptyView);
    }

    @Override
    protected CommonRecyclerAdapter<FriendsBean> createAdapter(List<FriendsBean> list) {
        FriendsRecyclerAdapter adapter = new FriendsRecyclerAdapter(list, UserManager.isMineUserId(uid));
        adapter.setmFriendsClickListener(friendsClickListener);
        return adapter;
    }

    @Override
    protected PullRefreshPresenter<FriendsBean> createPresenter() {
        // Returns the field instance, so setUid and the base class drive one shared presenter.
        return pullRefreshPresenter;
    }

    PullRefreshPresenter<FriendsBean> pullRefreshPresenter = new PullRefreshPresenter<FriendsBean>() {
        @Override
        public void requestDatas() {
            // Without a uid the request is skipped, so nothing loads until setUid runs.
            if (TextUtils.isEmpty(uid)) {
                return;
            }
            // Page size is forced to 20 on every request and is also the size the full-page check
            // below compares against.
            perpage = 20;
            loadFollowListData(page, perpage);
        }
    };

    /**
     * page and perpage are final copies captured by the callback, so the page-1 check refers to
     * the page that was requested.
     */
    private void loadFollowListData(final int page, final int perpage) {
        UserInfoManager.getInstance()
                .loadFollowFansList(uid, UserInfoManager.TYPE_FOLLOW, page, perpage, new Callback<FollowFansResultListBean>() {
                    @Override
                    public FollowFansResultListBean parseNetworkResponse(String response) throws IOException, JSONException {
                        // A malformed body yields null; if that reaches flySuccess, the
                        // dereference throws into its catch and the list stays as it was.
                        FollowFansResultListBean followFansResultListBean = null;
                        try {
                            followFansResultListBean = new Gson().fromJson(response, FollowFansResultListBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return followFansResultListBean;
                    }

                    @Override
                    public void flySuccess(FollowFansResultListBean followFansResultListBean) {
                        try {
                            List<FriendsBean> friendsBeans = followFansResultListBean.getVariables().getData().getFollowing();
                            // Page 1 is a refresh, so earlier entries are dropped before the new
                            // ones are added.
                            if (page == 1) {
                                dataFollow.clear();
                            }
                            // A full page means more may exist: 20 items with perpage 20 gives
                            // true, 13 gives false. A last page of exactly 20 costs one more
                            // request that returns fewer.
                            pullRefreshPresenter.setHasNext(friendsBeans.size() == perpage);
                            dataFollow.addAll(friendsBeans);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after the catch as well, so the indicator always stops.
                        pullToRefreshViewComplete();
                        callbackData(dataFollow);
                    }

                    @Override
                    public void flyError() {
                        // On failure the existing entries are kept and redelivered, and the
                        // refresh indicator stops.
                        super.flyError();
                        pullToRefreshViewComplete();
                        callbackData(dataFollow);
                    }
                });
    }
}
