/*
 * Uses the shared AppSaveInfoUtils with its own keys to check counter arithmetic over values
 * stored as strings.
 */
package com.selmeria.zaltadex.utils.tools;

import static org.junit.Assert.assertEquals;

import com.selmeria.zaltadex.FlyerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Stored counters (SaveInfo over the settings store): running indexes and per-day indexes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FlyerApplication.class)
public class AppSaveInfoUtilsTest {

    @Test
    public void indexAdvancesFromZeroAndAnUnreadableValueCountsZero() {
        AppSaveInfoUtils info = AppSaveInfoUtils.getInstance();
        assertEquals(0, info.nextIndex("asi_adv"));
        assertEquals(1, info.nextIndex("asi_adv"));
        info.saveIndexContent("asi_adv");
        // Two nextIndex calls and one saveIndexContent each advance the stored counter, so
        // nextIndexNoSave sees 3. Because it doesn't save, it returns 3 again.
        assertEquals(3, info.nextIndexNoSave("asi_adv"));
        assertEquals(3, info.nextIndexNoSave("asi_adv"));
        info.save("asi_adv", "x");
        // A stored "x" can't be parsed, so it counts as 0 and is replaced by 1, as the read below
        // shows.
        assertEquals(0, info.nextIndex("asi_adv"));
        assertEquals("1", info.read("asi_adv", ""));
    }

    @Test
    public void dayIndexStartsAtZeroEachDay() {
        AppSaveInfoUtils info = AppSaveInfoUtils.getInstance();
        info.save("asi_day", "7");
        // A time two days back makes the stored 7 stale, so the day index restarts at 0.
        info.save("asi_day_time", String.valueOf(System.currentTimeMillis() - 2 * 86400000L));
        assertEquals(0, info.nextDayIndex("asi_day"));
        assertEquals(1, info.nextDayIndex("asi_day"));
        assertEquals(2, info.nextDayIndex("asi_day"));
    }
}
