/*
 * Stores FriendMemberBean settings in FlyDaoManager as Gson or fastjson JSON and calls the
 * FriendMemberManager singleton. Its getters update the stored counters on each showing, so
 * results depend on call order within a test. dayPasses rewrites the stored change time instead of
 * waiting, which lets a test cross a day's limit at once.
 */
package com.selmeria.zaltadex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.model.FriendMemberBean;
import com.selmeria.zaltadex.utils.LocalHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Membership dialogs respect their daily and total limits, rotate among entries, keep counters across fetches. */
@RunWith(RobolectricTestRunner.class)
public class FriendMemberManagerTest {

    /**
     * One day in milliseconds, the unit in which changeTime is shifted.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private final FriendMemberManager manager = FriendMemberManager.getInstance();

    /**
     * Each dialog allows one showing a day and two in all. vips lists the member groups it
     * targets, separated by commas, and index places it in the rotation.
     */
    private static FriendMemberBean dialog(String id, String vips, int index) {
        FriendMemberBean bean = new FriendMemberBean();
        bean.setId(id);
        bean.setDaily_max("1");
        bean.setEach_user_total("2");
        bean.setDaily_interval("1");
        bean.setExtgroupvips(vips);
        bean.setIndex(index);
        return bean;
    }

    /** Moves the stored open-member dialog's last showing one day back. */
    private static void dayPasses() {
        FriendMemberBean stored = new Gson().fromJson(FlyDaoManager.loadData("key_dialog_open_member"), FriendMemberBean.class);
        stored.setChangeTime(stored.getChangeTime() - DAY);
        FlyDaoManager.addData("key_dialog_open_member", new Gson().toJson(stored));
    }

    @Test
    public void openMemberDialogShowsOncePerDayAndTwiceInAll() {
        // The first call shows the dialog and records the time; a second call the same day is
        // refused by the daily max of 1.
        FlyDaoManager.addData("key_dialog_open_member", new Gson().toJson(dialog("g1", null, 0)));
        assertNotNull(manager.getOpenMemberData());
        assertNull(manager.getOpenMemberData());
        dayPasses();
        assertNotNull(manager.getOpenMemberData());
        // After two showings, the total of 2 stops it even on a new day; with the key cleared, the
        // result is also null.
        dayPasses();
        assertNull(manager.getOpenMemberData());
        FlyDaoManager.clearKey("key_dialog_open_member");
        assertNull(manager.getOpenMemberData());
    }

    @Test
    public void rightsGoToMatchingMembersAndRotate() {
        FlyDaoManager.addData("key_dialog_rights_and_interests_member", JSON.toJSONString(Arrays.asList(
                dialog("r1", "1,2", 0), dialog("r2", "1", 1), dialog("r3", "3", 2))));
        // Group 3 matches only r3; once r3 is shown it is used up for the day, leaving nothing for
        // group 3.
        assertEquals("r3", manager.getRightsAndInterestsMemberData(3).getId());
        assertNull(manager.getRightsAndInterestsMemberData(3));
        // Group 1 matches r1 and r2, which come in turn by index. Group 2's only match, r1, was
        // already shown today.
        assertEquals("r1", manager.getRightsAndInterestsMemberData(1).getId());
        assertEquals("r2", manager.getRightsAndInterestsMemberData(1).getId());
        assertNull(manager.getRightsAndInterestsMemberData(2));
    }

    @Test
    public void fetchedSettingsKeepTheCountersOfTheSameDialog() throws Exception {
        FriendMemberBean shown = dialog("g1", null, 0);
        shown.setCount(1);
        shown.setAllCount(1);
        FlyDaoManager.addData("key_dialog_open_member", new Gson().toJson(shown));
        FlyDaoManager.clearKey("key_dialog_rights_and_interests_member");
        try (LocalHttp server = new LocalHttp()) {
            HttpUrlUtils.HttpRequest.setHostUrl(server.url(""));
            // The fetched open-member setting has the same id g1 but daily_max 5, so its settings
            // replace the old ones while the stored counts of 1 survive.
            server.answer = "{\"Variables\":{\"data\":{\"guidance_opening\":{\"id\":\"g1\",\"daily_max\":\"5\"},"
                    + "\"rights\":[{\"id\":\"r9\"}]}}}";
            manager.loadMemberData();
            // r9 appearing in the rights key is the sign that the fetched answer was processed.
            LocalHttp.await(() -> FlyDaoManager.loadData("key_dialog_rights_and_interests_member").contains("r9"));
            FriendMemberBean stored = new Gson().fromJson(FlyDaoManager.loadData("key_dialog_open_member"), FriendMemberBean.class);
            assertEquals("5", stored.getDaily_max());
            assertEquals(1, stored.getCount());
            assertEquals(1, stored.getAllCount());
        } finally {
            HttpUrlUtils.HttpRequest.setHostUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
        }
    }

    @Test
    public void futureTimesAreJudgedInTheirOwnUnit() {
        long now = System.currentTimeMillis();
        // Seconds an hour ahead count as future, and seconds an hour back do not.
        assertTrue(manager.currentTimeJudgment(String.valueOf(now / 1000 + 3600)));
        assertFalse(manager.currentTimeJudgment(String.valueOf(now / 1000 - 3600)));
        // Milliseconds an hour ahead also count as future, so the unit is told apart by the
        // value's size; an empty string gives false.
        assertTrue(manager.currentTimeJudgment(String.valueOf(now + 3600000)));
        assertFalse(manager.currentTimeJudgment(""));
    }
}
