/*
 * Keeps the web view from navigating on its own and, after each page load, injects a script that
 * routes picture taps to the page's imagelistner object.
 */
package com.selmeria.zaltadex.tools;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selmeria.zaltadex.utils.DataUtils;

/**
 * Web view client of the old thread and article pages: links go through the app's link
 * handling, and once the page has loaded every picture without its own tap handler opens the
 * picture viewer (through the page's "imagelistner" object).
 */
public class MyWebViewClient extends WebViewClient {

    /**
     * Pictures with class smiley, or with an onclick already set, are skipped, so the page's own
     * tap handlers stay in place.
     */
    private static final String BIND_IMAGES = "javascript:(function(){"
            + "var imgs=document.getElementsByTagName('img');"
            + "for(var i=0;i<imgs.length;i++){"
            + "if(imgs[i].className=='smiley'||imgs[i].onclick)continue;"
            + "imgs[i].onclick=function(){window.imagelistner.openImage(this.src);};"
            + "}})()";

    private final Activity activity;

    public MyWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        DataUtils.webViewClickUrlDispose(url, activity);
        // Returning true stops the web view from loading the url itself, so every link goes only
        // through DataUtils.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A javascript: url runs the script in the current page, so it has to wait until loading
        // has finished and the img elements exist.
        view.loadUrl(BIND_IMAGES);
    }
}
