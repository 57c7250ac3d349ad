/*
 * Stores one int per thread sid in a private SharedPreferences file. A stateless singleton reads
 * the value with getPositionBySid and writes it with savePositionBySid.
 */
package com.selmeria.zaltadex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Remembers how far each thread page (by its sid) was scrolled, so that it can reopen there.
 */
public class WebviewCacheUtils {

    private static final String PREFERENCES_NAME = "webview_position";
    private static final WebviewCacheUtils INSTANCE = new WebviewCacheUtils();

    public static WebviewCacheUtils instance() {
        return INSTANCE;
    }

    private SharedPreferences preferences(Context context) {
        // The application context is used so that passing an activity keeps no reference to it.
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The saved scroll position of the thread page, 0 when none.
     */
    public int getPositionBySid(Context context, String sid) {
        if (context == null || TextUtils.isEmpty(sid)) {
            return 0;
        }
        return preferences(context).getInt(sid, 0);
    }

    /**
     * Saves the scroll position of the thread page (for the page to call when it is left).
     */
    public void savePositionBySid(Context context, String sid, int position) {
        if (context == null || TextUtils.isEmpty(sid)) {
            return;
        }
        // apply writes to disk in the background, but the value can be read from memory at once.
        // Saving again for the same sid overwrites the earlier position.
        preferences(context).edit().putInt(sid, position).apply();
    }
}
