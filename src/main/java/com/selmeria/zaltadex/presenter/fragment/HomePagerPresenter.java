/*
 * Supplies the fixed tab list of the old home page and drives the daily sign-in. getTabData builds
 * the tabs fresh from resources on every call, and getTabNameArray derives the titles from it.
 * Sign-in state lives in a single flag on this presenter. requestIsSignin sets it from the server,
 * toSingin sets it after a successful sign-in, and resetSignStatus clears it; each change is
 * pushed to the view.
 */
package com.selmeria.zaltadex.presenter.fragment;

import android.content.Context;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.callback.JsonAnalysis;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.entity.HomePagerBean;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.presenter.fragment.fmpsimpl.HomePagerImpl;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版首页：栏目(tab)与每日签到
 */
public class HomePagerPresenter {

    /**
     * Shared by the sign-in request and the status query, which appends a check parameter to it.
     */
    private static final String SIGN_URL = "/plugin.php?id=k_misign:sign&operation=qiandao&from=insign&appcan=appcan&version=6";

    private final HomePagerImpl view;
    /**
     * Local cache of today's sign-in state; it starts false and lasts only as long as this
     * presenter.
     */
    private boolean isSignin = false;

    public HomePagerPresenter(HomePagerImpl view) {
        this.view = view;
    }

    /**
     * 首页的栏目：首页、飞客惠、微闻、资讯大图，以及按分类的文章列表
     */
    public List<HomePagerBean> getTabData() {
        Context context = FlyerApplication.getContext();
        // Article tabs append their type id plus .html, e.g. type 2 gives a URL ending in
        // /type_id/2.html.
        String articles = HttpUrlUtils.HttpRequest.getNewHostPath() + "/newcomment/index.php/Api/Article/datalist/type_id/";
        List<HomePagerBean> list = new ArrayList<>();
        list.add(tab(context.getString(R.string.drawer_home_page), context.getResources().getInteger(R.integer.type_home), ""));
        list.add(tab("飞客惠", context.getResources().getInteger(R.integer.type_hui), ""));
        list.add(tab("微闻", context.getResources().getInteger(R.integer.type_weiwen), ""));
        list.add(tab(context.getString(R.string.drawer_information_article), context.getResources().getInteger(R.integer.type_article_datu), articles + "1.html"));
        // These two tabs use type 0 instead of a resource integer and differ only in their URLs.
        list.add(tab(context.getString(R.string.drawer_hotel_report), 0, articles + "2.html"));
        list.add(tab(context.getString(R.string.drawer_flight_report), 0, articles + "3.html"));
        return list;
    }

    private static HomePagerBean tab(String name, int type, String url) {
        HomePagerBean bean = new HomePagerBean();
        bean.setTabName(name);
        bean.setTabType(type);
        bean.setTabUrl(url);
        return bean;
    }

    public String[] getTabNameArray() {
        // Rebuilds the whole tab list just to read the names, so the array order always matches
        // getTabData.
        List<HomePagerBean> tabs = getTabData();
        String[] names = new String[tabs.size()];
        for (int i = 0; i < tabs.size(); i++) {
            names[i] = tabs.get(i).getTabName();
        }
        return names;
    }

    /**
     * 签到；未登录时让界面提示登录
     */
    public void toSingin() {
        // Login is checked before the flag, so a logged-out user is sent to the login prompt even
        // if the flag is still set.
        if (!UserManager.isLogin()) {
            view.notLogin();
            return;
        }
        // Once the flag is set, no request is sent until resetSignStatus or a status query clears
        // it.
        if (isSignin) {
            ToastUtils.showToast("今天已签到");
            return;
        }
        FlyRequestParams params = new FlyRequestParams(SIGN_URL);
        params.addQueryStringParameter("formhash", UserManager.getFormhash());
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                // The flag and the view change only when isSuccessEquals1 accepts the reply, but
                // the server's message is shown either way.
                if (JsonAnalysis.isSuccessEquals1(result)) {
                    isSignin = true;
                    view.chooseSigninView(true);
                }
                ToastUtils.showToast(JsonAnalysis.getMessage(result));
            }
        });
    }

    /**
     * 查询今天是否已签到
     */
    public void requestIsSignin() {
        if (!UserManager.isLogin()) {
            resetSignStatus();
            return;
        }
        XutilsHttp.Get(new FlyRequestParams(SIGN_URL + "&check=getstatus"), new StringCallback() {
            @Override
            public void flySuccess(String result) {
                // The flag becomes whatever StringTools.isExist says about the reply's issign
                // field, and the view follows it.
                isSignin = StringTools.isExist(JsonAnalysis.jsonToSignin(result).getIssign());
                view.chooseSigninView(isSignin);
            }
        });
    }

    /**
     * 回到未签到状态(退出登录后)
     */
    public void resetSignStatus() {
        isSignin = false;
        view.chooseSigninView(false);
    }
}
