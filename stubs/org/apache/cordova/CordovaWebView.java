// Stand-in for Apache Cordova 2.x (org.apache.cordova): the WebView that shows a Cordova page. It
// is a WebView set up the way Cordova sets one up (scripts, DOM storage, links stay inside it);
// no native plugins are bridged, since the app registers none.
package org.apache.cordova;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * No plugin manager or JavaScript bridge is created here, unlike Cordova's own view, so calls to
 * native code from a page reach nothing.
 */
public class CordovaWebView extends WebView {

    private boolean destroyed;

    public CordovaWebView(Context context) {
        super(context);
        setup();
    }

    public CordovaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public CordovaWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Whitelisted pages load in this view, like Cordova's own client does.
                return !Config.isUrlWhiteListed(url);
            }
        });
    }

    /** Stops the page and frees the view; called when the hosting activity is destroyed. */
    public void handleDestroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        stopLoading();
        loadUrl("about:blank");
        destroy();
    }
}
