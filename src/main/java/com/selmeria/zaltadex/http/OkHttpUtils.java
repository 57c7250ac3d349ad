/*
 * Singleton wrapper for GET requests to a complete URL through xUtils3. requestGet calls the app
 * Callback's flyStart and then reuses XutilsHttp.wrap with cookie saving off, so results reach the
 * same Callback methods as other requests. requestAdvImpression sends its request and logs only
 * failures.
 */
package com.selmeria.zaltadex.http;

import android.util.Log;

import com.selmeria.zaltadex.callback.Callback;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 直接按完整地址发起的简单 GET 请求(开关配置、广告曝光上报)，基于 xUtils3
 */
public class OkHttpUtils {

    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * built instance.
     */
    private static volatile OkHttpUtils instance;

    private OkHttpUtils() {
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    public void requestGet(String url, Callback callback) {
        // The defaults are cookies on and up to three retries.
        requestGet(url, callback, true, true);
    }

    /**
     * @param useCookie 是否带上并保存 Cookie
     * @param retry     失败时是否重试
     */
    public void requestGet(String url, final Callback callback, boolean useCookie, boolean retry) {
        RequestParams params = new RequestParams(url);
        params.setUseCookie(useCookie);
        // A retry request allows 3 retries and any other allows none; the 10-second connect
        // timeout applies either way.
        params.setMaxRetryCount(retry ? 3 : 0);
        params.setConnectTimeout(10 * 1000);
        if (callback != null) {
            callback.flyStart();
        }
        // Passing false means this path never copies cookies into UserManager, even when useCookie
        // is true.
        x.http().get(params, XutilsHttp.wrap(callback, false));
    }

    /**
     * 广告曝光上报，不关心结果
     */
    public void requestAdvImpression(final String url) {
        RequestParams params = new RequestParams(url);
        // With no retries, each impression is reported at most once.
        params.setMaxRetryCount(0);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.w("OkHttpUtils", "impression failed: " + url);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
