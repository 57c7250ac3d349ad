/*
 * Static entry points for app requests over xUtils3. Get and Post first run prepare, which calls
 * flyStart, sets xUtils cookie handling from FlyRequestParams.isSaveCookie, and adds the user
 * token to requests for the app's own host. They then send the request through a wrapped callback.
 * The wrapper forwards every event to the app Callback and, when asked, first copies the cookie
 * store into UserManager; unless the caller says otherwise, that choice comes from a saveCookies
 * query parameter. downloadFile stands apart and reports only to the log.
 */
package com.selmeria.zaltadex.http;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selmeria.zaltadex.callback.Callback;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.manager.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

/**
 * 基于 xUtils3 的网络请求。
 * FlyRequestParams 按 isSaveCookie 使用 xUtils 的 Cookie 存储，发往本站的请求带上用户令牌 token；
 * isSaveUserCookie 为 true 时(登录、注册)，成功后把本站 Cookie 存入 UserManager，供 WebView 同步。
 */
public class XutilsHttp {

    private static final String TAG = "XutilsHttp";

    public static org.xutils.common.Callback.Cancelable Get(RequestParams params, Callback callback) {
        // The two-argument form saves cookies only for a FlyRequestParams that carries a
        // saveCookies query key.
        return Get(params, callback, asksToSaveUserCookie(params));
    }

    public static org.xutils.common.Callback.Cancelable Get(RequestParams params, Callback callback, boolean isSaveUserCookie) {
        prepare(params, callback);
        // prepare must run before the request is sent, because it sets cookie use and adds the
        // token on these same params.
        return x.http().get(params, wrap(callback, isSaveUserCookie));
    }

    public static org.xutils.common.Callback.Cancelable Post(RequestParams params, Callback callback) {
        return Post(params, callback, asksToSaveUserCookie(params));
    }

    public static org.xutils.common.Callback.Cancelable Post(RequestParams params, Callback callback, boolean isSaveUserCookie) {
        prepare(params, callback);
        return x.http().post(params, wrap(callback, isSaveUserCookie));
    }

    /**
     * 下载文件到 path，结果只记日志
     */
    public static void downloadFile(String url, String path) {
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(path);
        // Auto-rename is off and auto-resume is on, so a repeated download into the same path
        // continues that file instead of creating a second one.
        params.setAutoRename(false);
        params.setAutoResume(true);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                Log.d(TAG, "download done: " + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.w(TAG, "download failed: " + url + " " + ex);
                // 删除未下载完整的文件
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private static void prepare(RequestParams params, Callback callback) {
        if (callback != null) {
            callback.flyStart();
        }
        if (params instanceof FlyRequestParams) {
            FlyRequestParams flyParams = (FlyRequestParams) params;
            // Cookie use follows the FlyRequestParams flag, while plain RequestParams keep
            // whatever the caller set.
            params.setUseCookie(flyParams.isSaveCookie());
            // The token is added only for own-host URLs and only when no token parameter is
            // already present, so a token supplied by the caller is kept.
            if (isOwnHost(params.getUri()) && !hasParam(flyParams, HttpParams.TOKEN)) {
                flyParams.addQueryStringParameter(HttpParams.TOKEN, FlyRequestParams.userNewToken());
            }
        }
    }

    /** The sign-in and register requests carry saveCookies=1. */
    private static boolean asksToSaveUserCookie(RequestParams params) {
        // Only the presence of the key is checked, not its value.
        return params instanceof FlyRequestParams && hasParam((FlyRequestParams) params, "saveCookies");
    }

    /**
     * This is a linear scan over the query-string parameters only, so body parameters are not
     * seen.
     */
    private static boolean hasParam(FlyRequestParams params, String key) {
        for (KeyValue kv : params.getQueryStringParams()) {
            if (key.equals(kv.key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The URI is matched by prefix against the new host path and the login URL; a null URI does
     * not match, so it gets no token.
     */
    private static boolean isOwnHost(String uri) {
        return uri != null && (uri.startsWith(HttpUrlUtils.HttpRequest.getNewHostPath())
                || uri.startsWith(HttpUrlUtils.HttpRequest.loginUrl));
    }

    /**
     * 把当前 Cookie 存储中的 Cookie 以 json 数组存给 UserManager
     */
    public static void saveUserCookie() {
        // Only name, value, domain and path are copied, so expiry and other attributes are
        // dropped, and cookies that have already expired are skipped.
        List<HttpCookie> cookies = new ArrayList<>();
        for (java.net.HttpCookie cookie : DbCookieStore.INSTANCE.getCookies()) {
            if (cookie.hasExpired()) {
                continue;
            }
            HttpCookie item = new HttpCookie();
            item.setName(cookie.getName());
            item.setValue(cookie.getValue());
            item.setDomain(cookie.getDomain());
            item.setPath(cookie.getPath());
            cookies.add(item);
        }
        // When there are no live cookies, the value stored in UserManager is left as it was rather
        // than cleared.
        if (!cookies.isEmpty()) {
            UserManager.setCookie(JSON.toJSONString(cookies));
        }
    }

    /**
     * This method is package-private so that OkHttpUtils can reuse it.
     */
    static org.xutils.common.Callback.CommonCallback<String> wrap(final Callback callback, final boolean isSaveUserCookie) {
        return new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Cookies are saved only for a non-empty body, and before the caller's onSuccess
                // runs, so code reacting to success already finds them in UserManager.
                if (isSaveUserCookie && !TextUtils.isEmpty(result)) {
                    saveUserCookie();
                }
                // Every forward is null-checked, so callback may be null for a request whose
                // result is ignored.
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (callback != null) {
                    callback.onError(ex, isOnCallback);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                if (callback != null) {
                    callback.onCancelled(cex);
                }
            }

            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onFinished();
                }
            }
        };
    }
}
