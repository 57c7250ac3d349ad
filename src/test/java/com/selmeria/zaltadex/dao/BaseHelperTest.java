/*
 * Checks the dao-package BaseHelper, where each saveListAll replaces the whole table. Maps built
 * by friend() become FriendsInfo rows, with each key filling the field of the same name.
 * FriendsInfoHelper removes a row by fuid.
 */
package com.selmeria.zaltadex.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selmeria.zaltadex.model.entity.FriendsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A saved list replaces the table (other types converted by field names); friends leave by fuid. */
@RunWith(RobolectricTestRunner.class)
public class BaseHelperTest {

    private static Map<String, String> friend(String fuid, String name) {
        Map<String, String> map = new HashMap<>();
        map.put("fuid", fuid);
        map.put("username", name);
        return map;
    }

    @Test
    public void savedListReplacesTheRowsAndConvertsOtherTypes() {
        FriendsInfo own = new FriendsInfo();
        own.setFuid("1");
        BaseHelper.getInstance().saveListAll(Arrays.asList(own, null), FriendsInfo.class);
        // The second save replaces the first, so the own bean with fuid 1 is gone. Two rows
        // remain, with b first.
        BaseHelper.getInstance().saveListAll(Arrays.asList(friend("2", "b"), friend("3", "c")), FriendsInfo.class);
        List<FriendsInfo> rows = BaseHelper.getInstance().getListAll(FriendsInfo.class);
        assertEquals(2, rows.size());
        assertEquals("b", rows.get(0).getUsername());

        // Only the row with fuid 2 is removed; fuid 3 remains.
        FriendsInfoHelper.getInstance().deleteFriendsInfoById("2");
        rows = BaseHelper.getInstance().getListAll(FriendsInfo.class);
        assertEquals(1, rows.size());
        assertEquals("3", rows.get(0).getFuid());

        // Saving an empty list also replaces the table, leaving it empty.
        BaseHelper.getInstance().saveListAll(new ArrayList<>(), FriendsInfo.class);
        assertTrue(BaseHelper.getInstance().getListAll(FriendsInfo.class).isEmpty());
    }
}
