/*
 * Thin wrappers over android.util.Log that write error and debug lines.
 */
package com.selmeria.zaltadex.utils;

/**
 * Logcat output of the old screens, under the tag "FLogcat" unless one is given.
 */
public class Log {

    private static final String TAG = "FLogcat";

    public static void e(String msg) {
        // String.valueOf writes a null message as the text "null" instead of passing null on.
        android.util.Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }
}
