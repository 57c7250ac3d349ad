/*
 * Seeds SharedPreferences keys through put and reads them back through the AdvertStatisticsManager
 * singleton, which pins the stored formats. A count key holds a date and a count joined by "|",
 * and a close key holds a date. Each put commits at once, so the manager sees the new value on its
 * next read.
 */
package com.selmeria.zaltadex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selmeria.zaltadex.model.entity.AdvertBean;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.SharedPreferencesString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Showings are counted per advert and day (a new day starts at 0); a showing calls its tracking address. */
@RunWith(RobolectricTestRunner.class)
public class AdvertStatisticsManagerTest {

    /**
     * Builds today's date in the yyyy-MM-dd form that a close key is compared with.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private static void put(String key, String value) {
        SharedPreferencesString.getInstances().savaToString(key, value);
        SharedPreferencesString.getInstances().commit();
    }

    @Test
    public void countsAreKeptPerAdvertAndRestartOnANewDay() {
        AdvertStatisticsManager manager = AdvertStatisticsManager.getInstance();
        // A count of 9 dated on a past day reads as 0, and an empty value also reads as 0.
        put("adv_count_7", "2000-01-01|9");
        put("adv_count_8", "");
        assertEquals(0, manager.showADVCountToDay("7"));
        manager.saveADVCount("7");
        // Two saves after the stale entry give 2, not 11, because the count restarts from 0 for
        // today.
        manager.saveADVCount("7");
        assertEquals(2, manager.showADVCountToDay("7"));
        assertEquals(0, manager.showADVCountToDay("8"));

        assertFalse(manager.isCloseADVCountToDay("7"));
        // A close mark dated today makes the advert read as closed for the day.
        put("adv_close_7", today());
        assertTrue(manager.isCloseADVCountToDay("7"));
    }

    @Test
    public void showingCountsAndCallsTheTrackingAddress() throws Exception {
        try (LocalHttp server = new LocalHttp()) {
            put("adv_count_9", "");
            AdvertBean bean = new AdvertBean();
            bean.setId(9);
            // The tracking code is padded with spaces. These must be trimmed for the request to
            // reach the server with query aid=9.
            bean.setPvtrackcode("  " + server.url("/track?aid=9") + " ");
            AdvertStatisticsManager.getInstance().httpExecuteAD(bean);
            LocalHttp.await(() -> server.count.get() > 0);
            assertEquals("aid=9", server.query);
            // The same call also records one showing for advert 9.
            assertEquals(1, AdvertStatisticsManager.getInstance().showADVCountToDay("9"));
        }
    }
}
