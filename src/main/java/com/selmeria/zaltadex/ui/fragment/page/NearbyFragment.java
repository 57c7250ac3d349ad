/*
 * Shows a paged list of users near the device in a pull-to-refresh recycler. Each page is fetched
 * with the coordinates currently held in BaiduLocationManager. initViews starts location updates
 * and installs the empty view, createAdapter wires every row's view holder to the shared click
 * listener, and the presenter's requestDatas loads pages. All pages gather in nearList: the
 * presenter clears it on page 1 and appends to it otherwise, and the follow callback updates
 * entries in it by row position. Following a user or opening a profile needs a logged-in user;
 * otherwise a login dialog is shown instead.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.FriendsAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.adapters.vh.NearByVH;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.BaiduLocationManager;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.entity.NearBean;
import com.selmeria.zaltadex.ui.activity.user.UserDatumActvity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshRecyclerFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * "Nearby": pages through users near the current location; each row can be followed or opened.
 */
public class NearbyFragment extends NewPullRefreshRecyclerFragment<NearBean.VariablesBean.ListBean> {

    /**
     * Holds every page loaded so far. It is handed whole to callbackData, and row positions from
     * the click listener index into it.
     */
    private final List<NearBean.VariablesBean.ListBean> nearList = new ArrayList<>();

    private final FriendsAdapter.FriendsClickListener friendsClickListener = new FriendsAdapter.FriendsClickListener() {
        @Override
        public void onFollow(String uid, int position) {
            if (!UserManager.isLogin()) {
                DialogUtils.showLoginDialog(NearbyFragment.this, "hisHomepage");
                return;
            }
            UserInfoManager.getInstance().followUser(uid, true, new UserInfoManager.FollowChangeListener() {
                @Override
                public void onSuccess(String result) {
                    // The follow reply arrives later, and a refresh in between can clear or
                    // shorten nearList. The bound check keeps the position from indexing past its
                    // end.
                    if (position < nearList.size()) {
                        // Sets the flag locally to "1" and redraws, so the row shows the follow
                        // without refetching the page.
                        nearList.get(position).setIsfollow("1");
                        upNotifyDataSetChanged();
                    }
                }

                // Failures are ignored, so the row keeps its previous follow state.
                @Override
                public void onError() {

                }
            });
        }

        @Override
        public void onFace(String uid, int position) {
            if (!UserManager.isLogin()) {
                DialogUtils.showLoginDialog(NearbyFragment.this, "hisHomepage");
                return;
            }
            // The profile screen receives the tapped user's id under the key "uid".
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            jumpActivity(UserDatumActvity.class, bundle);
        }
    };

    @Override
    public void initViews() {
        super.initViews();
        // a fresh fix, when one comes, is uploaded and used by the next load
        BaiduLocationManager.getInstance().start();
        // Inflated without a parent, so no layout params come from XML; they are set explicitly
        // here to fill the area with centered gravity.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_view, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        emptyView.setLayoutParams(params);
        // Hides the follow shortcut in the shared empty layout.
        emptyView.findViewById(R.id.goto_follow).setVisibility(View.GONE);
        ((TextView) emptyView.findViewById(R.id.empty_tips)).setText("附近还没有飞友哦～");
        setEmptyView(emptyView);
    }

    @Override
    protected CommonRecyclerAdapter<NearBean.VariablesBean.ListBean> createAdapter(List<NearBean.VariablesBean.ListBean> list) {
        return new CommonRecyclerVHAdapter<NearBean.VariablesBean.ListBean>(list, R.layout.item_nearby_user) {
            @Override
            public BaseRecyclerVH<NearBean.VariablesBean.ListBean> getVH(View itemView) {
                NearByVH vh = new NearByVH(itemView);
                vh.setmFriendsClickListener(friendsClickListener);
                return vh;
            }
        };
    }

    @Override
    protected PullRefreshPresenter<NearBean.VariablesBean.ListBean> createPresenter() {
        return new PullRefreshPresenter<NearBean.VariablesBean.ListBean>() {
            @Override
            public void requestDatas() {
                // Captures the page number when the request is sent, because page may change
                // before the reply. The callback then uses this copy to decide whether to clear.
                final int requestPage = page;
                FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=location&op=nearby&version=6");
                // longitude as mapx, latitude as mapy, as the location upload sends them
                params.addQueryStringParameter("mapx", String.valueOf(BaiduLocationManager.mLongitude));
                params.addQueryStringParameter("mapy", String.valueOf(BaiduLocationManager.mLatitude));
                params.addQueryStringParameter("page", String.valueOf(requestPage));
                params.addQueryStringParameter("perpage", String.valueOf(perpage));
                XutilsHttp.Get(params, new StringCallback() {
                    @Override
                    public void flySuccess(String result) {
                        // A parse failure or a missing variables block leaves list null, which is
                        // handled below as an empty page.
                        List<NearBean.VariablesBean.ListBean> list = null;
                        try {
                            NearBean bean = new Gson().fromJson(result, NearBean.class);
                            list = bean.getVariables().getList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (requestPage == 1) {
                            nearList.clear();
                        }
                        if (list != null) {
                            nearList.addAll(list);
                        }
                        // More pages are expected only when a full page came back. With perpage
                        // 20, a reply of 20 items allows another load, while 13 items or null
                        // stops paging.
                        setHasNext(list != null && list.size() == perpage);
                        pullToRefreshViewComplete();
                        // Passes the whole accumulated list, not just the new page.
                        callbackData(nearList, true);
                    }

                    @Override
                    public void flyError() {
                        super.flyError();
                        // On failure the list is left as it was and hasNext is not changed. The
                        // refresh indicator is still stopped and the current data shown again.
                        pullToRefreshViewComplete();
                        callbackData(nearList, true);
                    }
                });
            }
        };
    }
}
