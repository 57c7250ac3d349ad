/*
 * Shows the user's friends page by page in a pull-to-refresh list. A row or its avatar opens that
 * user's page, and the follow button follows them. The presenter requests each page with the
 * current page number and page size. It copies the rows into the friends list and hands the whole
 * list back to the base list with callbackData. Row clicks index into that same list, so what is
 * tapped matches what was last reported.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.FriendsAdapter;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.callback.JsonAnalysis;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.model.entity.FriendsBean;
import com.selmeria.zaltadex.model.entity.FriendsInfo;
import com.selmeria.zaltadex.model.entity.MyFrirends;
import com.selmeria.zaltadex.ui.activity.user.UserDatumActvity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * "My friends": pages through the user's friends (mutual follows); a row opens that user's page.
 */
public class FriendsFragment extends NewPullRefreshFragment<FriendsBean> {

    /**
     * Holds every loaded page in order. It is cleared only when a page-1 reply arrives, and it is
     * passed whole to callbackData after every reply, success or failure.
     */
    private final List<FriendsBean> friends = new ArrayList<>();

    @Override
    public void initViews() {
        super.initViews();
        // Empty-state layout. Each reply handler shows it when friends is empty and hides it
        // otherwise.
        addNormalLayout(R.layout.include_no_message);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // List positions include header rows, so they are subtracted. With one header,
            // position 1 is friends[0], and position 0 gives -1 and is ignored.
            int index = position - listView.getHeaderViewsCount();
            if (index < 0 || index >= friends.size()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("uid", friends.get(index).getUid());
            jumpActivity(UserDatumActvity.class, bundle);
        });
    }

    @Override
    protected CommonAdapter<FriendsBean> createAdapter(List<FriendsBean> datas) {
        FriendsAdapter adapter = new FriendsAdapter(mActivity, datas, R.layout.item_friends_list);
        adapter.setmFriendsClickListener(friendsClickListener);
        return adapter;
    }

    /**
     * The avatar opens the user's page, as the row does; the follow button follows the user.
     */
    private final FriendsAdapter.FriendsClickListener friendsClickListener = new FriendsAdapter.FriendsClickListener() {
        @Override
        public void onFollow(String uid, int position) {
            UserInfoManager.getInstance().followUser(uid, true);
        }

        @Override
        public void onFace(String uid, int position) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            jumpActivity(UserDatumActvity.class, bundle);
        }
    };

    @Override
    protected PullRefreshPresenter<FriendsBean> createPresenter() {
        return new PullRefreshPresenter<FriendsBean>() {
            @Override
            public void requestDatas() {
                // Copies the page number now, so the reply is judged against the page it was sent
                // for even if page changes before it arrives.
                final int requestPage = page;
                FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=friend");
                params.addQueryStringParameter("page", String.valueOf(requestPage));
                params.addQueryStringParameter("pagesize", String.valueOf(perpage));
                XutilsHttp.Get(params, new StringCallback() {
                    @Override
                    public void flySuccess(String result) {
                        MyFrirends bean = JsonAnalysis.getFriends(result);
                        List<FriendsInfo> list = null;
                        if (bean != null && bean.getVariables() != null) {
                            list = bean.getVariables().getList();
                        }
                        // A first-page reply replaces the list (pull-to-refresh), and later pages
                        // append to it.
                        if (requestPage == 1) {
                            friends.clear();
                        }
                        // A null bean, null variables or a null list adds nothing, so bad replies
                        // keep what is already loaded.
                        if (list != null) {
                            for (FriendsInfo info : list) {
                                friends.add(toFriendsBean(info));
                            }
                        }
                        // A full page means more may follow. With perpage 20, a 20-row reply
                        // allows another load, while 19 rows or a null list stops paging.
                        setHasNext(list != null && list.size() == perpage);
                        pullToRefreshViewComplete();
                        callbackData(friends, true);
                        WidgetUtils.setVisible(normalLayout, DataUtils.isEmpty(friends));
                    }

                    @Override
                    public void flyError() {
                        // On failure the list is left as it was but is still reported. This stops
                        // the refresh indicator, and the empty view reflects what is already
                        // loaded.
                        super.flyError();
                        pullToRefreshViewComplete();
                        callbackData(friends, true);
                        WidgetUtils.setVisible(normalLayout, DataUtils.isEmpty(friends));
                    }
                });
            }
        };
    }

    /**
     * A friend follows both ways, so the row shows as followed ("-1").
     */
    private FriendsBean toFriendsBean(FriendsInfo info) {
        FriendsBean bean = new FriendsBean();
        bean.setUid(info.getFuid());
        bean.setUsername(info.getUsername());
        bean.setAvatar(info.getFace());
        bean.setMutual("-1");
        return bean;
    }
}
