// Stand-in for the JD Kepler SDK (com.kepler.jd.login): opens JD pages in the JD app. The SDK is
// not initialised here (no app key) and the JD app is not installed, so every request reports a
// failure status with the page address, and the caller opens the page its own way.
package com.kepler.jd.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {

    /** Status reported when the JD app is not there to open the page. */
    public static final int OPEN_APP_FAILED = 3;

    private static final WebViewService WEB_VIEW_SERVICE = new WebViewService();

    public static WebViewService getWebViewService() {
        return WEB_VIEW_SERVICE;
    }

    public static class WebViewService {

        public void openAppWebViewPage(Context context, final String url, KeplerAttachParameter parameter,
                                       final OpenAppAction action) {
            if (action == null) {
                return;
            }
            // Never tries the JD app, unlike the SDK: it always posts OPEN_APP_FAILED with the url
            // on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    action.onStatus(OPEN_APP_FAILED, url);
                }
            });
        }
    }
}
