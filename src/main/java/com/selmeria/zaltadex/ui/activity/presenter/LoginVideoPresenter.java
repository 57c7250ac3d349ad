/*
 * Turns a third-party sign-in from UmengLoginManager into a server login: the Umeng callback
 * stores the platform's openid, token, nickname and avatar, then thirdPartyLogin posts them with
 * the server's login type. A success logs the user in locally and tells the screen; a success that
 * needs a new name, or error code 10008, sends the screen a bundle to finish binding or
 * registering instead. A loading dialog is shown before the request and PStringCallback dismisses
 * it when the request ends.
 */
package com.selmeria.zaltadex.ui.activity.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.callback.JsonAnalysis;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.UmengLoginManager;
import com.selmeria.zaltadex.manager.YueManager;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.model.entity.LoginBase;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.ui.activity.interfaces.ILoginVideo;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 登录/注册界面的第三方登录：拿到第三方授权后向服务器登录；
 * 账号未绑定或需改名时交给界面去补充资料(threadLoginNotBind)
 */
public class LoginVideoPresenter extends BasePresenter<ILoginVideo> {

    /**
     * Set only by the Umeng callback; bindExtras reads openid and accesstoken from here, not from
     * thirdPartyLogin's arguments, and nickname and faceUrl feed the 10008 case.
     */
    private String openid;
    private String accesstoken;
    private String nickname;
    private String faceUrl;

    public final UmengLoginManager.iFlyUmengLoginCallback uMengLoginCallback = new UmengLoginManager.iFlyUmengLoginCallback() {
        @Override
        public void flyUmengLoginsuccess(String loginType, String token, String openid, String faceurl, String nickname, String unionid) {
            LoginVideoPresenter.this.openid = openid;
            LoginVideoPresenter.this.accesstoken = token;
            LoginVideoPresenter.this.nickname = nickname;
            LoginVideoPresenter.this.faceUrl = faceurl;
            thirdPartyLogin(loginType, openid, token, unionid);
        }

        @Override
        public void flyUmengLoginFailure() {
        }
    };

    /**
     * 第三方登录：平台名换成服务器的 logintype(qq、weibo、webchat)
     */
    public void thirdPartyLogin(String platform, String openid, String accesstoken, final String unionid) {
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php"
                + "?module=login&loginsubmit=yes&loginfield=auto&mobile=yes&version=4");
        final String logintype;
        // Umeng platform names map to the server's types: QQ to qq, SINA to weibo, WEIXIN to
        // webchat; any other name is sent unchanged. unionid is sent only for QQ and WeChat.
        if (TextUtils.equals(platform, SHARE_MEDIA.QQ.toString())) {
            logintype = "qq";
            params.addBodyParameter("unionid", unionid);
        } else if (TextUtils.equals(platform, SHARE_MEDIA.SINA.toString())) {
            logintype = "weibo";
        } else if (TextUtils.equals(platform, SHARE_MEDIA.WEIXIN.toString())) {
            logintype = "webchat";
            params.addBodyParameter("unionid", unionid);
        } else {
            logintype = platform;
        }
        params.addQueryStringParameter("logintype", logintype);
        params.addBodyParameter("openid", openid);
        params.addBodyParameter("accesstoken", accesstoken);
        params.addBodyParameter("um_device_token", FlyerApplication.getUmDeviceToken());
        params.addQueryStringParameter("saveCookies", "1");
        // Shown only when a dialog host is attached; PStringCallback's flyFinished closes it after
        // success or failure.
        if (isDialogAttached()) {
            getDialog().proDialogShow();
        }
        XutilsHttp.Post(params, new PStringCallback() {
            @Override
            public void flySuccess(String result) {
                // With the screen detached the result is dropped, while flyFinished still handles
                // the dialog.
                if (!isViewAttached()) {
                    return;
                }
                BaseBean bean = JsonAnalysis.getSuccessbean(result);
                if (bean.isSuccessEquals1()) {
                    LoginBase loginBean = JsonAnalysis.getBean(result, LoginBase.class);
                    // A success body without Variables ends silently.
                    if (loginBean == null || loginBean.getVariables() == null) {
                        return;
                    }
                    UserBean data = loginBean.getVariables();
                    // When the server asks for a rename, the bundle carries the server's username
                    // and face with regist_type 3, and nothing is saved locally.
                    if (StringTools.isExistTrue(data.getNeedrename())) {
                        getView().threadLoginNotBind(bindExtras(logintype, unionid, data.getMember_username(), data.getFace(), 3));
                        return;
                    }
                    // Stores the username for the login input, saves the user info, signs the
                    // profile in to analytics and loads read ids before telling the screen.
                    FlyDaoManager.addData("key_input_username", data.getMember_username());
                    SharedPreferencesString.getInstances().saveUserinfo(data);
                    MobclickAgent.onProfileSignIn(data.getMember_uid());
                    YueManager.getInstance().initUserReadIds();
                    getView().loginSuccess();
                } else if (TextUtils.equals(bean.getCode(), "10008")) {
                    // Code 10008 sends the platform nickname and avatar from the Umeng callback
                    // with regist_type 2.
                    getView().threadLoginNotBind(bindExtras(logintype, unionid, nickname, faceUrl, 2));
                } else {
                    ToastUtils.showToast(bean.getMessage());
                }
            }
        }, true);
    }

    /**
     * Packs the login type, the stored openid and accesstoken, the given name, face and unionid,
     * and regist_type into the extras handed to threadLoginNotBind.
     */
    private Bundle bindExtras(String logintype, String unionid, String name, String face, int registType) {
        Bundle extras = new Bundle();
        extras.putString("bindtype", logintype);
        extras.putString("openid", openid);
        extras.putString("accesstoken", accesstoken);
        extras.putString("nickname", name);
        extras.putString("faceurl", face);
        extras.putString("unionid", unionid);
        extras.putInt("regist_type", registType);
        return extras;
    }
}
