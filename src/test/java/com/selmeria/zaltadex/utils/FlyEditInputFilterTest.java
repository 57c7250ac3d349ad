/*
 * Runs FlyEditInputFilter with a limit of 6 units, where a wide character counts 2 and an ASCII
 * one 1. FlyerApplication is the app so the filter's message can show as a toast. Input that fits
 * must return null with no toast. Input past the limit is cut to the room left, and a surrogate
 * pair is never split.
 */
package com.selmeria.zaltadex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannedString;

import com.selmeria.zaltadex.FlyerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Title length limits: a wide character counts 2; input over the limit is cut and the message shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FlyerApplication.class)
public class FlyEditInputFilterTest {

    /**
     * Six units hold three wide characters, which matches the message text.
     */
    private final FlyEditInputFilter filter = new FlyEditInputFilter(6, "最多3个字");

    @Test
    public void inputThatFitsIsKept() {
        // "ab" is 2 units and "中a" adds 3, making 5 of 6. A null return keeps the typed text as it
        // is.
        assertNull(filter.filter("中a", 0, 2, new SpannedString("ab"), 2, 2));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inputBeyondTheLimitIsCutWithTheMessage() {
        // "bc" of "abcd" is replaced, "ad" stays (2 units): 4 units of room, two wide characters of three
        assertEquals("中文", filter.filter("中文字", 0, 3, new SpannedString("abcd"), 1, 3).toString());
        assertEquals("最多3个字", ShadowToast.getTextOfLatestToast());
        // an emoji (a surrogate pair, 4 units) is not split when only 3 units are left
        assertEquals("", filter.filter("\uD83D\uDE00", 0, 2, new SpannedString("abc"), 3, 3).toString());
    }
}
