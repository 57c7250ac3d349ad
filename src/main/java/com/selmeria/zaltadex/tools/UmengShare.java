/*
 * Keeps one lazily created, process-wide instance whose setSharePost stores a post's title, text
 * and link; getInstance ignores its context argument.
 */
package com.selmeria.zaltadex.tools;

import android.content.Context;

/**
 * The share content of the old post screen (title, text and link of the post), kept for its
 * share pop-up. Share platforms themselves belong to the share SDK, which this app build does
 * not carry, so configPlatforms has nothing to set up.
 */
public class UmengShare {

    private static UmengShare instance;

    private String title;
    private String content;
    private String url;

    /**
     * Synchronized so that two threads calling at the same moment cannot both create an instance.
     */
    public static synchronized UmengShare getInstance(Context context) {
        if (instance == null) {
            instance = new UmengShare();
        }
        return instance;
    }

    public void configPlatforms() {
    }

    public void setSharePost(String title, String content, String url) {
        this.title = title;
        this.content = content;
        this.url = url;
    }
}
