// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan.android.trade): opens Taobao
// and Tmall pages through the Taobao app. The SDK is not initialised here (no app key, no Taobao
// app), so every request reports a failure through the callback and the caller falls back to its
// own way of opening the page.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {

    /** Failure code reported when the SDK was never initialised. */
    public static final int ERROR_NOT_INITIALIZED = -1;

    public static int openByBizCode(Activity activity, AlibcBasePage page, WebView webView,
                                    WebViewClient webViewClient, WebChromeClient webChromeClient, String bizCode,
                                    AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                    Map<String, String> trackParams, AlibcTradeCallback callback) {
        return fail(callback);
    }

    public static int openByUrl(Activity activity, String identity, String url, WebView webView,
                                WebViewClient webViewClient, WebChromeClient webChromeClient,
                                AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                Map<String, String> trackParams, AlibcTradeCallback callback) {
        return fail(callback);
    }

    /**
     * Both open methods ignore every other argument and always fail with -1, posted to the main
     * looper. The real SDK opens the page instead.
     */
    private static int fail(final AlibcTradeCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(ERROR_NOT_INITIALIZED, "AlibcTradeSDK not initialized");
                }
            });
        }
        return ERROR_NOT_INITIALIZED;
    }
}
