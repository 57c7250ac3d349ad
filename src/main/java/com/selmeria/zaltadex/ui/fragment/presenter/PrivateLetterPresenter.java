/*
 * Loads the private-message conversation list one page at a time: requestDatas sends the inherited
 * page number, and the shared list callback reads the "list" key and merges the result into datas.
 */
package com.selmeria.zaltadex.ui.fragment.presenter;

import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.entity.PersonalLetterBean;

/**
 * 私信会话列表，按页请求
 */
public class PrivateLetterPresenter extends PullRefreshPresenter<PersonalLetterBean> {

    @Override
    public void requestDatas() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=mypm&filter=privatepm&version=5");
        params.addQueryStringParameter("page", String.valueOf(page));
        XutilsHttp.Get(params, new ListDataHandlerCallback("list", PersonalLetterBean.class));
    }
}
