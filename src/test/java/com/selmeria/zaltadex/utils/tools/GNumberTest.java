/*
 * Builds GNumber from a numeric string, an Integer, a Double, junk text and null, and reads int
 * and double values back.
 */
package com.selmeria.zaltadex.utils.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Numbers from loosely typed JSON values: integers, doubles and numeric strings. */
public class GNumberTest {

    @Test
    public void readsIntegersDoublesAndNumericStrings() {
        // getInt drops the fraction: 3.9 gives 3, and 2.7 below gives 2.
        assertEquals(3, new GNumber("3.9").getInt());
        assertEquals(3.9, new GNumber("3.9").getDouble(), 0);
        assertEquals(5.0, new GNumber(5).getDouble(), 0);
        assertEquals(2, new GNumber(2.7d).getInt());
        assertEquals(0, new GNumber("x").getInt());
        assertEquals(0, new GNumber(null).getInt());
    }
}
