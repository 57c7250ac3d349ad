/*
 * Tools.compareVersion returns -1, 0 or 1. It compares dot-separated parts as numbers, treats
 * 1.2.0 as equal to 1.2, and ranks a ".test" build below its release.
 */
package com.selmeria.zaltadex.utils.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The update check's version comparison. */
public class ToolsTest {

    @Test
    public void versionsCompareByNumericPartsAndTestBuildsAreOlder() throws Exception {
        assertEquals(0, Tools.compareVersion("1.2.0", "1.2"));
        assertEquals(1, Tools.compareVersion("1.2.1", "1.2"));
        assertEquals(-1, Tools.compareVersion("1.2", "1.2.1"));
        // The comparison is numeric, so 10 > 9 even though "1" sorts before "9" as text.
        assertEquals(1, Tools.compareVersion("1.10", "1.9"));
        assertEquals(-1, Tools.compareVersion("2.0", "10.0"));
        assertEquals(-1, Tools.compareVersion("5.0.test", "5.0"));
        assertEquals(0, Tools.compareVersion("6.3.1", "6.3.1"));
    }
}
