/*
 * Loads one tag's article list page by page, taking either a tag bean ("data") or a list address
 * ("requestUrl") from the launching Intent. With a bean it queries the tag endpoint by tagid and
 * reads "data,articles"; with only an address it pages that address and reads "data,list".
 */
package com.selmeria.zaltadex.ui.fragment.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.entity.ArticleTabBean;
import com.selmeria.zaltadex.model.entity.ThreadTagBean;

/**
 * 某个标签下的报告(文章)列表(界面 Intent 中的 "data" 为 ThreadTagBean；搜索页打开时为列表地址 "requestUrl")
 */
public class ReportTagListPresenter extends PullRefreshPresenter<ArticleTabBean> {

    private ThreadTagBean tagBean;
    private String requestUrl;

    @Override
    protected void getIntentDatas(Intent intent) {
        super.getIntentDatas(intent);
        tagBean = (ThreadTagBean) intent.getSerializableExtra("data");
        requestUrl = intent.getStringExtra("requestUrl");
    }

    @Override
    public void requestDatas() {
        // A bean takes precedence: requestUrl is used only when tagBean is null and the address is
        // non-empty.
        if (tagBean == null && !TextUtils.isEmpty(requestUrl)) {
            // the address of a search tag answers a portal article list, as the guides list reads it
            FlyRequestParams params = new FlyRequestParams(requestUrl);
            params.addQueryStringParameter("page", String.valueOf(page));
            XutilsHttp.Get(params, new ListDataHandlerCallback("data,list", ArticleTabBean.class));
            return;
        }
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=tag&type=article&version=6");
        // With neither a bean nor an address, the tag request is still sent, with an empty tagid.
        params.addQueryStringParameter("tagid", tagBean == null ? "" : tagBean.getTagid());
        params.addQueryStringParameter("page", String.valueOf(page));
        XutilsHttp.Get(params, new ListDataHandlerCallback("data,articles", ArticleTabBean.class));
    }
}
