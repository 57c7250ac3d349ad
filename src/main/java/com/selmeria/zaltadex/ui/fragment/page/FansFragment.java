/*
 * Lists a user's fans, 20 per page, in a pull-to-refresh list for the uid given through setUid.
 * The shared pullRefreshPresenter turns each request into loadFansListData with its page and
 * perpage. That callback appends into dataFans (cleared for page 1), sets hasNext from whether the
 * page came back full, and hands dataFans to callbackData. Clicks in the adapter follow a fan or
 * open that fan's profile.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class FansFragment extends NewPullRefreshRecyclerFragment<FriendsBean> {

    private String uid;
    /**
     * Holds every loaded page; onFollow indexes into it by adapter position.
     */
    List<FriendsBean> dataFans = new ArrayList();

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

    }

    @Override
    public void initViews() {
        super.initViews();

        // The empty view hides the follow button and shows the no-fans text.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_view,null);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearParams.gravity = Gravity.CENTER;
        emptyView.setLayoutParams(linearParams);
        emptyView.findViewById(R.id.goto_follow).setVisibility(View.GONE);
        TextView emptyTips = (TextView) emptyView.findViewById(R.id.empty_tips);
        emptyTips.setText(getString(R.string.text_no_fans));
        setEmptyView(emptyView);
    }

    /**
     * Setting the uid is what starts the first request; with an empty uid requestDatas does
     * nothing.
     */
    public void setUid(String uid) {
        this.uid = uid;

        pullRefreshPresenter.requestDatas();
    }


    @Override
    protected CommonRecyclerAdapter<FriendsBean> createAdapter(List<FriendsBean> data) {
        // Whether the list belongs to the current user is decided from uid at the moment the
        // adapter is created.
        FriendsRecyclerAdapter adapter = new FriendsRecyclerAdapter(data, UserManager.isMineUserId(uid));
        adapter.setmFriendsClickListener(friendsClickListener);
        return adapter;
    }

    @Override
    protected PullRefreshPresenter<FriendsBean> createPresenter() {
        // Returns the same instance used by setUid and the load callback, so page and hasNext are
        // shared.
        return pullRefreshPresenter;
    }

    FriendsRecyclerAdapter.FriendsClickListener friendsClickListener = new FriendsRecyclerAdapter.FriendsClickListener() {
        @Override
        public void onFollow(String uid, int pos) {

            UserInfoManager.getInstance().followUser(uid, true, new UserInfoManager.FollowChangeListener() {
                @Override
                public void onSuccess(String userId) {

                    // After a successful follow the fan's mutual field becomes "-1" and the whole
                    // list is redrawn; onError leaves it unchanged.
                    dataFans.get(pos).setMutual("-1");
                    notifyDataSetChanged();
                }

                @Override
                public void onError() {

                }
            });

        }

        @Override
        public void onFace(String uid, int pos) {
            // Opening a profile needs a login; otherwise a login dialog tagged "hisHomepage" is
            // shown.
            if (UserManager.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putString("uid", uid);
                jumpActivity(UserDatumActvity.class, bundle);

            } else {
                DialogUtils.showLoginDialog(FansFragment.this, "hisHomepage");

            }
        }
    };

    PullRefreshPresenter<FriendsBean> pullRefreshPresenter = new PullRefreshPresenter<FriendsBean>() {
        @Override
        public void requestDatas() {
            if (TextUtils.isEmpty(uid))return;

            // A full page has 20 items; the load callback compares the returned count with this
            // value.
            perpage = 20;
            loadFansListData(page,perpage);
        }
    };

    private void loadFansListData(int pageIndex,int perpage) {

        // TYPE_FANS selects the fans list in loadFollowFansList.
        UserInfoManager.getInstance().loadFollowFansList(uid, UserInfoManager.TYPE_FANS, pageIndex, perpage, new Callback<FollowFansResultListBean>() {
            @Override
            public FollowFansResultListBean parseNetworkResponse(String response) throws IOException, JSONException {
                // A parse failure is printed and null is returned, which makes flySuccess throw on
                // its first access and land in its catch.
                FollowFansResultListBean contentListBean = null;
                try {
                    Gson gson = new Gson();
                    contentListBean = gson.fromJson(response, FollowFansResultListBean.class);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return contentListBean;
            }

            @Override
            public void flySuccess(FollowFansResultListBean followFansResultListBean) {
                try {
                    List<FriendsBean> follower = followFansResultListBean.getVariables().getData().getFollower();

                    if (pageIndex == 1){
                        dataFans.clear();
                    }
                    // A full page means more may follow: 20 of 20 gives hasNext true, 13 of 20
                    // gives false.
                    pullRefreshPresenter.setHasNext(follower.size()==perpage);
                    dataFans.addAll(follower);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when parsing failed, so the refresh indicator stops and the list keeps
                // whatever dataFans already holds.
                pullToRefreshViewComplete();
                callbackData(dataFans);

            }

            @Override
            public void flyError() {
                super.flyError();
                // Nothing is added on error; the existing list is handed back again.
                pullToRefreshViewComplete();
                callbackData(dataFans);
            }
        });
    }
}
