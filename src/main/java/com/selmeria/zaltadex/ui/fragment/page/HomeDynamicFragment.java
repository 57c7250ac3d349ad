/*
 * Shows a pull-to-refresh list of feed entries that switches between a followed-users feed and a
 * general feed, depending on whether the logged-in user's profile reports any followings. Before
 * each load the presenter recomputes that mode, and requestDynamicData builds the query from it.
 * The first page goes through LocalDataManager with a storage key, and later pages go straight
 * through XutilsHttp. Both paths gather results into the shared listBeans and hand the whole list
 * to callbackData. Tapping an entry opens its thread, and tapping the inner follow control follows
 * that entry's user and marks every matching entry as followed.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.selmeria.zaltadex.adapters.DynamicAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.callback.Callback;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.model.entity.DynamicData;
import com.selmeria.zaltadex.model.entity.DynamicListBean;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshRecyclerFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are DynamicListBean, and the base class drives paging through the presenter built in
 * createPresenter.
 */
public class HomeDynamicFragment extends NewPullRefreshRecyclerFragment<DynamicListBean> {

    /**
     * 是否是关注
     */
    private boolean isAttention = false;

    /**
     * Holds every page loaded so far. It is cleared only when page 1 succeeds, and later pages are
     * appended to it.
     */
    List<DynamicListBean> listBeans = new ArrayList<>();


    /**
     * Stays null until createAdapter runs, which is why every later use checks for null first.
     */
    DynamicAdapter dynamicAdapter;

    @Override
    public void initViews() {
        super.initViews();
        // Sets isAttention after the base views exist, so the mode is known before any request.
        changeAttention();
    }

