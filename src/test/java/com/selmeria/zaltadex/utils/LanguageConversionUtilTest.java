/*
 * Checks LanguageConversionUtil.convert in both directions, and checks that empty and null text
 * pass through unchanged.
 */
package com.selmeria.zaltadex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Traditional Chinese setting: text converts both ways; empty text passes through. */
@RunWith(RobolectricTestRunner.class)
public class LanguageConversionUtilTest {

    @Test
    public void convertsBetweenSimplifiedAndTraditional() {
        // false converts Simplified to Traditional and true converts Traditional back to
        // Simplified.
        assertEquals("飛機場", LanguageConversionUtil.convert("飞机场", false));
        assertEquals("飞机场", LanguageConversionUtil.convert("飛機場", true));
        assertEquals("", LanguageConversionUtil.convert("", false));
        assertNull(LanguageConversionUtil.convert(null, true));
    }
}
