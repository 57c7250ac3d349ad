/*
 * Reads the clock and compares dates by calendar day or by elapsed 24-hour blocks. Each call
 * builds its own Calendar in the device's default time zone, so the class has no shared state.
 */
package com.selmeria.zaltadex.utils.tools;

import java.util.Calendar;
import java.util.Date;

/**
 * Current time and day comparisons.
 */
public class DateUtil {

    /**
     * The current time in milliseconds.
     */
    public static long getDateline() {
        return System.currentTimeMillis();
    }

    /**
     * True when both dates fall on the same calendar day (device time zone).
     */
    public static boolean isSameDate(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        // Both fields are needed, because DAY_OF_YEAR alone would match the same day in different
        // years.
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whole days from date1 to date2 (24-hour periods, rounded down).
     */
    public static int differentDaysByMillisecond(Date date1, Date date2) {
        // Long arithmetic, then division that truncates toward zero. For example, 36 hours gives
        // 1, and date2 36 hours before date1 gives -1.
        return (int) ((date2.getTime() - date1.getTime()) / (1000L * 3600 * 24));
    }
}
