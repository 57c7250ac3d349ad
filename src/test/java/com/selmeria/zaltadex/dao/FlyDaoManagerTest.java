/*
 * Exercises FlyDaoManager's static key-value store, in which each key maps to one FlyLocalData row
 * holding text and a change time. The @Before method clears everything, so each test starts empty.
 * load returns the row or null, while loadData returns the text or a default value.
 */
package com.selmeria.zaltadex.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The key-value cache: one row per key, overwrite renews its time, updata keeps it, keys clear alone. */
@RunWith(RobolectricTestRunner.class)
public class FlyDaoManagerTest {

    @Before
    public void empty() {
        FlyDaoManager.clearAll();
    }

    @Test
    public void savedValueIsReadBackAndOverwrittenInItsOneRow() throws Exception {
        assertNull(FlyDaoManager.load("k"));
        // A missing key loads as null, and loadData without a default gives the empty string.
        assertEquals("", FlyDaoManager.loadData("k"));
        FlyDaoManager.addData("k", "{\"a\":1}");
        long first = FlyDaoManager.load("k").getChangeTime();
        // A short sleep makes the second write's time strictly later than the first.
        Thread.sleep(5);
        FlyDaoManager.addData("k", "{\"a\":2}");
        assertEquals("{\"a\":2}", FlyDaoManager.loadData("k"));
        assertTrue(FlyDaoManager.load("k").getChangeTime() > first);
        // There is still one row, because addData on an existing key overwrites it instead of
        // inserting a new one.
        assertEquals(1, FlyDaoManager.getDb().selector(FlyLocalData.class).count());
    }

    @Test
    public void updataKeepsTheTimeAndEmptyDataReadsAsTheDefault() {
        FlyDaoManager.addData("k", "old");
        FlyLocalData data = FlyDaoManager.load("k");
        long time = data.getChangeTime();
        data.setData("");
        data.setChangeTime(time + 100000);
        FlyDaoManager.updata(data);
        // updata does not store the new change time; the time set by addData stays.
        assertEquals(time, FlyDaoManager.load("k").getChangeTime());
        // Stored empty text reads back as the supplied default.
        assertEquals("none", FlyDaoManager.loadData("k", "none"));
    }

    @Test
    public void clearKeyRemovesOnlyThatKeyAndClearAllEverything() {
        FlyDaoManager.addData("a", "1");
        FlyDaoManager.addData("b", "2");
        FlyDaoManager.clearKey("a");
        assertNull(FlyDaoManager.load("a"));
        assertEquals("2", FlyDaoManager.loadData("b"));
        FlyDaoManager.clearAll();
        assertNull(FlyDaoManager.load("b"));
    }
}