    @Override
    public void applySkin() {
        super.applySkin();
        // Redraws the bound rows so they pick up the new skin.
        if (dynamicAdapter != null) {
            dynamicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新关注，未关注状态
     */
    private void changeAttention() {
        // isAttention is true only when the user is logged in and StringTools.isExist accepts the
        // profile's following value. In every other case it is false.
        if (UserManager.isLogin()) {
            if (StringTools.isExist(UserManager.getUserInfo().getFollowing())) {
                isAttention = true;
            } else {
                isAttention = false;
            }
        } else {
            isAttention = false;
        }
    }

    @Override
    protected CommonRecyclerAdapter<DynamicListBean> createAdapter(List<DynamicListBean> datas) {
        dynamicAdapter = new DynamicAdapter(datas);
        // The clicked view's tag carries the row position. A tag that is missing or not an
        // Integer, or an out-of-range index, throws and is caught below, so the tap is ignored.
        dynamicAdapter.setOnInnerItemOnClickListener(view -> {
            int position = (int) view.getTag();
            try {
                DynamicListBean dynamicListBean = datas.get(position);
                String uid = dynamicListBean.getActionid();
                //统计事件
                FinalUtils.statisticalEvent(getActivity(), "index_follow_click");
                followUser(uid, dynamicListBean);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        });
        dynamicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against a position past the current data, such as a click that lands
                // during a refresh.
                if (datas.size() > position) {
                    DynamicListBean dynamicListBean = datas.get(position);
                    if (dynamicListBean == null) {
                        return;
                    }
                    //统计事件
                    FinalUtils.statisticalEvent(getActivity(), "index_feed_click", "tid", dynamicListBean.getTid());
                    Bundle bundle = new Bundle();
                    bundle.putString("tid", dynamicListBean.getTid());
                    // Tells NormalThreadActivity that it was opened from this home feed.
                    bundle.putBoolean("from_home", true);
                    jumpActivity(NormalThreadActivity.class, bundle);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // The adapter gets the inverse of isAttention, so follow controls are enabled for the
        // general feed.
        dynamicAdapter.setFollow(!isAttention);
        return dynamicAdapter;
    }

    /**
     * 关注用户 uid = 被关注用户的uid
     */
    private void followUser(String uid, DynamicListBean dynamicListBean) {
        // Guests get the login dialog, and no follow request is sent.
        if (!UserManager.isLogin()) {
            DialogUtils.showLoginDialog(this, "");
            return;
        }
        UserInfoManager.getInstance().followUser(uid, true, new UserInfoManager.FollowChangeListener() {
            @Override
            public void onSuccess(String followUid) {
                // Marks every entry whose actionid matches, not just the tapped one, because one
                // user can appear in several entries. For example, three entries with actionid
                // "42" all get is_follow "1".
                for (DynamicListBean dynamicBean : datas) {
                    if (TextUtils.equals(dynamicBean.getActionid(), followUid)) {
                        dynamicBean.setIs_follow("1");
                    }
                }
                if (dynamicAdapter != null) {
                    dynamicAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError() {
                ToastUtils.showToast("关注失败");
            }
        });
    }

    @Override
    protected PullRefreshPresenter<DynamicListBean> createPresenter() {
        return new PullRefreshPresenter<DynamicListBean>() {
            @Override
            public void requestDatas() {
                // Recomputed on every load, so logging in, logging out or a change in followings
                // switches the feed at the next refresh.
                changeAttention();
                requestDynamicData(page, isAttention);
            }
        };
    }

    /**
     * 动态数据
     *
     * @param isAttention 是不是请求的关注的动态列表
     */
    private void requestDynamicData(final int page, final boolean isAttention) {
        // The uid is added only in follow mode. The type is "follow" or "other", and the page size
        // is fixed at 20.
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=dynamic&do=follow&version=6");
        if (isAttention) {
            params.addQueryStringParameter("uid", UserManager.userUid());
        }
        params.addQueryStringParameter("page", String.valueOf(page));
        params.addQueryStringParameter("type", isAttention ? "follow" : "other");
        params.addQueryStringParameter("perpage", String.valueOf(20));
        // The first page is routed through LocalDataManager under "key_new_home_dynamic_list", and
        // other pages are fetched directly.
        if (page == 1) {
            LocalDataManager.getInstance().upLoadGetDataUrlTime(params, "key_new_home_dynamic_list", 5, new StringCallback() {
                @Override
                public void flySuccess(String string) {
                    DynamicData dynamicData = null;
                    try {
                        // A parse failure leaves dynamicData null. The next block then throws and
                        // is caught, so the list stays as it was and is still delivered.
                        dynamicData = JSON.parseObject(string, DynamicData.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // hasNext is true only for the exact string "1". Anything else, including
                        // null, ends paging.
                        boolean hasNext = TextUtils.equals(dynamicData.getVariables().getData().getHasnext(), "1");
                        if (mPresenter != null) {
                            ((PullRefreshPresenter) mPresenter).setHasNext(hasNext);
                        }
                        if (page == 1) {
                            listBeans.clear();
                        }
                        List<DynamicListBean> listBeanList = dynamicData.getVariables().getData().getList();
                        if (listBeanList != null && listBeanList.size() > 0) {
                            // The newest entry's tid is compared with the one last stored for this
                            // mode. If stored is "100" and new is "101", TagEvent(105) is posted
                            // and "101" is saved. If they are equal, only the save happens.
                            String newId = listBeanList.get(0).getTid();
                            if (!TextUtils.equals(SharedPreferencesString.getInstances().getStringToKey(isAttention ? "dynamic_first_id" : "no_dynamic_first_id"), newId)) {
                                EventBus.getDefault().post(new TagEvent(105));
                            }
                            // The key depends on the mode, so the two feeds track their newest id
                            // separately.
                            SharedPreferencesString.getInstances().savaToString(isAttention ? "dynamic_first_id" : "no_dynamic_first_id", newId);
                            SharedPreferencesString.getInstances().commit();
                            listBeans.addAll(listBeanList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (dynamicAdapter != null) {
                        // The adapter is updated again because isAttention may have changed since
                        // the adapter was created.
                        dynamicAdapter.setFollow(!isAttention);
                    }
                    // Passes the full accumulated list rather than only this page, and the pull
                    // indicator is then stopped.
                    callbackData(listBeans);
                    pullToRefreshViewComplete();
                }

                @Override
                public void flyError() {
                    super.flyError();
                    // On error, the list from before is delivered unchanged, with true passed as
                    // the second argument.
                    callbackData(listBeans, true);
                    pullToRefreshViewComplete();
                }
            });
        } else {
            XutilsHttp.Get(params, new Callback<DynamicData>() {

                @Override
                public DynamicData parseNetworkResponse(String response) {
                    // Returns null when parsing fails, and flySuccess then receives null and falls
                    // into its catch.
                    DynamicData dynamicData = null;
                    try {
                        dynamicData = JSON.parseObject(response, DynamicData.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return dynamicData;
                }

                @Override
                public void flySuccess(DynamicData dynamicDatas) {
                    try {
                        boolean hasNext = TextUtils.equals(dynamicDatas.getVariables().getData().getHasnext(), "1");
                        if (mPresenter != null) {
                            ((PullRefreshPresenter) mPresenter).setHasNext(hasNext);
                        }
                        if (page == 1) {
                            listBeans.clear();
                        }
                        List<DynamicListBean> listBeanList = dynamicDatas.getVariables().getData().getList();
                        if (listBeanList != null && listBeanList.size() > 0) {
                            if (page == 1) {
                                String newId = listBeanList.get(0).getTid();
                                if (!TextUtils.equals(SharedPreferencesString.getInstances().getStringToKey(isAttention ? "dynamic_first_id" : "no_dynamic_first_id"), newId)) {
                                    EventBus.getDefault().post(new TagEvent(105));
                                }
                                SharedPreferencesString.getInstances().savaToString(isAttention ? "dynamic_first_id" : "no_dynamic_first_id", newId);
                                SharedPreferencesString.getInstances().commit();
                            }
                            // For pages after the first, new entries are appended after the ones
                            // already held.
                            listBeans.addAll(listBeanList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (dynamicAdapter != null) {
                        dynamicAdapter.setFollow(!isAttention);
                    }
                    callbackData(listBeans);
                    pullToRefreshViewComplete();
                }

                @Override
                public void flyError() {
                    super.flyError();
                    // On error for a later page, the list delivered is unchanged, without the
                    // extra flag used on page 1.
                    callbackData(listBeans);
                    pullToRefreshViewComplete();
                }
            });
        }

    }


}
