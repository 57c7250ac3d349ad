/*
 * Reads post templates from a JSON list cached under key_thread_template_info and checks the
 * formatted strings ThreadPostManager builds from them, plus its static post-type mapping.
 */
package com.selmeria.zaltadex.manager;

import static org.junit.Assert.assertEquals;

import com.selmeria.zaltadex.dao.FlyDaoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Post templates: numbered section titles or bulleted tips of the chosen kind; the server's post types. */
@RunWith(RobolectricTestRunner.class)
public class ThreadPostManagerTest {

    @Test
    public void templateTitlesAreNumberedAndTipsBulleted() {
        FlyDaoManager.addData("key_thread_template_info", "{\"Variables\":{\"data\":["
                + "{\"type\":\"1\",\"subdirs\":[{\"name\":\"位置\",\"tips\":[\"a\",\"b\"]},{\"name\":\"房间\",\"tips\":[\"c\"]}]},"
                + "{\"type\":\"2\",\"subdirs\":[{\"name\":\"航班\",\"tips\":[]}]}]}}");
        ThreadPostManager manager = ThreadPostManager.getInstance();
        // Titles get Chinese ordinal prefixes in subdir order, one string per subdir. The tips
        // form also gives one string per subdir, with each tip bulleted and the tips joined by
        // newlines.
        assertEquals(Arrays.asList("一、位置", "二、房间"), manager.getTemplateInfo(1, ThreadPostManager.SORT_TMPLATE_TITLE));
        assertEquals(Arrays.asList("•a\n•b", "•c"), manager.getTemplateInfo(1, ThreadPostManager.SORT_TMPLATE_TIPS));
        assertEquals(Arrays.asList("一、航班"), manager.getTemplateInfo(2, ThreadPostManager.SORT_TMPLATE_TITLE));
        // An unknown template type gives an empty list, not null.
        assertEquals(0, manager.getTemplateInfo(5, ThreadPostManager.SORT_TMPLATE_TITLE).size());

        // 13 passes through as "13", while 3 maps to "2".
        assertEquals("13", ThreadPostManager.postTypeApp(13));
        assertEquals("2", ThreadPostManager.postTypeApp(3));
    }
}
