/*
 * Stores a three-board tree under the community cache key and queries the ForumDataManager
 * singleton, whose getters read that key. With the key cleared, the board list comes back empty
 * rather than null.
 */
package com.selmeria.zaltadex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selmeria.zaltadex.dao.FlyDaoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cached board tree: a board or sub-board leads to its top board; the hotel, flight and card lists. */
@RunWith(RobolectricTestRunner.class)
public class ForumDataManagerTest {

    @Test
    public void boardsAreFoundFromTheCachedTree() {
        ForumDataManager manager = ForumDataManager.getInstance();
        FlyDaoManager.clearKey("key_community_data");
        assertTrue(manager.getCommunityBeanData().isEmpty());

        // Board 19 has two sub-boards, board 57 has one and board 226 has none; the hotel, flight
        // and card lists below are built from these.
        FlyDaoManager.addData("key_community_data", "{\"Variables\":{\"data\":["
                + "{\"fid\":\"19\",\"name\":\"酒店\",\"subforums\":[{\"fid\":\"190\"},{\"fid\":\"191\"}]},"
                + "{\"fid\":\"57\",\"name\":\"航空\",\"subforums\":[{\"fid\":\"570\"}]},"
                + "{\"fid\":\"226\",\"name\":\"信用卡\"}]}}");
        // A sub-board fid (191) leads to its top board, a top-board fid leads to itself, and an
        // unknown fid gives null.
        assertEquals("酒店", manager.getCommunityBeanByFid2("191").getName());
        assertEquals("航空", manager.getCommunityBeanByFid2("57").getName());
        assertNull(manager.getCommunityBeanByFid2("999"));
        // The three entries are the sub-boards across the whole tree: 190, 191 and 570.
        assertEquals(3, manager.getCommunitySubBeanData().size());
        assertEquals("190", manager.getHotelList().get(0).getFid());
        assertEquals("570", manager.getFlyList().get(0).getFid());
        // The card board has no sub-boards, so its list is empty, while recommendedCardSection
        // returns the board itself.
        assertTrue(manager.getCardList().isEmpty());
        assertEquals(2, manager.recommendedHotelSection().size());
        assertEquals("信用卡", manager.recommendedCardSection().get(0).getName());
    }
}
