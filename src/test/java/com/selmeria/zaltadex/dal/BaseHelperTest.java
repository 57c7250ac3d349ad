/*
 * Checks the DbUtils-based helpers of the dal package. FriendsInfoHelper saves entities and maps
 * alike, finds rows by a column and deletes them; UserinfoHelper finds and deletes users by uid;
 * RoughDraftHelper removes the two draft keys from FlyDaoManager's cache. Each database test
 * empties its table first, so its counts and lookups see only the rows it saved itself.
 */
package com.selmeria.zaltadex.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.model.entity.FriendsInfo;
import com.selmeria.zaltadex.model.entity.Userinfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The old DbUtils helpers: rows are appended, found by a column, removed by it; drafts clear their keys. */
@RunWith(RobolectricTestRunner.class)
public class BaseHelperTest {

    /**
     * Sets only uid and name, the two fields that the lookups and assertions use.
     */
    private static Userinfo user(String uid, String name) {
        Userinfo info = new Userinfo();
        info.setUid(uid);
        info.setUsername(name);
        return info;
    }

    @Test
    public void savedRowsAreAppendedConvertedAndFoundByAColumn() {
        // one helper throughout: each singleton keeps the database of the test that made it
        FriendsInfoHelper helper = FriendsInfoHelper.getInstance(FlyerApplication.getContext());
        // Starting from an empty table means the size check counts only the rows saved here.
        helper.deteleAll(FriendsInfo.class);
        Map<String, String> map = new HashMap<>();
        map.put("fuid", "7");
        map.put("username", "b");
        FriendsInfo own = new FriendsInfo();
        own.setFuid("6");
        helper.saveListAll(Collections.singletonList(own), FriendsInfo.class);
        // saveListAll appends rather than replaces. The map's fuid and username keys fill a new
        // FriendsInfo, and the null element adds no row, so the own bean and the map give two
        // rows.
        helper.saveListAll(Arrays.asList(map, null), FriendsInfo.class);
        List<FriendsInfo> rows = helper.getListAll(FriendsInfo.class);
        assertEquals(2, rows.size());
        // getBeanByFirst takes a column, an operator and a value and returns the first match as an
        // Object, which is why the result is cast.
        assertEquals("b", ((FriendsInfo) helper.getBeanByFirst(FriendsInfo.class, "fuid", "=", "7")).getUsername());
        assertEquals("b", helper.getFriendsInfoByUid("7").getUsername());
        // A fuid with no row gives null rather than an exception.
        assertNull(helper.getFriendsInfoByUid("8"));
        helper.deteleAll(FriendsInfo.class);
        assertTrue(helper.getListAll(FriendsInfo.class).isEmpty());
    }

    @Test
    public void userRowsAreFoundAndDeletedByUid() {
        UserinfoHelper helper = new UserinfoHelper(FlyerApplication.getContext());
        // The Userinfo table is emptied first so uid lookups cannot hit rows left by other tests.
        helper.deteleAll(Userinfo.class);
        helper.saveBean(user("1", "a"));
        helper.saveBean(user("2", "b"));
        assertEquals("b", helper.getUserinfoByUid("2").getUsername());
        // Deleting uid 2 leaves uid 1 untouched, as the last assertion checks.
        helper.deleteUserinfoById("2");
        assertNull(helper.getUserinfoByUid("2"));
        assertEquals("a", helper.getUserinfoByUid("1").getUsername());
    }

    @Test
    public void deletingDraftsClearsBothDraftKeys() {
        FlyDaoManager.addData("key_thread_draft", "{\"list\":[]}");
        FlyDaoManager.addData("key_thread_draft_number", "3");
        FlyDaoManager.addData("key_other", "x");
        // Only the draft list and its number are removed. key_other survives, and loadData still
        // returns its stored value.
        new RoughDraftHelper(FlyerApplication.getContext()).deteleAll();
        assertNull(FlyDaoManager.load("key_thread_draft"));
        assertNull(FlyDaoManager.load("key_thread_draft_number"));
        assertEquals("x", FlyDaoManager.loadData("key_other"));
    }
}
