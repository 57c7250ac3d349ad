/*
 * Stores advert JSON built by advert() under the start-page cache key and calls getStartPageAdv on
 * the singleton repeatedly. Each result depends on what the earlier calls recorded. The stored
 * display-order key is emptied first, so a turn saved by an earlier run cannot change which advert
 * comes up.
 */
package com.selmeria.zaltadex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.SharedPreferencesString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Start page adverts: running ones only, by display order in turn, each up to its daily views
 * (raised by clicks); a shown one reports its impression.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvDataManagerTest {

    /**
     * Start times are an hour back in Unix seconds, so an advert is running unless its end time
     * has passed; only id, order, end and impression link vary.
     */
    private static String advert(String id, String order, long end, String impression) {
        long start = System.currentTimeMillis() / 1000 - 3600;
        return "{\"id\":\"" + id + "\",\"displayorder\":\"" + order + "\",\"starttime\":\"" + start + "\",\"endtime\":\""
                + end + "\",\"maxdailyview\":\"1\",\"clickedviews\":\"1\",\"maxview\":\"5\",\"impressionlink\":\""
                + impression + "\"}";
    }

    @Test
    public void startPageAdvertsTakeTurnsWithinTheirLimits() throws Exception {
        AdvDataManager manager = AdvDataManager.getInstance();
        long future = System.currentTimeMillis() / 1000 + 3600;
        SharedPreferencesString.getInstances().savaToString("start_adv_disOrder", "");
        SharedPreferencesString.getInstances().commit();
        try (LocalHttp server = new LocalHttp()) {
            // "old" ended an hour ago and is skipped. Of the running two, "a" (order 2) is
            // expected before "b" (order 1).
            FlyDaoManager.addData("key_adv_start_page", "{\"Variables\":{\"data\":{\"index\":0,\"data\":["
                    + advert("old", "9", future - 7200, "") + "," + advert("b", "1", future, "")
                    + "," + advert("a", "2", future, server.url("/imp?aid=a")) + "]}}}");
            assertEquals("a", manager.getStartPageAdv().getId());
            // The impression link of "a" is requested in the background; startsWith allows more
            // parameters after aid=a.
            LocalHttp.await(() -> server.count.get() > 0);
            assertTrue(server.query, server.query.startsWith("aid=a"));
            assertEquals("b", manager.getStartPageAdv().getId());
            // Both have used their one daily view, so nothing is left.
            assertNull(manager.getStartPageAdv());

            // A click on "a" gives it one more view today, so it comes back once and then the list
            // is used up again.
            manager.upDataAdvertStartPageClick("a");
            assertEquals("a", manager.getStartPageAdv().getId());
            assertNull(manager.getStartPageAdv());
        }
    }
}
