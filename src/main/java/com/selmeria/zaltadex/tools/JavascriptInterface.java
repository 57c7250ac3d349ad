/*
 * Passes a page script's call on to the picture viewer: openImage wraps the one tapped url in a
 * list and starts ThreadPictureActivity at position 0.
 */
package com.selmeria.zaltadex.tools;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.selmeria.zaltadex.ui.activity.thread.ThreadPictureActivity;

import java.util.ArrayList;

/**
 * The object the old thread and article pages expose to their HTML as "imagelistner": a tapped
 * picture opens in the picture viewer.
 */
public class JavascriptInterface {

    private final Activity activity;

    public JavascriptInterface(Activity activity) {
        this.activity = activity;
    }

    /**
     * Without this annotation the method cannot be called from the page's script on newer Android
     * versions; the call arrives on the WebView's bridge thread, not the main thread.
     */
    @android.webkit.JavascriptInterface
    public void openImage(String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        ArrayList<String> urlList = new ArrayList<>();
        urlList.add(url);
        Intent intent = new Intent(activity, ThreadPictureActivity.class);
        intent.putStringArrayListExtra("urlList", urlList);
        intent.putExtra("pos", 0);
        activity.startActivity(intent);
    }
}
