/*
 * Converts integers into Chinese numerals, and measures or trims strings by display or byte width.
 * numberToChinese splits a number into four-digit sections, turns each with sectionTrans and
 * appends the 万/亿 weight units, while formatInteger only spells digits one by one. length and
 * getLength count some characters as two.
 */
package com.selmeria.zaltadex.utils;

public class NumberFormatUtil {
    static char[] numArray = {'零', '一', '二', '三', '四', '五', '六', '七', '八', '九', '十'};
    private static String[] nums = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static String[] pos_units = new String[]{"", "十", "百", "千"};
    private static String[] weight_units = new String[]{"", "万", "亿"};

    /**
     * Spells digits without place units, writing a run of zeros as one 零: 100 gives 一零 (the second
     * 0 is skipped because its predecessor is '0'), and 2005 gives 二零五. A negative input fails,
     * since '-' is not a digit and Integer.valueOf throws NumberFormatException.
     */
    public static String formatInteger(int num) {
        char[] val = String.valueOf(num).toCharArray();
        int len = val.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            int n = Integer.valueOf(val[i] + "");
            boolean isZero = n == 0;
            if (isZero) {
                // This index is i - 1, so a zero in the first position has no predecessor; only the
                // input 0 has one, and it is written as a single zero.
                if (i == 0 || '0' != val[i - 1]) {
                    sb.append(numArray[n]);
                }
            } else {
                sb.append(numArray[n]);
            }
        }
        return sb.toString();
    }

    /**
     * Works from the lowest four digits upward. Trace for 100015: section 15 gives 一十五 and sets
     * need_zero; the next section, 10, gives 一十万, with 零 put in between, which yields 一十万零一十五, and
     * the leading 一十 fix below gives 十万零一十五. Non-positive inputs other than 0 skip the loop and
     * return an empty string.
     */
    public static String numberToChinese(int number) {
        if (number == 0) {
            return "零";
        }
        boolean need_zero = false;
        String result = "";
        int unit_pos = 0;
        while (number > 0) {
            int section = number % 10000;
            if (need_zero) {
                result = nums[0] + result;
            }
            String section_trans_result = sectionTrans(section);
            if (section != 0) {
                section_trans_result += weight_units[unit_pos];
            }
            result = section_trans_result + result;
            // A nonzero section below 1000 lacks its thousands digit, so the next, higher section
            // needs a 零 in between. For 100000015 the zero middle section adds nothing and clears
            // the flag: 一亿零一十五.
            need_zero = (section < 1000 && section > 0);
            number /= 10000;
            unit_pos++;
        }
        // Two- or three-character results starting with 一十 lose the 一: 10 becomes 十 and 15 becomes
        // 十五.
        if (result.length() == 2 || result.length() == 3) {
            if (result.contains("一十")) {
                result = result.substring(1, result.length());
            }
        }
        if (result.indexOf("一十") == 0) {
            result = result.replaceFirst("一十", "十");
        }
        return result;
    }


    /**
     * Reads digits from the lowest place and writes one 零 per run of zeros, but only after a
     * nonzero digit has been seen, so trailing zeros are dropped. Example: 1005 gives 五, then 零,
     * then 一千, which yields 一千零五, and 1000 gives 一千.
     */
    public static String sectionTrans(int section) {
        StringBuilder section_trans_result = new StringBuilder();
        int i = 0;
        boolean need_zero = true;
        while (section > 0) {
            int v = section % 10;
            if (v == 0) {
                if (!need_zero) {
                    section_trans_result.insert(0, nums[0]);
                    need_zero = true;
                }
            } else {
                need_zero = false;
                section_trans_result.insert(0, pos_units[i]);
                section_trans_result.insert(0, nums[v]);
            }
            i++;
            section /= 10;
        }
        return section_trans_result.toString();
    }


    /**
     * Counts every char at or above 0x80 as two and everything else as one, so "a中" gives 3. A
     * null input gives 0.
     */
    public static int length(String str) {
        if (str == null) return 0;
        char[] c = str.toCharArray();
        int len = 0;
        for (int i = 0; i < c.length; i++) {
            len++;
            if (!isAscii(c[i])) {
                len++;
            }
        }
        return len;
    }

    public static boolean isAscii(char c) {
        int k = 0x80;
        return c / k == 0 ? true : false;
    }

    /**
     * Treats null, blank text and the literal "null" in any case as empty.
     */
    public static boolean isNull(String str) {
        return (null == str || "".equals(str.trim()) || "null".equalsIgnoreCase(str.trim()));
    }

    /**
     * 计算字符串长度，每个汉字按两个长度计算
     */
    public static int getLength(String s) {
        // Only U+4E00 to U+9FA5 counts double, so "é" gives 1 here but 2 in length. A null input
        // throws NullPointerException.
        int valueLength = 0;
        for (int i = 0; i < s.length(); i++) {
            String ch = s.substring(i, i + 1);
            if (ch.matches("[\u4E00-\u9FA5]")) {
                valueLength += 2;
            } else {
                valueLength += 1;
            }
        }
        return valueLength;
    }

    /**
     * Drops one trailing char per recursive call until the GBK encoding fits in len bytes. The
     * recursion depth equals the number of chars removed.
     */
    public static String cutToGbkBytes(String value, int len) throws Exception {
        if (value.getBytes("GBK").length > len)
            return cutToGbkBytes(value.substring(0, value.length() - 1), len);
        else
            return value;
    }
}
