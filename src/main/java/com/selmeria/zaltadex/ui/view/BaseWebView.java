/*
 * WebView whose four constructors all run the same settings setup, so the settings hold whether
 * the view is inflated from XML or built in code.
 */
package com.selmeria.zaltadex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView with the settings every page of the app needs: scripts, DOM storage, wide viewport.
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseWebView(Context context) {
        super(context);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport plus overview mode lay the page out at the width its viewport meta tag
        // asks for and start zoomed out so that width fits the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Applies only to content that does not declare its own charset.
        settings.setDefaultTextEncodingName("utf-8");
    }
}
