/*
 * Stores forum boards with their sub-boards through ForumModuleHelper and reads them back, either
 * whole or filtered by sub-board status. module, sub and store build the beans and wrap them in a
 * ListObjectBean, the form that insertForumModuleByDB takes. Every sub-board gets uid 42, so
 * getSubscriptionList can be queried with that uid.
 */
package com.selmeria.zaltadex.dal;

import static org.junit.Assert.assertEquals;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.entity.ForumModuleBean;
import com.selmeria.zaltadex.entity.ForumSubModuleBean;
import com.selmeria.zaltadex.model.entity.ListObjectBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The board list replaces the stored one; boards come back with their sub-boards (all or by status). */
@RunWith(RobolectricTestRunner.class)
public class ForumModuleHelperTest {

    private static ForumModuleBean module(int fid, String name, ForumSubModuleBean... subs) {
        ForumModuleBean bean = new ForumModuleBean();
        bean.setFid(fid);
        bean.setName(name);
        bean.setDataList(Arrays.asList(subs));
        return bean;
    }

    private static ForumSubModuleBean sub(int kFid, int fid, int status) {
        ForumSubModuleBean bean = new ForumSubModuleBean();
        bean.setK_fid(kFid);
        bean.setFid(fid);
        bean.setStatus(status);
        bean.setUid("42");
        return bean;
    }

    private static void store(ForumModuleHelper helper, ForumModuleBean... modules) {
        ListObjectBean list = new ListObjectBean();
        list.setDataList(Arrays.asList(modules));
        helper.insertForumModuleByDB(list);
    }

    @Test
    public void boardsAreReplacedAndReadWithTheirSubBoards() {
        ForumModuleHelper helper = new ForumModuleHelper(FlyerApplication.getContext());
        store(helper, module(9, "旧", sub(9, 90, 1)));
        // The second store replaces the first, so board 9 is gone afterwards and only boards 19
        // and 57 remain.
        store(helper, module(19, "酒店", sub(19, 190, 1), sub(19, 191, 0)), module(57, "航空", sub(57, 570, 0)));
        // A status of -1 returns every sub-board, so board 19 keeps both of its two.
        List<ForumModuleBean> all = helper.getForumModuleList(null, -1);
        assertEquals(2, all.size());
        assertEquals(2, all.get(0).getDataList().size());
        // Status 1 keeps only sub-board 190 under board 19. Board 57 stays in the list, but with
        // an empty sub-board list.
        List<ForumModuleBean> favourite = helper.getForumModuleList(null, 1);
        assertEquals(190, favourite.get(0).getDataList().get(0).getFid());
        assertEquals(Collections.emptyList(), favourite.get(1).getDataList());
        assertEquals(57, helper.getIdByName("航空"));
        // Board 9 was replaced, so looking up its name yields 0.
        assertEquals(0, helper.getIdByName("旧"));
        // Of the three stored sub-boards with uid 42, only one is returned.
        assertEquals(1, helper.getSubscriptionList("42").size());
    }
}
