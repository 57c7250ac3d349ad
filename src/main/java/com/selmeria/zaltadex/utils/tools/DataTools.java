/*
 * Converts loosely typed values, such as parsed JSON numbers or numeric strings, into ints and
 * longs, falling back to 0 instead of throwing. It also delegates dp conversion, picks list items
 * by position without bounds errors, builds random strings and formats money-style decimals.
 */
package com.selmeria.zaltadex.utils.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Random;

/**
 * Lenient number parsing and small data helpers.
 */
public class DataTools {

    /**
     * 62 symbols: lower- and upper-case letters and digits.
     */
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * One generator shared by all calls instead of a new one per string.
     */
    private static final Random RANDOM = new Random();

    /**
     * The value as an int (numbers, numeric strings, "12.5" gives 12); 0 for null or anything
     * that is not a number.
     */
    public static int getInteger(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        // Any other object is parsed from its text form, e.g. Boolean.TRUE becomes "true" and then
        // 0.
        String s = String.valueOf(value).trim();
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                // The fallback for decimal or exponent text. The cast truncates toward zero, so
                // "-3.7" gives -3 and "1e3" gives 1000. Values past the int range clamp to
                // Integer.MAX_VALUE or MIN_VALUE, and "NaN" gives 0.
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e1) {
                return 0;
            }
        }
    }

    /**
     * The value as a long; 0 for null or anything that is not a number.
     */
    public static long getLong(Object value) {
        if (value == null) {
            return 0L;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        String s = String.valueOf(value).trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                // Same fallback as getInteger, with truncation toward zero and clamping to the
                // long range.
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e1) {
                return 0L;
            }
        }
    }

    public static int dp2px(int dp) {
        return DensityUtil.dip2px(dp);
    }

    /**
     * The item at the position, or null when the list is null or the position is outside it.
     */
    public static <T> T getBeanByListPos(List<T> list, int position) {
        // Every out-of-range case returns null instead of throwing, so a null result can also mean
        // the list held a null at that position.
        if (list == null || position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    /**
     * Letters and digits picked at random.
     */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * The number rounded half-up to two decimals, e.g. 1.005 gives "1.01" and 2 gives "2.00".
     */
    public static String getTwoDecimal(double value) {
        // Going through String.valueOf keeps the short decimal text ("1.005"). new
        // BigDecimal(1.005) would hold the binary value just below it and round to "1.00". NaN or
        // infinite input makes BigDecimal throw NumberFormatException.
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
