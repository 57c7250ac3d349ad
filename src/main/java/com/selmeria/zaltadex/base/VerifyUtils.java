/*
 * Wraps Umeng one-click phone verification. The constructor builds a token listener, registers it
 * with the UMVerifyHelper instance and starts an environment check, and later results return
 * through that listener. Each result is parsed from JSON into a UMTokenRet and then handled on the
 * activity's UI thread, which reports the outcome to the caller's Verifyable. The listener and the
 * constructor share the umVerifyHelper field, which the callbacks read when they run.
 */
package com.selmeria.zaltadex.base;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

public class VerifyUtils {
    /**
     * Stays null when the constructor returns early on a null Verifyable.
     */
    UMVerifyHelper umVerifyHelper;

    public VerifyUtils(Activity context, Verifyable verifyable) {
        if (verifyable == null) {
            return;
        }
        UMTokenResultListener mTokenResultListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(final String s) {
                // These defaults stay empty if parsing throws, so a malformed payload takes the
                // quit branch below.
                String code = "";
                String token = "";
                UMTokenRet tokenRet = null;
                try {
                    tokenRet = JSON.parseObject(s, UMTokenRet.class);
                    token = tokenRet.getToken();
                    code = tokenRet.getCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (tokenRet == null || TextUtils.isEmpty(code)) {
                    umVerifyHelper.quitLoginPage();
                    return;
                }
                final String finalCode = code;
                final String finalToken = token;
                // The rest runs on the activity's UI thread, so every Verifyable method is invoked
                // there.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When LocalDataManager's showOneClick returns false, only noVerify is
                        // called and neither code branch runs.
                        if (!LocalDataManager.getInstance().showOneClick()) {
                            verifyable.noVerify();
                            return;
                        }
                        // Only two codes lead anywhere. With 600024, the caller styles the page
                        // through initVerifyPageUI and a login token is then requested, passing
                        // 5000. With 600000, the page is closed and the code, token and verify id
                        // go to the caller. Any other code does nothing.
                        if (TextUtils.equals("600024", finalCode)) {
                            verifyable.initVerifyPageUI(umVerifyHelper);
                            umVerifyHelper.getLoginToken(context, 5000);
                        } else if (TextUtils.equals("600000", finalCode)) {
                            //获取token成功
                            umVerifyHelper.quitLoginPage();
                            final String verifyId = umVerifyHelper.getVerifyId(context);
                            verifyable.onTokenSuccess(finalCode, finalToken, verifyId);
                        }
                    }
                });
            }

            @Override
            public void onTokenFailed(final String s) {
                String code = "";
                try {
                    // If parsing fails, the code stays empty and onTokenFailed still reports it,
                    // as an empty string.
                    code = JSON.parseObject(s, UMTokenRet.class).getCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String finalCode = code;
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //一键登录获取token失败
                        umVerifyHelper.hideLoginLoading();
                        umVerifyHelper.quitLoginPage();
                        verifyable.onTokenFailed(finalCode);
                    }
                });
            }
        };
        // The listener is created before the helper exists; its callbacks read umVerifyHelper only
        // when they run, so they depend on this assignment.
        umVerifyHelper = UMVerifyHelper.getInstance(context, mTokenResultListener);
        umVerifyHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO");
        umVerifyHelper.setAuthListener(mTokenResultListener);
        umVerifyHelper.checkEnvAvailable(2);
        umVerifyHelper.setLoggerEnable(false);
    }

    /**
     * Caller-side hooks; all four are invoked on the activity's UI thread.
     */
    public interface Verifyable {
        void noVerify();

        void onTokenSuccess(String code, String token, String verifyId);

        void initVerifyPageUI(UMVerifyHelper umVerifyHelper);

        void onTokenFailed(String code);
    }
}
