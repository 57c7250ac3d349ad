/*
 * Feeds DataTools strings, doubles and null to check lenient number parsing, two-decimal price
 * text and bounds-checked list access.
 */
package com.selmeria.zaltadex.utils.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Lenient parsing of server numbers, prices to two decimals and safe list access. */
public class DataToolsTest {

    @Test
    public void numbersParseLenientlyAndAnythingElseIsZero() {
        assertEquals(12, DataTools.getInteger(" 12 "));
        // The fraction is dropped, not rounded: "12.9" gives 12 and 7.8 gives 7.
        assertEquals(12, DataTools.getInteger("12.9"));
        assertEquals(7, DataTools.getInteger(7.8d));
        assertEquals(0, DataTools.getInteger("abc"));
        assertEquals(0, DataTools.getInteger(null));
        assertEquals(1700000000000L, DataTools.getLong("1700000000000"));
        assertEquals(0L, DataTools.getLong("x"));
    }

    @Test
    public void pricesRoundHalfUpAndListPositionsAreChecked() {
        // 1.005 has no exact double; getting 1.01 shows that getTwoDecimal rounds a decimal form
        // rather than the raw binary value.
        assertEquals("1.01", DataTools.getTwoDecimal(1.005));
        assertEquals("2.00", DataTools.getTwoDecimal(2));
        List<String> list = Arrays.asList("a", "b");
        assertEquals("b", DataTools.getBeanByListPos(list, 1));
        // Index 2 equals the size, so both it and -1 give null instead of throwing.
        assertNull(DataTools.getBeanByListPos(list, 2));
        assertNull(DataTools.getBeanByListPos(list, -1));
        assertNull(DataTools.getBeanByListPos(null, 0));
    }
}
