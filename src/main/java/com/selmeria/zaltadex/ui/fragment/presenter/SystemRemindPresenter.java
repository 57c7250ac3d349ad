/*
 * Loads system notifications a page at a time, sending both page and perpage, and lets the view
 * mark one entry as read without a server call.
 */
package com.selmeria.zaltadex.ui.fragment.presenter;

import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.entity.NotificationBean;

/**
 * 系统提醒列表，按页请求
 */
public class SystemRemindPresenter extends PullRefreshPresenter<NotificationBean> {

    @Override
    public void requestDatas() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=notifications&noticetype=system&version=5");
        params.addQueryStringParameter("page", String.valueOf(page));
        params.addQueryStringParameter("perpage", String.valueOf(perpage));
        XutilsHttp.Get(params, new ListDataHandlerCallback("data,notifications", NotificationBean.class));
    }

    /**
     * 标记为已读(只改本地，打开时服务器已记为已读)
     */
    public void requestMarkPositionReads(int position) {
        // position must be a valid index into datas, or get throws; the bean is changed in place
        // and the same list is sent back to the view.
        NotificationBean bean = datas.get(position);
        bean.setIsnew("0");
        if (isViewAttached()) {
            getView().callbackData(datas);
        }
    }
}
