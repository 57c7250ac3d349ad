/*
 * Works on ForumSubModuleBean rows written straight through DbUtils. Before each test the table is
 * emptied and refilled with boards 10, 20 and 30 for u1 and board 10 for u2, all under k_fid 1.
 * The tests then set status, position and today's posts through ForumSubModuleHelper and read rows
 * back per board and user, so every assertion depends on this fixed set of four rows.
 */
package com.selmeria.zaltadex.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lidroid.xutils.DbUtils;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.entity.ForumSubModuleBean;
import com.selmeria.zaltadex.entity.MyfavthreadBean;
import com.selmeria.zaltadex.utils.XutilsHelp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Favourite boards keep the order chosen; status is per user; counts and resets reach the right rows. */
@RunWith(RobolectricTestRunner.class)
public class ForumSubModuleHelperTest {

    private ForumSubModuleHelper helper;

    private static ForumSubModuleBean board(int fid, String uid) {
        ForumSubModuleBean bean = new ForumSubModuleBean();
        bean.setFid(fid);
        // Every board shares k_fid 1, so getForumSubModuleByDB(1) sees all four rows.
        bean.setK_fid(1);
        bean.setUid(uid);
        return bean;
    }

    private static MyfavthreadBean fav(int fid) {
        MyfavthreadBean bean = new MyfavthreadBean();
        bean.setFid(fid);
        return bean;
    }

    /**
     * Reduces beans to their fids so that order can be compared as a plain list.
     */
    private static List<Integer> fids(List<ForumSubModuleBean> list) {
        List<Integer> fids = new ArrayList<>();
        for (ForumSubModuleBean bean : list) {
            fids.add(bean.getFid());
        }
        return fids;
    }

    @Before
    public void rows() throws Exception {
        DbUtils db = XutilsHelp.getDbUtils(FlyerApplication.getContext());
        db.deleteAll(ForumSubModuleBean.class);
        db.saveAll(Arrays.asList(board(10, "u1"), board(20, "u1"), board(30, "u1"), board(10, "u2")));
        helper = new ForumSubModuleHelper(FlyerApplication.getContext());
    }

    @Test
    public void favouritesComeBackInTheChosenOrderAndResetClearsThem() {
        // Marks boards 30 and then 10 as favourites. getMyfavthreadList returns them in that
        // order, not in fid order.
        helper.updateForumSubModuleToStatusByDB(Arrays.asList(fav(30), fav(10)), 1, true);
        assertEquals(Arrays.asList(30, 10), fids(helper.getMyfavthreadList(new ArrayList<>())));

        List<ForumSubModuleBean> sorted = helper.getForumSubModuleByUid("u1");
        // The real beans sit at indexes 3 and 4, behind three nulls, and are stored with positions
        // 0 and 1.
        List<ForumSubModuleBean> shown = new ArrayList<>(Arrays.asList(null, null, null));
        shown.add(sorted.get(0));
        shown.add(sorted.get(2));
        helper.updateForumSubModuleToPositionByDB(shown);
        assertEquals(0, helper.getOneForumSubModuleByDB(sorted.get(0).getFid(), "u1").getPosition());
        assertEquals(1, helper.getOneForumSubModuleByDB(sorted.get(2).getFid(), "u1").getPosition());

        // The reset clears every favourite set above, leaving the favourite list empty.
        helper.reductionForumSubModuleToStatusByDB();
        assertTrue(helper.getMyfavthreadList(new ArrayList<>()).isEmpty());
    }

    @Test
    public void statusIsPerUserAndTodayPostsReachEveryRowOfTheBoard() {
        // The uid argument limits the change to u2's row of board 10, so u1's copy stays at status
        // 0.
        helper.updateForumSubModuleToStatusByDB(10, 1, "u2");
        assertEquals(1, helper.getOneForumSubModuleByDB(10, "u2").getStatus());
        assertEquals(0, helper.getOneForumSubModuleByDB(10, "u1").getStatus());
        // u1 has three rows (10, 20 and 30), while k_fid 1 covers all four, including u2's.
        assertEquals(3, helper.getForumSubModuleSizeByUid("u1"));
        assertEquals(4, helper.getForumSubModuleByDB(1).size());

        // updateTodayposts writes by board alone, so both users' rows for board 10 get 42 and
        // board 20 keeps 0.
        helper.updateTodayposts(10, 42);
        assertEquals(42, helper.getOneForumSubModuleByDB(10, "u1").getTodayposts());
        assertEquals(42, helper.getOneForumSubModuleByDB(10, "u2").getTodayposts());
        assertEquals(0, helper.getOneForumSubModuleByDB(20, "u1").getTodayposts());
    }
}
