/*
 * Lists the user's reading history with pull-to-refresh, choosing between server and local data on
 * each request. When the user is logged in and the network is available, page 1 combines the
 * locally stored reads with the first server page, and later pages append server rows converted
 * into ReadsBean. Otherwise the whole local list is shown at once. Both paths fill the inherited
 * datas list and pass it to callbackData. A tap opens a thread screen picked from the row's id
 * type and professional value.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.adapters.vh.MyReadsLocalVH;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.ReadsManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.entity.ReadsBean;
import com.selmeria.zaltadex.model.entity.ReadsWebBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.ui.activity.thread.CommentThreadActivity;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshRecyclerFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.tools.HttpTools;

import java.util.List;

public class HistoryFragment extends NewPullRefreshRecyclerFragment<ReadsBean> {

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    protected CommonRecyclerVHAdapter<ReadsBean> createAdapter(List<ReadsBean> list) {
        // Rows use the item_mythread_reply layout with MyReadsLocalVH as holder, for server and
        // local rows alike.
        CommonRecyclerVHAdapter<ReadsBean> adapter = new CommonRecyclerVHAdapter<ReadsBean>(list, R.layout.item_mythread_reply) {
            @Override
            public BaseRecyclerVH<ReadsBean> getVH(View rootView) {
                return new MyReadsLocalVH(rootView);
            }
        };
        // Load-more is enabled only for logged-in users, the only case in which requestDatas pages
        // through the server; the login state is read once, when the adapter is created.
        adapter.setLoadMore(UserManager.isLogin());

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (datas != null) {
                    // Rows whose position is outside datas are ignored.
                    if (datas.size() > position) {
                        if (TextUtils.equals(datas.get(position).getIdtype(), ReadsBean.IDTYPE_TID)) {
                            // Thread rows go to NormalThreadActivity when DataUtils.isNormal
                            // accepts the professional value and to CommentThreadActivity
                            // otherwise, both with the id under tid.
                            if (DataUtils.isNormal(datas.get(position).getProfessional())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("tid", datas.get(position).getTid());
                                jumpActivity(NormalThreadActivity.class, bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("tid", datas.get(position).getTid());
                                jumpActivity(CommentThreadActivity.class, bundle);
                            }
                        } else {
                            // Any other id type passes the same id under aid to
                            // NormalThreadActivity.
                            Bundle bundle = new Bundle();
                            bundle.putString("aid", datas.get(position).getTid());
                            jumpActivity(NormalThreadActivity.class, bundle);
                        }

                    }
                }
            }

            @Override
            public void onItemLongClick(View itemView, int position) {
            }
        });
        return adapter;
    }

    @Override
    protected PullRefreshPresenter<ReadsBean> createPresenter() {
        return new PullRefreshPresenter<ReadsBean>() {
            @Override
            public void requestDatas() {
                // The server path needs both a login and a network connection; missing either
                // falls back to local reads.
                if (UserManager.isLogin() && HttpTools.isNetworkAvailable(FlyerApplication.getContext())) {
                    if (isDialogAttached())
                        getDialog().proDialogShow();

                    FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=users&ac=reads&version=6");
                    params.addQueryStringParameter("page", String.valueOf(page));
                    // perpage must stay equal to the 20 used in the hasNext test below.
                    params.addQueryStringParameter("perpage", String.valueOf(20));
                    XutilsHttp.Get(params, new ListDataHandlerCallback("data", ReadsWebBean.class) {
                        @Override
                        public void flySuccess(ListDataBean listData) {
                            // Results that arrive after the view is gone are dropped.
                            if (!isViewAttached()) return;

                            List<ReadsWebBean> dataList = null;
                            // When the response has no data list, datas, hasNext and the refresh
                            // state are left as they were.
                            if (listData.getDataList() != null) {
                                int positionStart = datas.size();
                                if (page == 1) {
                                    datas.clear();
                                    // Locally stored reads go first, newest at the top
                                    List<ReadsBean> beans = ReadsManager.getInstance().getUserListAll();
                                    if (beans != null && !beans.isEmpty()) {
                                        for (int j = beans.size() - 1; j >= 0; j--) {
                                            datas.add(beans.get(j));
                                        }
                                    }
                                }
                                dataList = listData.getDataList();
                                // Converts each server entry, taking forumname as fname and
                                // stamping the current user's uid.
                                for (ReadsWebBean bean : dataList) {
                                    ReadsBean b = new ReadsBean();
                                    b.setTid(bean.getTid());
                                    b.setFid(bean.getFid());
                                    b.setIdtype(bean.getIdtype());
                                    b.setFname(bean.getForumname());
                                    b.setDbdateline(bean.getDbdateline());
                                    b.setSubject(bean.getSubject());
                                    b.setUid(UserManager.userUid());
                                    datas.add(b);
                                }
                                ver = listData.getVer();

                                // A short page ends paging: 20 rows leave hasNext true and the
                                // next page is requested, while 13 rows set it false.
                                hasNext = dataList != null && !dataList.isEmpty()
                                        && dataList.size() >= 20;
                                getView().pullToRefreshViewComplete();
                                getView().callbackData(datas);
                            }
                        }
                    });
                } else {
                    // Offline or logged out, the list is rebuilt from all local reads in stored
                    // order, without paging; hasNext is not changed here.
                    datas.clear();
                    List<ReadsBean> beans = ReadsManager.getInstance().getLocaListAll();
                    if (beans != null && !beans.isEmpty()) {
                        for (ReadsBean bean : beans) {
                            datas.add(bean);
                        }
                    }
                    getView().callbackData(datas);
                    getView().pullToRefreshViewComplete();
                }
            }
        };
    }
}
