/*
 * Drives PopLocalManager's home-position instance with one cached popup config of two types and
 * checks which popup each getShowPop call hands to the callback. The call's two flags gate popups
 * by title: the trace shows the first flag admits p1's title and the second admits p3's. Shown
 * records persist under a position-specific key, so the test clears that key first, and a fresh
 * getInstance call still sees them.
 */
package com.selmeria.zaltadex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selmeria.zaltadex.dao.FlyDaoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Home popups: only running ones, hotel and flight ones only where allowed, each up to its limit,
 * not the same type twice within the interval, at most the daily number.
 */
@RunWith(RobolectricTestRunner.class)
public class PopLocalManagerTest {

    private static String popup(String id, String title, long end) {
        return "{\"popup_id\":\"" + id + "\",\"title\":\"" + title + "\",\"starttime\":\"0\",\"endtime\":\"" + end + "\"}";
    }

    @Test
    public void popupsFollowTimeFiltersLimitsIntervalAndDailyNumber() {
        // Times are in seconds, so a popup either ends an hour from now or ended an hour ago.
        long future = System.currentTimeMillis() / 1000 + 3600;
        long past = System.currentTimeMillis() / 1000 - 3600;
        FlyDaoManager.addData("key_home_operation_popup", "{\"Variables\":{\"data\":{\"home_popup_all\":{"
                + "\"dailymaxlimit\":\"2\",\"dailyinterval\":\"1\",\"popup_data\":["
                + "{\"type_id\":\"a\",\"maxlimit\":\"1\",\"datalist\":[" + popup("p0", "旧活动", past) + ","
                + popup("p1", "酒店特惠", future) + "," + popup("p2", "活动", future) + "]},"
                + "{\"type_id\":\"b\",\"maxlimit\":\"1\",\"datalist\":[" + popup("p3", "航空特惠", future) + "]}]}}}}");
        // Clearing the record makes today's count start at zero whatever earlier runs left behind.
        FlyDaoManager.clearKey("key_home_pop_data" + PopLocalManager.HOME_POSITION);
        PopLocalManager manager = PopLocalManager.getInstance().setType(PopLocalManager.HOME_POSITION);
        List<String> shown = new ArrayList<>();
        PopLocalManager.Callback callback = bean -> shown.add(bean.getPopup_id());

        // Trace: on the first call p0 has ended and p1 is barred by the false first flag, so p2 is
        // shown and type a reaches its maxlimit of 1. On the second, type a is used up and p3 is
        // barred by the false second flag, so nothing shows. On the third, p3 shows and the daily
        // number of 2 is reached, so the fourth call returns false.
        assertTrue(manager.getShowPop(false, true, callback));
        assertFalse(manager.getShowPop(true, false, callback));
        assertTrue(manager.getShowPop(true, true, callback));
        assertFalse(manager.getShowPop(true, true, callback));
        assertEquals("[p2, p3]", shown.toString());

        // the record is kept: a new start still knows today's showings
        assertFalse(PopLocalManager.getInstance().setType(PopLocalManager.HOME_POSITION).getShowPop(true, true, callback));
    }
}
