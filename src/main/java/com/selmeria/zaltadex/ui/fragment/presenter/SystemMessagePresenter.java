/*
 * Loads pages of system announcements into the inherited pull-to-refresh list and tells the server
 * when one is read.
 */
package com.selmeria.zaltadex.ui.fragment.presenter;

import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.entity.SystemMessageBean;

public class SystemMessagePresenter extends PullRefreshPresenter<SystemMessageBean>
{


    @Override
    public void requestDatas()
    {
        FlyRequestParams flyRequestParams = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=mypm&filter=announcepm&version=5");
        // page is the inherited page counter, so each call fetches whichever page the base class
        // has selected.
        flyRequestParams.addQueryStringParameter("page", String.valueOf(page));
        XutilsHttp.Get(flyRequestParams, new ListDataHandlerCallback("list",SystemMessageBean.class));
    }

    /***
     * 设置为已读
     * @param position
     */
    public void setMessageRead(int position){
        // position must index an item already loaded into datas.
        String pmid = datas.get(position).getId();
        FlyRequestParams flyRequestParams = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=mypm&subop=viewg");
        flyRequestParams.addQueryStringParameter("pmid", pmid);
        // No callback is passed, so nothing here reads the reply or updates the local item.
        XutilsHttp.Get(flyRequestParams, null);
    }
}
