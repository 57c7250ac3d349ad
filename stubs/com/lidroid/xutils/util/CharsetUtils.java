/* Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: tells whether text survives a given charset. */
package com.lidroid.xutils.util;

import java.io.UnsupportedEncodingException;

public class CharsetUtils {

    private CharsetUtils() {
    }

    /** True when the first testLength chars of str encode in charset and decode back unchanged. */
    public static boolean isCharset(String str, String charset, int testLength) {
        if (str == null) {
            return false;
        }
        String part = str.substring(0, Math.max(0, Math.min(testLength, str.length())));
        try {
            return part.equals(new String(part.getBytes(charset), charset));
        } catch (UnsupportedEncodingException e) {
            return false;
        }
    }
}
