/*
 * Pins down the two phone validators with accepted and rejected samples: isMobileExact for mobile
 * numbers, and isTel for fixed lines and service numbers. Each assertion stands alone, so a
 * failure points at one rule.
 */
package com.selmeria.zaltadex.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Phone number checks of the sign-up and contact forms. */
@RunWith(RobolectricTestRunner.class)
public class ValidateMatchTest {

    @Test
    public void mobileNumberIsElevenDigitsStartingWithOneAndThreeToNine() {
        assertTrue(ValidateMatch.isMobileExact("13812345678"));
        assertTrue(ValidateMatch.isMobileExact("19912345678"));
        // The second digit 2 is outside the three-to-nine range, so this number fails even though
        // its length is right.
        assertFalse(ValidateMatch.isMobileExact("12812345678"));
        assertFalse(ValidateMatch.isMobileExact("1381234567"));
        assertFalse(ValidateMatch.isMobileExact("138123456789"));
        // A letter in the last place fails even though there are eleven characters.
        assertFalse(ValidateMatch.isMobileExact("1381234567a"));
        assertFalse(ValidateMatch.isMobileExact(""));
        assertFalse(ValidateMatch.isMobileExact(null));
    }

    @Test
    public void fixedLineTakesAnOptionalAreaCodeOrAServiceNumber() {
        assertTrue(ValidateMatch.isTel("010-12345678"));
        assertTrue(ValidateMatch.isTel("07551234567"));
        assertTrue(ValidateMatch.isTel("12345678"));
        assertTrue(ValidateMatch.isTel("400-123-4567"));
        assertTrue(ValidateMatch.isTel("8001234567"));
        // A local part that starts with 0 after the area code is rejected.
        assertFalse(ValidateMatch.isTel("010-01234567"));
        assertFalse(ValidateMatch.isTel("12345"));
        // This has the same grouping as the accepted 400 number above, but the 500 prefix is not
        // accepted.
        assertFalse(ValidateMatch.isTel("500-123-4567"));
        assertFalse(ValidateMatch.isTel(null));
    }
}
