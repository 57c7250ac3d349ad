/*
 * Every test runs with the JVM's default zone set to Asia/Shanghai, and the saved zone is put back
 * afterwards. The tests check how server time strings in seconds or milliseconds are formatted and
 * what each method returns for unreadable input. They also check server time parsing, whole-day
 * counts, month ends and the customer service hours.
 */
package com.selmeria.zaltadex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

/**
 * Server times (seconds or milliseconds) in the lists' formats, date spans, and the customer
 * service hours. 1700000000 is Wednesday 2023-11-15 06:13:20 in Shanghai.
 */
@RunWith(RobolectricTestRunner.class)
public class DateTimeUtilTest {

    /**
     * The default zone before each test, put back by restore().
     */
    private TimeZone saved;

    @Before
    public void shanghai() {
        saved = TimeZone.getDefault();
        // TimeZone.setDefault changes the zone for the whole JVM, which is why restore() must run
        // even when a test fails.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void secondsAndMillisecondsFormatAlike() {
        // The seconds string and the milliseconds string name the same instant, and both give the
        // same Shanghai date.
        assertEquals("2023-11-15", DateTimeUtil.getDatetime6("1700000000"));
        assertEquals("2023-11-15 06:13", DateTimeUtil.getDatetime("1700000000000", "yyyy-MM-dd HH:mm"));
        assertEquals("2023年11月15日", DateTimeUtil.getDatetime5("1700000000"));
        assertEquals("11月15日", DateTimeUtil.getDatetime3("1700000000"));
        assertEquals("15 Nov", DateTimeUtil.getDateForMMMTime("1700000000"));
        // Empty input gives an empty string, not an exception.
        assertEquals("", DateTimeUtil.getDatetime("", "yyyy"));
        assertEquals(123L, DateTimeUtil.fillInTimeMillis("123"));
    }

    @Test
    public void unreadableTimesFallBackPerMethod() {
        long before = System.currentTimeMillis();
        // An unreadable value gives the current time here, while the OrZero variant below gives 0.
        assertTrue(DateTimeUtil.fillInTimeMillis("abc") >= before);
        assertEquals(0L, DateTimeUtil.fillInTimeMillisOrZero("abc"));
        assertNull(DateTimeUtil.parseServerTime("bad", null));
        assertEquals("bad", DateTimeUtil.getStringByFormat("bad", "yyyy-MM-dd'T'HH:mm:ss", "MM-dd HH:mm"));
        assertEquals(0, DateTimeUtil.getDateDays("123", "1700000000"));
        // 0 is in January 1970, so it never shares a month with a time in 2023.
        assertFalse(DateTimeUtil.isSameMonth(0, 1700000000000L));
        // an unreadable end is "now": the window is closed
        assertFalse(DateTimeUtil.isShowTime("1000000000", "x"));
        assertTrue(DateTimeUtil.isShowTime("1000000000", "4102444800"));
    }

    @Test
    public void serverTimeIsShanghaiTimeAndSpansCountWholeDays() {
        // With the default switched to UTC, parsing must still treat the string as Shanghai time:
        // 06:13:20 there is exactly 1700000000 seconds.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals(1700000000000L, DateTimeUtil.parseServerTime("2023-11-15 06:13:20", "yyyy-MM-dd HH:mm:ss").getTime());
        assertEquals("09-01 18:30", DateTimeUtil.getStringByFormat("2017-09-01T18:30:00", "yyyy-MM-dd'T'HH:mm:ss", "MM-dd HH:mm"));
        // 1700172799 − 1700000000 = 172799 s, one second short of two days, so it counts as one
        // whole day.
        assertEquals(1, DateTimeUtil.getDateDays("1700172799", "1700000000"));
        // 86400000 ms is exactly one day after 0.
        assertEquals(1, DateTimeUtil.daysBetween("0", "86400000"));
        assertEquals(360, DateTimeUtil.isSameDateCount(1700000000000L, 1600000000000L));
        // 1700259200000 is 259200000 ms, exactly three days, after the first time.
        assertEquals(3, DateTimeUtil.isSameDateCount(1700000000000L, 1700259200000L));
    }

    @Test
    public void monthEndsAndServiceHours() {
        // February from a calendar made today: on the 29th-31st today's day once rolled it into March
        assertEquals("2024年02月29日", DateTimeUtil.getLastDayOfMonth(2024, 1));
        assertEquals("2023年02月01日", DateTimeUtil.getFirstDayOfMonth(2023, 1));
        // 06:13 on the Wednesday is outside the hours. 1700031600 is 31600 s later, 15:00:00 that
        // Wednesday, and is inside. 1700272800 is 272800 s later, 10:00:00 on Saturday, and is
        // outside.
        assertFalse(DateTimeUtil.isCustomerServiceTime("1700000000"));
        assertTrue(DateTimeUtil.isCustomerServiceTime("1700031600"));
        assertFalse(DateTimeUtil.isCustomerServiceTime("1700272800"));
    }
}
