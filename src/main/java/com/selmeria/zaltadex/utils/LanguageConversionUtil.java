/*
 * Converts Chinese text between Simplified and Traditional script with one library call chosen by
 * the flag.
 */
package com.selmeria.zaltadex.utils;

import android.text.TextUtils;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

/**
 * Converts text between Simplified and Traditional Chinese (the app's Hong Kong script
 * setting), with the OpenCC tables of opencc4j.
 */
public class LanguageConversionUtil {

    /**
     * toSimplified true gives Simplified Chinese, false Traditional Chinese.
     */
    public static String convert(String text, boolean toSimplified) {
        // Null and empty text come back unchanged, without calling the converter.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return toSimplified ? ZhConverterUtil.toSimple(text) : ZhConverterUtil.toTraditional(text);
    }
}
