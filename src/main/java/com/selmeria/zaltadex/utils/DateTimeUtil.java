/*
 * Converts between epoch timestamps, date strings and calendar fields for display and comparison.
 * Most string formatters share one path: empty input gives an empty string; otherwise
 * fillInTimeMillis turns the text into milliseconds, reading a 10-digit value as seconds, and a
 * SimpleDateFormat renders it in the device's default time zone. Every method is static and builds
 * its own Calendar or SimpleDateFormat on each call, so calls share no state. Comparisons and week
 * or day lookups read fields from Calendar.getInstance, while parseServerTime alone fixes the zone
 * to GMT+8.
 */
package com.selmeria.zaltadex.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.selmeria.zaltadex.utils.tools.DataTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具类
 */
public class DateTimeUtil {

    /**
     * 日期相减
     */
    public static int getDateDays(String time1, String time2){
        // Null or strings shorter than 10 characters give 0 days before any parsing is tried; both
        // inputs must pass this check.
        if (time1==null||time1.length()<10){
            return 0;
        }
        if (time2==null||time2.length()<10){
            return 0;
        }
        // The gap is cut to whole days by integer division, truncating toward zero: 172800 gives
        // 2, 86399 gives 0, and a later time1 than time2 is needed for a positive count.
        int seconds1 = DataTools.getInteger(time1);
        int seconds2 = DataTools.getInteger(time2);
        return (seconds1-seconds2)/60/60/24;
    }



    /**
     * 当前时间 戳
     */
    public static String getTime() {
        // Epoch seconds of the current time, narrowed to int and returned as a decimal string.
        long l = System.currentTimeMillis() / 1000l;
        int mTime = (int) l;
        return String.valueOf(mTime);
    }


    /**
     * 服务器时间转换
     *
     * @param date       时间
     * @param timeFormat 格式
     */
    public static Date parseServerTime(String date, String timeFormat) {
        Date time = null;

        // A null or empty pattern falls back to yyyy-MM-dd.
        timeFormat = timeFormat == null || timeFormat.isEmpty() ? "yyyy-MM-dd" : timeFormat;

        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat, Locale.CHINESE);

        // Parsing happens in GMT+8 whatever the device zone is, so the same text gives the same
        // instant on every device.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        // Any exception, including unparsable text, is swallowed and null is returned, so callers
        // must check the result.
        try {
            time = sdf.parse(date);
        } catch (Exception e) {
        }

