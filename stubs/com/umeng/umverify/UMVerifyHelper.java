// Stand-in for the Umeng one-tap phone login SDK (com.umeng.umverify): reads the phone number of
// the SIM card through the mobile operator's gateway. That needs a SIM, mobile data and the
// operator's service, none of which exist here, so the environment check and every token request
// fail, on the main thread, with code 600008 (mobile network unavailable); the login page is never
// shown.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UMVerifyHelper {

    public static final String CODE_ENV_UNAVAILABLE = "600008";

    private static UMVerifyHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UMTokenResultListener listener;
    private String authSDKInfo;
    private boolean loggerEnable;
    private UMAuthUIControlClickListener uiClickListener;
    private final List<UMAuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private UMAuthUIConfig uiConfig;

    private UMVerifyHelper() {
    }

    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) {
            instance = new UMVerifyHelper();
        }
        instance.listener = listener;
        return instance;
    }

    /**
     * The key is only kept here and never read. The real SDK needs it set before a check or token
     * request can succeed.
     */
    public void setAuthSDKInfo(String info) {
        authSDKInfo = info;
    }

    public void setAuthListener(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }

    public void checkEnvAvailable(int type) {
        failToken();
    }

    /**
     * The timeout is ignored and no login page opens. The real call shows the page and delivers
     * the token through onTokenSuccess.
     */
    public void getLoginToken(Context context, int timeoutMillis) {
        failToken();
    }

    /** No verification ever ran, so there is no id. */
    public String getVerifyId(Context context) {
        return "";
    }

    /**
     * Nothing happens here because no page is ever opened. The real call closes the login page.
     */
    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    /** No custom views are registered in code, so there is nothing to remove. */
    public void removeAuthRegisterViewConfig() {
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
        uiConfig = config;
    }

    private void failToken() {
        final UMTokenResultListener target = listener;
        if (target == null) {
            return;
        }
        final String ret;
        try {
            ret = new JSONObject().put("code", CODE_ENV_UNAVAILABLE)
                    .put("msg", "mobile network unavailable").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onTokenFailed(ret);
            }
        });
    }
}
