/*
 * Signs a user in through the Umeng social SDK for WeChat, QQ or Sina Weibo and hands the
 * resulting profile fields to a caller-supplied callback. login first requests OAuth
 * authorization, and only when that completes does it request the user profile through a nested
 * listener. An error or cancellation in either stage is reported through flyUmengLoginFailure. A
 * non-null profile is reported through flyUmengLoginsuccess, after which the stored authorization
 * is deleted.
 */
package com.selmeria.zaltadex.manager;

import android.text.TextUtils;

import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UmengLoginManager {


    /**登陆结果的回调
     */
    public interface iFlyUmengLoginCallback {

        /**
         * Receives the channel name from SHARE_MEDIA.toString(), the access token, the platform
         * open id, the avatar URL, the nickname and uid, which is unionid when present and openid
         * otherwise.
         */
        void flyUmengLoginsuccess(String pLoginChannel,String pLoginToken,String pOpenId,String pUserIconUrl,String pNickName, String uid);

        void flyUmengLoginFailure();

    }

    /**
     * The application context is used only to obtain the API instance, while the activity itself
     * is passed to each SDK call.
     */
    public static void login(final BaseActivity context, final SHARE_MEDIA platform, final iFlyUmengLoginCallback callback)
    {
        final UMShareAPI mShareAPI = UMShareAPI.get(context.getApplicationContext());//第三方登陆
        mShareAPI.doOauthVerify(context, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // 授权开始的回调
                if (share_media == SHARE_MEDIA.WEIXIN) {//微信
                    // A missing client app only triggers a toast; nothing here stops the
                    // authorization request.
                    boolean installed = mShareAPI.isInstall(context, SHARE_MEDIA.WEIXIN);//是否安装微信
                    if (!installed) {
                        ToastUtils.showToast("请先安装微信");
                    }
                } else if (share_media == SHARE_MEDIA.QQ) {//QQ
                    boolean installed = mShareAPI.isInstall(context, SHARE_MEDIA.QQ);//是否安装QQ
                    if (!installed) {
                        ToastUtils.showToast("请先安装QQ");
                    }
                } else if (share_media == SHARE_MEDIA.SINA) {//新浪微博
                    //不需要判断是否安装了新浪微博就能授权
                }
            }

            @Override
            public void onComplete(final SHARE_MEDIA authMedia, int i, Map<String, String> map) {
                // The authorization map is ignored; profile data is fetched separately for the
                // platform reported by the first stage.
                mShareAPI.getPlatformInfo(context, authMedia, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA infoMedia, int i, Map<String, String> profile) {
                        // When profile is null, neither callback method is called, so the caller
                        // receives no result.
                        if (profile != null) {
                            String loginOption = infoMedia.toString();
                            String openid;
                            // Weibo profiles carry their id under uid, while the other platforms
                            // use openid.
                            if (infoMedia == SHARE_MEDIA.SINA) {
                                openid = profile.get("uid");
                            } else {
                                openid = profile.get("openid");
                            }
                            String unionid = profile.get("unionid");
                            String access_token = profile.get("access_token");
                            String profile_image_url = profile.get("profile_image_url");
                            String screen_name = profile.get("screen_name");

                            // For example, a QQ profile with no unionid and openid "A1" yields uid
                            // "A1".
                            String uid=TextUtils.isEmpty(unionid)?openid:unionid;
                            if(infoMedia==SHARE_MEDIA.SINA){
                                ToastUtils.showToast("新浪微博 授权成功");
                            }else if(infoMedia==SHARE_MEDIA.WEIXIN){
                                ToastUtils.showToast("微信 授权成功");
                            }else if(infoMedia==SHARE_MEDIA.QQ){
                                ToastUtils.showToast("QQ 授权成功");
                            }
                            // The argument order matters: the access token goes to pLoginToken,
                            // and openid goes to pOpenId.
                            callback.flyUmengLoginsuccess(loginOption,access_token,openid,profile_image_url,screen_name,uid);
                            // Because the listener is null, the outcome of removing the
                            // authorization is not observed. The platform argument given to login
                            // is used here, not infoMedia.
                            mShareAPI.deleteOauth(context, platform, null);//删除授权

                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        // A failure while fetching the profile is reported the same way as a
                        // failed authorization, and no error detail is passed on.
                        callback.flyUmengLoginFailure();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        callback.flyUmengLoginFailure();
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                callback.flyUmengLoginFailure();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                callback.flyUmengLoginFailure();
            }
        });
    }
}