        return time;
    }

    /**
     * 判断两个时间是否为同一年
     *
     * @param timeInMillis1 时间戳1
     * @param timeInMillis2 时间戳2
     */
    public static boolean isSameYear(long timeInMillis1, long timeInMillis2) {
        // Both instants are read in the default time zone, so timestamps near New Year can land in
        // different years depending on the device zone.
        Date date1 = new Date(timeInMillis1);
        Date date2 = new Date(timeInMillis2);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        return (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR));
    }

    /**
     * 判断两个时间是否为同一月
     *
     * @param timeInMillis1 时间戳1
     * @param timeInMillis2 时间戳2
     */
    public static boolean isSameMonth(long timeInMillis1, long timeInMillis2) {
        // A zero timestamp on either side counts as missing and returns false without any
        // comparison.
        if (timeInMillis1 == 0 || timeInMillis2 == 0)
            return false;
        Date date1 = new Date(timeInMillis1);
        Date date2 = new Date(timeInMillis2);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        return (calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH));
    }


    /**
     * 同一年内返回两个时间相差的天数，不同年返回360
     *
     * @param timeInMillis1 时间戳1
     * @param timeInMillis2 时间戳2
     */
    public static int isSameDateCount(long timeInMillis1, long timeInMillis2) {
        Date date1 = new Date(timeInMillis1);
        Date date2 = new Date(timeInMillis2);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        // In the same calendar year this returns the absolute gap of DAY_OF_YEAR values, so 1
        // January (1) and 1 February (32) give 31. Any year difference returns the fixed 360, even
        // for 31 December and the following 1 January.
        if (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)) {
            return Math.abs(calendar1.get(Calendar.DAY_OF_YEAR) - calendar2.get(Calendar.DAY_OF_YEAR));
        } else {
            return 360;
        }
    }


    /**
     * 返回t1与t2的时间间隔
     */
    public static int daysBetween(String t1, String t2) {
        // Both arguments are millisecond timestamps read with Long.parseLong, so non-numeric text
        // throws NumberFormatException.
        long st = Long.parseLong(t1);
        long et = Long.parseLong(t2);
        // Computes t2 minus t1 in whole days, truncated, so 172800000 ms gives 2 and an earlier t2
        // gives a negative value. The round trip through String throws if the quotient is outside
        // the int range.
        return Integer.parseInt(String.valueOf((et - st) / (1000 * 60 * 60 * 24)));
    }

    /**
     * 填充时间
     *
     * @param datetime 时间戳
     */
    public static long fillInTimeMillis(String datetime) {
        long time = 0;
        try {
            // A 10-digit number is taken as epoch seconds and scaled, so 1500000000 becomes
            // 1500000000000; any other length is used as milliseconds unchanged.
            time = Long.valueOf(datetime);
            if (datetime.length() == 10)
                time = time * 1000;
        } catch (Exception e) {
            // Null or unparsable text falls back to the current time, so bad input is shown as now
            // rather than rejected.
            time = System.currentTimeMillis();
        }
        return time;
    }

    /**
     * 填充时间，解析失败时返回0
     *
     * @param datetime 时间戳
     */
    public static long fillInTimeMillisOrZero(String datetime) {
        // Uses the same seconds-or-milliseconds rule as fillInTimeMillis, but a failed parse
        // leaves 0 instead of the current time.
        long time = 0;
        try {
            time = Long.valueOf(datetime);
            if (datetime.length() == 10)
                time = time * 1000;
        } catch (Exception e) {

        }
        return time;
    }

    /**
     * 将yyyy-MM-dd格式的日期转换为时间戳
     */
    public static long dateToMillis(String dateTime) {
        // The result is midnight at the start of that day in the default time zone; on failure the
        // stack trace is printed and 0 is returned.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        long millis = 0;
        try {
            millis = sdf.parse(dateTime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * 日期格式转换
     *
     * @param datetime 时间戳
     * @param format   要转换的日期格式（例如：yyyy-MM-dd ....）
     */
    public static String getDatetime(String datetime, String format) {
        // Empty or null input returns an empty string; other unparsable text is shown as the
        // current time through fillInTimeMillis.
        if (TextUtils.isEmpty(datetime)) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(fillInTimeMillis(datetime));
        return sdf.format(date);
    }

    /**
     * 获取当前的时间
     */
    public static String getDatetime(String format) {
        // Formats the present moment with the caller's pattern in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }


    /**
     * 按指定格式将日期字符串转换为时间戳
     */
    public static long getTimeData(String format, String dateData) {
        // The pattern comes first in the argument order. Only ParseException is caught, giving 0;
        // any other exception propagates to the caller.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long millis = 0;
        try {
            millis = sdf.parse(dateData).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * 日期格式转换
     *
     * @param datetime 时间戳
     */
    public static String getDatetime2(String datetime) {
        if (TextUtils.isEmpty(datetime)) {
            return "";
        }
        // Renders year and month only, e.g. 2017/09.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
        Date date = new Date(fillInTimeMillis(datetime));
        return sdf.format(date);
    }

    /**
     * 日期格式转换
     *
     * @param datetime 时间戳
     */
    public static String getDatetime3(String datetime) {
        if (TextUtils.isEmpty(datetime)) {
            return "";
        }
        // Renders month and day with Chinese unit characters, e.g. 09月01日, and drops the year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        Date date = new Date(fillInTimeMillis(datetime));
        return sdf.format(date);
    }

    /**
     * 日期格式转换
     *
     * @param datetime 时间戳
     */
    public static String getDatetime4(String datetime) {
        if (TextUtils.isEmpty(datetime)) {
            return "";
        }
        // Renders month and day, e.g. 09-01.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        Date date = new Date(fillInTimeMillis(datetime));
        return sdf.format(date);
    }

    /**
     * 日期格式转换
     *
     * @param datetime 时间戳
     */
    public static String getDatetime5(String datetime) {
        if (TextUtils.isEmpty(datetime)) {
            return "";
        }
        // Renders the full date with Chinese year, month and day characters, with month and day
        // zero-padded.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(fillInTimeMillis(datetime));
        return sdf.format(date);
    }


    /**
     * 日期格式转换
     *
     * @param datetime 时间戳
     */
    public static String getDatetime6(String datetime) {
        if (TextUtils.isEmpty(datetime)) {
            return "";
        }
        // Renders a dash-separated full date, e.g. 2017-09-01.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(fillInTimeMillis(datetime));
        return sdf.format(date);
    }

    /**
     * 日期格式转换
     *
     * @param datetime 时间戳
     */
    public static String getDatetime61(String datetime) {
        if (TextUtils.isEmpty(datetime)) {
            return "";
        }
        // Renders a dot-separated full date, e.g. 2017.09.01.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Date date = new Date(fillInTimeMillis(datetime));
        return sdf.format(date);
    }

    /**
     * 日期格式转换
     *
     * @param datetime 时间戳
     */
    public static String getDatetime7(String datetime) {
        if (TextUtils.isEmpty(datetime)) {
            return "";
        }
        // Renders a two-digit month then a two-digit year, e.g. 09/17 for September 2017.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/yy");
        Date date = new Date(fillInTimeMillis(datetime));
        return sdf.format(date);
    }

    /**
     * 日期格式转换
     *
     * @param datetime 时间戳
     */
    public static String getDatetime8(String datetime) {
        if (TextUtils.isEmpty(datetime)) {
            return "";
        }
        // Renders a slash-separated full date, e.g. 2017/09/01.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Date date = new Date(fillInTimeMillis(datetime));
        return sdf.format(date);
    }

    /**
     * 转换为英文的"dd MMM"格式
     *
     * @param datetime 时间戳
     */
    public static String getDateForMMMTime(String datetime) {
        if (TextUtils.isEmpty(datetime)) {
            return "";
        }
        Date date = new Date(fillInTimeMillis(datetime));
        // The ENGLISH locale keeps the month abbreviation independent of the device language, e.g.
        // 05 Mar.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
        return sdf.format(date);
    }

    /**
     * 获取日期是所在月份的第几周
     *
     * @param datetime 时间戳
     */
    public static int getWeek(String datetime) {
        // Empty input is treated as the first week.
        if (TextUtils.isEmpty(datetime)) {
            return 1;
        }
        Date date = new Date(fillInTimeMillis(datetime));
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(date);
        // WEEK_OF_MONTH is read first, following the week rules of the CHINA-locale calendar. Only
        // after that does the date move to day 1, just to learn the weekday the month starts on.
        int week = calendar.get(Calendar.WEEK_OF_MONTH);
        calendar.set(Calendar.DATE, 1);// 进行当前日期月份的第一天

        int weekdayOfFirst = calendar.get(Calendar.DAY_OF_WEEK);// 判断 星期几
        // When the month starts on a Sunday the count is raised by one, so a date in WEEK_OF_MONTH
        // 1 of such a month returns 2.
        if (weekdayOfFirst == Calendar.SUNDAY) {
            week = week + 1;
        }
        return week;
    }

    /**
     * 获取日期是所在月份的第几周（以周一为一周开始），并将所属年月显示到textView
     *
     * @param datetime 时间戳
     */
    public static int getWeek(String datetime, TextView textView) {
        // Empty input returns 1 and leaves textView untouched; otherwise textView must be
        // non-null.
        if (TextUtils.isEmpty(datetime)) {
            return 1;
        }
        Date date = new Date(fillInTimeMillis(datetime));
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(date);
        int week = calendar.get(Calendar.WEEK_OF_MONTH);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
        // The label defaults to the date's own month in yyyy/MM form.
        String weekText = sdf.format(date);

        calendar.set(Calendar.DATE, 1);// 进行当前日期月份的第一天
        int weekdayOfFirst = calendar.get(Calendar.DAY_OF_WEEK);// 判断 星期几
        // Unless the month begins on a Monday, one is subtracted, so a date whose count was 1
        // drops to 0.
        if (weekdayOfFirst != Calendar.MONDAY) {
            week = week - 1;
        }
        // A count of 0 sends the date to the previous month: the week is recomputed for that
        // month's last day and the label switches to that month.
        if (week == 0) { //跨月
            Calendar previousMonth = Calendar.getInstance();//获取当前日期
            // Day 1 is set before year and month so that the current day, such as the 31st, cannot
            // overflow a shorter target month.
            previousMonth.set(Calendar.DAY_OF_MONTH, 1);
            // January, month 0, wraps to December of the previous year.
            if (calendar.get(Calendar.MONTH) - 1 >= 0) {
                previousMonth.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                previousMonth.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
            } else {
                previousMonth.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
                previousMonth.set(Calendar.MONTH, Calendar.DECEMBER);
            }

            // The previous month's last day gets the same not-Monday adjustment as above, so its
            // week number continues that month's count.
            previousMonth.set(Calendar.DAY_OF_MONTH, previousMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
            week = previousMonth.get(Calendar.WEEK_OF_MONTH);

            previousMonth.set(Calendar.DATE, 1);// 进行当前日期月份的第一天
            weekdayOfFirst = previousMonth.get(Calendar.DAY_OF_WEEK);// 判断 星期几
            if (weekdayOfFirst != Calendar.MONDAY) {
                week = week - 1;
            }
            weekText = sdf.format(previousMonth.getTime());
        }

        textView.setText(weekText);
        return week;
    }


    /**
     * 获取日期是当月的第几天
     *
     * @param datetime 时间戳
     */
    public static int getDay(String datetime) {
        // Empty input returns 1.
        if (TextUtils.isEmpty(datetime)) {
            return 1;
        }
        Date date = new Date(fillInTimeMillis(datetime));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }


    /**
     * 获取月份首日或者是最后一日  时间
     *
     * @param isFirst 是否为首日
     */
    public static String getFirstOrLastDayOfMonth(boolean isFirst) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        // The month here is Calendar's zero-based value, which both helpers expect.
        return isFirst ? getFirstDayOfMonth(year, month) : getLastDayOfMonth(year, month);
    }


    /***
     * 给定年份和月份（从0开始），返回该月第一天的日期 以 yyyy年MM月dd日 的格式返回
     */
    public static String getFirstDayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // Day 1 first, so that today's day (e.g. the 31st) cannot roll a shorter month over.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);

        // For year 2020 and month 1 this gives day 1 and the text 2020年02月01日.
        final int firstDay = cal.getActualMinimum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, firstDay);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");

        return format.format(cal.getTime());
    }

    /***
     * 给定年份和月份（从0开始），返回该月最后一天的日期 以 yyyy年MM月dd日 的格式返回
     */
    public static String getLastDayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // Day 1 is set first here too, so that today's day cannot push the target month forward,
        // for example the 31st with month 1 landing in March.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);

        // getActualMaximum takes month length and leap years into account: month 1 of 2020 gives
        // 29, so the result is 2020年02月29日.
        final int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, lastDay);

        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(cal.getTime());
    }


    /**
     * 判断当前时间段是否可展示对应的内容
     *
     * @param start start
     * @param end   end
     */
    public static boolean isShowTime(String start, String end) {
        long start_time = fillInTimeMillis(start);
        long end_time = fillInTimeMillis(end);
        long now = System.currentTimeMillis();

        // Both bounds are exclusive, so the content is hidden at the exact start or end
        // millisecond. Unparsable bounds become the current time through fillInTimeMillis.
        return start_time < now && end_time > now;
    }

    /**
     * 获取星期几，空字符串时取当前时间
     *
     * @param dateTime 时间戳
     */
    public static int getDayofWeek(String dateTime) {
        Calendar cal = Calendar.getInstance();
        // An empty string selects the current time, and null throws NullPointerException here. The
        // result uses Calendar numbering, from Sunday 1 to Saturday 7.
        if (dateTime.equals("")) {
            cal.setTime(new Date(System.currentTimeMillis()));
        } else {
            cal.setTime(new Date(fillInTimeMillis(dateTime)));
        }
        return cal.get(Calendar.DAY_OF_WEEK);
    }


    /**
     * 返回true，可以客服;返回false  ，不可以客服；
     */
    public static boolean isCustomerServiceTime(String dateTime) {
        int dayOfWeek = getDayofWeek(dateTime);
        //1代表星期日，7代表星期六
        boolean isWeekDay = (dayOfWeek == 1 || dayOfWeek == 7) ? false : true;
        if (!isWeekDay) {
            return false;
        }
        //如果是工作日，判断小时
        Calendar cal = Calendar.getInstance();
        // The hour is read in the default time zone and 9 through 18 is accepted inclusive, so
        // 18:59 is served and 19:00 is not. An empty or unparsable dateTime is read as the current
        // time here as well.
        cal.setTimeInMillis(fillInTimeMillis(dateTime));
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        return (9 <= hour && hour <= 18) ? true : false;
    }

    /**
     * 返回true，可以客服;返回false，不可以客服;
     */
    public static boolean isCustomerServiceTime() {
        // Applies the same weekday and 9-to-18 hour rule as the overload above to the present
        // moment.
        int dayOfWeek = getDayofWeek("");
        //1代表星期日，7代表星期六
        boolean isWeekDay = (dayOfWeek == 1 || dayOfWeek == 7) ? false : true;
        if (!isWeekDay) {
            return false;
        }
        //如果是工作日，判断小时
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());

        int hour = cal.get(Calendar.HOUR_OF_DAY);
        return (9 <= hour && hour <= 18) ? true : false;
    }


    /**
     * @param dateTime   时间
     * @param format     原来的格式
     * @param nowFormat  要转的格式
     */
    public static String getStringByFormat(String dateTime, String format,String nowFormat) {
        // Starts empty but is replaced either by the reformatted date or by the original text, so
        // input that cannot be parsed comes back unchanged.
        String default_time = "";
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        try {
            // 直接将数据帖子格式化成标准显示格式
            //2017-09-01T18:30:00
            SimpleDateFormat format1 = new SimpleDateFormat(format);
            // With format yyyy-MM-dd'T'HH:mm:ss and nowFormat MM-dd, the text 2017-09-01T18:30:00
            // becomes 09-01. An invalid pattern or mismatched text ends up in the catch below.
            Date date = format1.parse(dateTime);
            if(date != null) {
                SimpleDateFormat dateFormat = new SimpleDateFormat(nowFormat);
                default_time = dateFormat.format(date);
            }else {
                default_time = dateTime;
            }
        } catch (Exception e) {
            default_time = dateTime;
        }
        return default_time;
    }
}
