// Stand-in for the Tencent SuperPlayer demo module's time formatter (com.tencent.liteav.demo.play).
package com.tencent.liteav.demo.play.utils;

import java.util.Locale;

public class TCTimeUtil {

    /** Seconds as "mm:ss", or "hh:mm:ss" from one hour on; negative values count as 0. */
    public static String formattedTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
}
