/*
 * Caps text length by weighted width rather than by char count: characters below 0x80 weigh 1 and
 * all others weigh 2. On each edit, filter measures the part of the old text that stays. If the
 * change fits in the remaining room, it passes through unchanged. Otherwise the filter shows the
 * message and cuts the inserted text down to fit.
 */
package com.selmeria.zaltadex.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Limits the length of an input where a wide (e.g. Chinese) character counts as 2 and any
 * other as 1; input beyond the limit is cut and the message, if any, is shown.
 */
public class FlyEditInputFilter implements InputFilter {

    private final int maxLength;
    private final String message;

    public FlyEditInputFilter(int maxLength, String message) {
        this.maxLength = maxLength;
        this.message = message;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Length of what stays of the old text.
        int keep = length(dest, 0, dstart) + length(dest, dend, dest.length());
        // room is zero or negative when the kept text already fills the limit; the loop below then
        // keeps nothing.
        int room = maxLength - keep;
        int added = length(source, start, end);
        if (added <= room) {
            // Returning null tells the framework to accept the source unchanged.
            return null;
        }
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        }
        // Takes characters while they fit. For example, with room 3 and two wide characters
        // inserted (4 units), the first brings the count to 2 and the second would reach 4, so
        // only one is kept.
        int units = 0;
        int i = start;
        while (i < end) {
            int w = width(source.charAt(i));
            if (units + w > room) {
                break;
            }
            units += w;
            i++;
        }
        // Do not split a surrogate pair.
        if (i > start && Character.isHighSurrogate(source.charAt(i - 1))) {
            // A high surrogate kept without its partner would leave a broken character, so it is
            // dropped as well.
            i--;
        }
        // An empty result rejects the whole insertion; otherwise the fitting prefix replaces it.
        return i == start ? "" : source.subSequence(start, i);
    }

    private static int length(CharSequence text, int start, int end) {
        int units = 0;
        for (int i = start; i < end; i++) {
            units += width(text.charAt(i));
        }
        return units;
    }

    private static int width(char c) {
        return c < 0x80 ? 1 : 2;
    }
}
