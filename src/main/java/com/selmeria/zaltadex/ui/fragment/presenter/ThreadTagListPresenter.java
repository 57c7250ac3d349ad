/*
 * Loads one tag's threads page by page and wraps each ThreadSubjectBean in a ThreadRecyclerItem
 * sized to the screen. It uses its own PListDataCallback in place of the shared list callback.
 * That callback clears on page 1 and appends otherwise, but sets no scroll location, does not end
 * paging on an empty page, and records no ver. On failure it only stops the refresh and does not
 * send the list back.
 */
package com.selmeria.zaltadex.ui.fragment.presenter;

import android.content.Intent;

import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.model.entity.ThreadTagBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

import java.util.List;

/**
 * 某个标签下的帖子列表(界面 Intent 中的 "data" 为 ThreadTagBean)
 */
public class ThreadTagListPresenter extends PullRefreshPresenter<ThreadRecyclerItem> {

    private ThreadTagBean tagBean;

    @Override
    protected void getIntentDatas(Intent intent) {
        super.getIntentDatas(intent);
        tagBean = (ThreadTagBean) intent.getSerializableExtra("data");
    }

    @Override
    public void requestDatas() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=tag&type=thread&version=6");
        params.addQueryStringParameter("tagid", tagBean == null ? "" : tagBean.getTagid());
        params.addQueryStringParameter("page", String.valueOf(page));
        // Items arrive as ThreadSubjectBean while datas holds ThreadRecyclerItem, so each item
        // must be wrapped before it is added rather than added as parsed.
        XutilsHttp.Get(params, new PListDataCallback("data,threads", ThreadSubjectBean.class) {
            @Override
            @SuppressWarnings("unchecked")
            public void flySuccess(ListDataBean listDataBean) {
                if (!isViewAttached()) {
                    return;
                }
                List<ThreadSubjectBean> list = listDataBean.getDataList();
                if (list != null) {
                    hasNext = listDataBean.getHasNext();
                    if (page == 1) {
                        datas.clear();
                    }
                    // Item width is the stored screen width less 24dp in pixels; for example, a
                    // stored 1080 with dip2px(24) returning 72 gives 1008.
                    int width = SharedPreferencesString.getInstances().getIntToKey("w_screen") - DensityUtil.dip2px(24);
                    for (ThreadSubjectBean bean : list) {
                        datas.add(new ThreadRecyclerItem(bean, width));
                    }
                }
                // Runs even when list is null, so an attached view always has its refresh stopped
                // and receives the current list.
                getView().pullToRefreshViewComplete();
                getView().callbackData(datas);
            }

            @Override
            public void flyError() {
                super.flyError();
                // Undoes the advance made by onFooterRefresh, so the next pull asks for the same
                // page again.
                if (page > 1) {
                    page--;
                }
                if (isViewAttached()) {
                    getView().pullToRefreshViewComplete();
                }
            }
        });
    }
}
