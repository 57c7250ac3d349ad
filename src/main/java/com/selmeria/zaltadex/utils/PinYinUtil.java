/*
 * Builds a pinyin string one character at a time, looking each up with a fixed output format and
 * keeping the character as it is when no reading exists.
 */
package com.selmeria.zaltadex.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Hanyu Pinyin of Chinese text (pinyin4j).
 */
public class PinYinUtil {

    /**
     * The text in lower-case pinyin without tones or spaces ("张三" gives "zhangsan", "ü" as
     * "v"); other characters are kept; the first reading of a character with several.
     */
    public static String getPingYin(String text) {
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        // Leading and trailing spaces are dropped. Each char is handled alone, so inner spaces and
        // punctuation are kept.
        for (char c : text.trim().toCharArray()) {
            String[] readings = null;
            try {
                // A format error is logged and the character is kept.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // Characters that are not Chinese give no readings and are appended as they are.
            // Example: "A张" gives "Azhang".
            if (readings != null && readings.length > 0) {
                sb.append(readings[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
