/*
 * Compares dates built by at, in the default time zone, using DateUtil: isSameDate compares
 * calendar days, and differentDaysByMillisecond gives a signed count of whole days.
 */
package com.selmeria.zaltadex.utils.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

/** Day comparisons of the daily counters (device time zone). */
public class DateUtilTest {

    @Test
    public void sameCalendarDayAndWholeDaysBetween() {
        assertTrue(DateUtil.isSameDate(at(2023, 11, 15, 0, 1), at(2023, 11, 15, 23, 59)));
        // Two minutes apart across midnight still counts as different days.
        assertFalse(DateUtil.isSameDate(at(2023, 11, 15, 23, 59), at(2023, 11, 16, 0, 1)));
        assertFalse(DateUtil.isSameDate(at(2022, 11, 15, 12, 0), at(2023, 11, 15, 12, 0)));
        // 47 hours apart gives 1, so partial days are dropped; reversed arguments give a negative
        // count.
        assertEquals(1, DateUtil.differentDaysByMillisecond(at(2023, 11, 15, 0, 0), at(2023, 11, 16, 23, 0)));
        assertEquals(-1, DateUtil.differentDaysByMillisecond(at(2023, 11, 16, 0, 0), at(2023, 11, 15, 0, 0)));
    }

    private static Date at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // clear zeroes the seconds and milliseconds, which set would otherwise leave at the
        // current time.
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTime();
    }
}
