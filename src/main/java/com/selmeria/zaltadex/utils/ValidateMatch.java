/*
 * Checks whether text is a mainland mobile number, or a fixed-line or service number, by matching
 * the whole input against a regular expression.
 */
package com.selmeria.zaltadex.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Phone number checks.
 */
public class ValidateMatch {

    /**
     * A mainland mobile number: 11 digits starting with 1 and a second digit of 3-9.
     */
    private static final String REGEX_MOBILE_EXACT = "^1[3-9]\\d{9}$";
    /**
     * A fixed-line number, optionally with an area code (e.g. 010-12345678, 0755-1234567) or a
     * service number such as 400-123-4567.
     */
    private static final String REGEX_TEL = "^(0\\d{2,3}-?)?[1-9]\\d{6,7}$|^[48]00-?\\d{3}-?\\d{4}$";

    public static boolean isMobileExact(CharSequence input) {
        return isMatch(REGEX_MOBILE_EXACT, input);
    }

    public static boolean isTel(CharSequence input) {
        return isMatch(REGEX_TEL, input);
    }

    private static boolean isMatch(String regex, CharSequence input) {
        // Null or empty input gives false without running the regex. Pattern.matches needs the
        // whole input to match, so "13812345678" passes and "138123456789" fails.
        return !TextUtils.isEmpty(input) && Pattern.matches(regex, input);
    }
}
