/*
 * Static logging entry points: each level method forwards to the three-argument toLog, with
 * single-argument forms using the FlyLogCat tag. That method's body is empty, so nothing is
 * written.
 */
package com.selmeria.zaltadex.utils;

import android.util.Log;

public class FlyLogCat {
    private final static String TAG = "FlyLogCat";

    public static void e(String info) {
        toLog(Log.ERROR, info);
    }

    public static void i(String info) {
        toLog(Log.INFO, info);
    }

    public static void v(String info) {
        toLog(Log.VERBOSE, info);
    }

    public static void d(String info) {
        toLog(Log.DEBUG, info);
    }

    public static void e(String tag, String info) {
        toLog(Log.ERROR, tag, info);
    }

    public static void i(String tag, String info) {
        toLog(Log.INFO, tag, info);
    }

    public static void v(String tag, String info) {
        toLog(Log.VERBOSE, tag, info);
    }

    public static void d(String tag, String info) {
        toLog(Log.DEBUG, tag, info);
    }

    /**
     * Fills in the default tag so that both overload families end in the same method.
     */
    private static void toLog(int level, String info) {
        toLog(level, TAG, info);
    }

    // 日志输出已关闭
    private static void toLog(int level, String tag, String info) {
    }
}
