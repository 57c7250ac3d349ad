/*
 * Shows a pull-to-refresh list of flight task entries that is fetched in one request and shown
 * without paging. initViews reads a "TYPE" argument that picks between the user's own tasks and
 * the general list. It also installs an empty view whose button asks the hosting
 * FlyerDoingsActivity to show tab 0. The presenter's requestDatas calls getTaskList, which refills
 * the shared datas list, stamps each bean with the mode and hands the list back. Item clicks log
 * an event and open SystemWebActivity at either the item's own URL or a form page built from its
 * id.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.FlyerDoingsAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.entity.MyTaskBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.ui.activity.user.FlyerDoingsActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshRecyclerFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.WebViewUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.ArrayList;
import java.util.List;

/**
 * {飞行任务列表}
 */

public class FlyerDoingsFragment extends NewPullRefreshRecyclerFragment<MyTaskBean> {


    /**
     * 是否是我的任务
     */
    private boolean isMyDoings = false;

    /**
     * The same instance is cleared and refilled on every response and passed to callbackData each
     * time.
     */
    List<MyTaskBean> datas = new ArrayList<>();


    @Override
    public void initViews() {
        super.initViews();
        if (getArguments() != null) {
            // With no arguments isMyDoings stays false, so getTaskList requests the general list.
            isMyDoings = getArguments().getBoolean("TYPE");
        }
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_task_empty_view, null);
        emptyView.findViewById(R.id.btn_see).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the host to be FlyerDoingsActivity; a null activity (fragment
                // detached) is skipped.
                FlyerDoingsActivity activity = (FlyerDoingsActivity) getActivity();
                if (activity != null) {
                    activity.showTab(0);
                }
            }
        });
        setEmptyView(emptyView);
    }

    @Override
    protected CommonRecyclerAdapter<MyTaskBean> createAdapter(List<MyTaskBean> list) {
        FlyerDoingsAdapter taskAdapter = new FlyerDoingsAdapter(list, R.layout.item_fly_doings);
        // Footer and load-more are switched off, matching getTaskList, which fetches everything at
        // once and sets hasNext to false.
        taskAdapter.setLoadMore(false);
        taskAdapter.setShowBottom(false);
        taskAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position at or beyond the list size is ignored.
                if (list != null && list.size() > position) {
                    String formId = list.get(position).getId();
                    String url = list.get(position).getCampurl();
                    // A click on the status view always goes to the form page and ignores campurl;
                    // any other view prefers campurl. Example: campurl empty and id "12" gives the
                    // new host path plus "/plugin.php?id=hejin_forms&formid=12".
                    if (R.id.status == view.getId()) {
                        FinalUtils.statisticalEvent(getContext(), "flymilesTask_go_click", "formid", formId);
                        if (StringTools.isExist(formId)) {
                            // Replaces the campurl value read above, so the status button never
                            // opens campurl.
                            url = HttpUrlUtils.HttpRequest.getNewHostPath() + "/plugin.php?id=hejin_forms&formid=" + formId;
                            Bundle bundle = new Bundle();
                            bundle.putString("url", WebViewUtils.addFromMobileAppUrl(url));
                            jumpActivity(SystemWebActivity.class, bundle);
                        }
                    } else {
                        FinalUtils.statisticalEvent(getContext(), "flymilesTask_list_click", "formid", formId);
                        // Fallback order: campurl if non-empty, else the form page if the id
                        // exists, else nothing opens.
                        if (!TextUtils.isEmpty(url)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", WebViewUtils.addFromMobileAppUrl(url));
                            jumpActivity(SystemWebActivity.class, bundle);
                        } else if (StringTools.isExist(formId)) {
                            url = HttpUrlUtils.HttpRequest.getNewHostPath() + "/plugin.php?id=hejin_forms&formid=" + formId;
                            Bundle bundle = new Bundle();
                            bundle.putString("url", WebViewUtils.addFromMobileAppUrl(url));
                            jumpActivity(SystemWebActivity.class, bundle);
                        }
                    }

                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        return taskAdapter;
    }

    @Override
    protected PullRefreshPresenter<MyTaskBean> createPresenter() {
        // requestDatas ignores page and perpage and reloads the whole list on each call.
        return new PullRefreshPresenter<MyTaskBean>() {
            @Override
            public void requestDatas() {
                getTaskList();
            }
        };
    }

    private void getTaskList() {
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=basicdata&type=app_campaign&version=6");
        // The "do" parameter is "mycampaign" for the user's own tasks and "list" otherwise.
        params.addQueryStringParameter("do", isMyDoings ? "mycampaign" : "list");
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String response) {
                try {
                    // If parsing throws here, the clear below never runs and the previous entries
                    // are shown again.
                    ListDataBean taskBeans = JsonUtils.jsonToListData(response, "data", MyTaskBean.class);
                    datas.clear();
                    if (taskBeans != null && taskBeans.getDataList() != null) {
                        datas.addAll(taskBeans.getDataList());
                        // Stamps each bean with the current mode.
                        for (MyTaskBean bean : datas) {
                            bean.setMy(isMyDoings);
                        }
                    }
                    ((PullRefreshPresenter) mPresenter).setHasNext(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even after an exception, so the list is delivered and the refresh indicator
                // stops in every success case.
                callbackData(datas, true);
                pullToRefreshViewComplete();
            }
        });
    }
}
