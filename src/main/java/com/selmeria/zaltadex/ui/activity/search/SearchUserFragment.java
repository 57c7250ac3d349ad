/*
 * Searches users by keyword and lists them in a pull-to-refresh list, but only for users whose
 * group id is in a fixed set or whose vip value is above zero. The presenter calls hasPermission
 * on every request: allowed users go through loadUserData, and for everyone else no request is
 * sent and an empty result is reported. In that case the permission empty view, built in initViews
 * only when access is missing, offers a level upgrade or a page for opening VIP. Taps on a row, an
 * avatar or a name open the profile, and send-message opens a chat, each only after a login check.
 * Add-friend follows the user and redraws that row.
 */
package com.selmeria.zaltadex.ui.activity.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.SearchUserAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnClickUserListener;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.entity.SearchUserBean;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.ui.activity.messagecenter.ChatActivity;
import com.selmeria.zaltadex.ui.activity.user.MemberCenterActivity;
import com.selmeria.zaltadex.ui.activity.user.UserDatumActvity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshRecyclerFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.WebViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 全局搜索用户
 */
public class SearchUserFragment extends NewPullRefreshRecyclerFragment<SearchUserBean> implements
        OnItemClickListener,OnClickUserListener {

    /**
     * Null until initViews copies the "data" argument; it is sent as kw and given to the adapter.
     */
    private String searchKey;

    /**
     * Only the keyword is stored; there is no full-text flag as in the report search.
     */
    public static SearchUserFragment getFragment(String searchKey) {
        SearchUserFragment fragment = new SearchUserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", searchKey);
        fragment.setArguments(bundle);
        return fragment;
    }


    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public void initViews() {
        super.initViews();

        Bundle bundle = getArguments();
        if (bundle != null) {
            String searchKey = bundle.getString("data");
            setSearchKey(searchKey);
        }
        initEmptyView();
    }

    /**
     * Reads the current user on every call, so a login or upgrade is picked up by the next
     * request. With no stored user it returns false. For example, group 15 with vip 0 gives true,
     * and group 10 with vip 0 gives false.
     */
    private boolean hasPermission(){
        UserBean userBean = UserManager.getUserInfo();
        if (userBean == null) return false;

        int groupId = userBean.getGroupid();
        int vip = userBean.getVip();
        return groupId == 1 || groupId == 2 || groupId == 3 || groupId == 15
                || groupId == 28 || groupId == 32 || groupId == 18 || groupId == 48 || vip > 0;
    }

    private void initEmptyView() {
        // 有权限, 不需要 emptyView
        if (hasPermission()) return;

        // This is checked only once, in initViews, while requestDatas checks again before each
        // load.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_search_user_permission, null);

        // 升级 等级
        emptyView.findViewById(R.id.btn_upgrade_level).setOnClickListener(v->{
            // A logged-in user goes to the member center; otherwise the login dialog opens with an
            // empty tag.
            if (UserManager.isLogin()) {
                jumpActivity(MemberCenterActivity.class);
            } else {
                DialogUtils.showLoginDialog(this, "");
            }
        });
        emptyView.findViewById(R.id.btn_open_vip).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The VIP page URL goes through WebViewUtils.addTokenFromAppUrl before it opens in the
            // in-app web screen.
            bundle.putString("url", WebViewUtils.addTokenFromAppUrl(HttpUrlUtils.HtmlUrl.FLYER_VIP_HOME));
            jumpActivity(SystemWebActivity.class, bundle);
        });
        setEmptyView(emptyView);
    }

    @Override
    protected CommonRecyclerAdapter<SearchUserBean> createAdapter(List<SearchUserBean> datas) {
        // Kept in the adapter field so that loadUserData and clickAddFriend can reach it later.
        adapter = new SearchUserAdapter(datas, R.layout.item_search_user);
        adapter.setSearchKey(searchKey);
        adapter.setOnClickUserListener(this);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    /**
     * Null until createAdapter runs, which is why every use checks it first.
     */
    SearchUserAdapter adapter;

    @Override
    protected PullRefreshPresenter<SearchUserBean> createPresenter() {
        return new PullRefreshPresenter<SearchUserBean>() {
            @Override
            public void requestDatas() {
                if (hasPermission()){
                    loadUserData(page);
                }else {
                    // No request is sent; null is reported as the data, so no rows are shown for
                    // users without access.
                    callbackData(null,true);
                    pullToRefreshViewComplete(); // the pull spinner stops, as after an answer
                }
            }
        };
    }

    private void loadUserData(final int page) {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=search&version=6");
        params.addQueryStringParameter("type", "user");
        // The page is sent as "page"; no per-page parameter is sent, so the server's page size
        // applies. Users are read from the "list" node, not "data,threads".
        params.addQueryStringParameter("kw", searchKey);
        params.addQueryStringParameter("page", String.valueOf(page));

        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String json) {
                ListDataBean<SearchUserBean> resultListData = JsonUtils.jsonToListData(json, "list", SearchUserBean.class);

                if (datas == null)
                    datas = new ArrayList<>();
                // Page 1 replaces the old users and later pages append to them.
                if (page == 1) {
                    datas.clear();
                }

                if (resultListData != null) {
                    List<SearchUserBean> results = resultListData.getDataList();
                    if (results != null) {
                        datas.addAll(results);
                    }

                    if (mPresenter != null) {
                        mPresenter.setHasNext(resultListData.getHasNext());
                    }
                }

                if (adapter != null) {
                    // setSearchKey is public, so the keyword can change after the adapter was
                    // created; setting it again here keeps the adapter in step with the query that
                    // produced these rows.
                    adapter.setSearchKey(searchKey);
                }

                callbackData(datas,true);
                pullToRefreshViewComplete();
            }

            @Override
            public void flyError() {
                super.flyError();
                mPresenter.pageFailed(); // the next scroll asks for the failed page again
                // The users already loaded are shown again unchanged.
                callbackData(datas,true);
                pullToRefreshViewComplete();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Out-of-range positions and null rows are ignored before the login check.
        if (datas != null && datas.size() > position) {
            SearchUserBean bean = datas.get(position);
            if(bean == null)return;
            if (!UserManager.isLogin()) {
                // The dialog gets the tag "hisHomepage", the same one used for the avatar and name
                // taps, and the profile does not open.
                DialogUtils.showLoginDialog(this, "hisHomepage");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("uid", bean.getUid());
            jumpActivity(UserDatumActvity.class, bundle);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void clickFace(String uid) {
        // Works like onItemClick, but the uid comes straight from the adapter instead of datas.
        if (!UserManager.isLogin()) {
            DialogUtils.showLoginDialog(this, "hisHomepage");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        jumpActivity(UserDatumActvity.class, bundle);
    }

    @Override
    public void clickName(String uid, String name) {
        if (!UserManager.isLogin()) {
            DialogUtils.showLoginDialog(this, "hisHomepage");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        jumpActivity(UserDatumActvity.class, bundle);
    }

    @Override
    public void clickSendMsg(String uid, String name) {
        if (!UserManager.isLogin()) {
            // Unlike the profile taps, this login dialog gets an empty tag; both uid and name go
            // to the chat screen.
            DialogUtils.showLoginDialog(this, "");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("name", name);
        jumpActivity(ChatActivity.class, bundle);
    }

    @Override
    public void clickAddFriend(String uid,  final int pos,boolean isFriend) {
        // followUser is always called with true, whatever isFriend holds. The row index pos is
        // captured at click time, so the update lands on whatever row sits at pos when the reply
        // arrives.
        UserInfoManager.getInstance().followUser(uid, true, new UserInfoManager.FollowChangeListener() {
            @Override
            public void onSuccess(String msg) {
                if(adapter!= null) {
                    // On success the row's mutual field becomes "-1" and only that item is
                    // redrawn; onError leaves the row unchanged.
                    datas.get(pos).setMutual("-1");
                    adapter.notifyItemChanged(pos);
                }
            }

            @Override
            public void onError() {

            }
        });

    }
}
