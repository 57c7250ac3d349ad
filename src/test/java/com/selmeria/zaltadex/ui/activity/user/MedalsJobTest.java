/*
 * Drives the medals screen against the local forum server. A signed-in user posts one thread, then
 * the screen loads its medal grid from the server. The test checks the progress of the first two
 * medals and the popup that a tap on the second one opens.
 */
package com.selmeria.zaltadex.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.MyMedalsSubBean;
import com.selmeria.zaltadex.utils.ForumJobs;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.Screens;

import forumserver.Data;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My medals: the data file's medals with my progress from what I did (one thread posted); a tap shows it. */
@RunWith(RobolectricTestRunner.class)
public class MedalsJobTest {

    @Rule
    public final ForumTestServer forum = new ForumTestServer();

    @Test
    public void medalsShowMyProgress() throws Exception {
        // Signing in comes first so that both the thread and the later medals request act as this
        // user.
        Data.User a = ForumJobs.signIn(forum, "13800000001");
        ForumJobs.thread(forum.server, a, 60, "My first thread", "hello");
        XunzhangActivity medals = Robolectric.buildActivity(XunzhangActivity.class).setup().get();
        GridView grid = medals.findViewById(R.id.gridview);
        // The grid fills asynchronously from the server, so the test polls until all five medals
        // are in before reading any item.
        LocalHttp.await(() -> grid.getAdapter().getCount() == 5);
        MyMedalsSubBean first = (MyMedalsSubBean) grid.getAdapter().getItem(0);
        assertEquals("First post", first.getName());
        // The single thread posted above is what brings the first medal's progress to 1.
        assertEquals("1", first.getMyprogress());
        assertEquals("0", ((MyMedalsSubBean) grid.getAdapter().getItem(1)).getMyprogress());

        // Clicks position 1, the second medal, whose progress is 0, so its popup must read 0 out
        // of 5.
        grid.performItemClick(grid, 1, 1);
        LocalHttp.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertTrue(Screens.shows(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "进度：0/5"));
    }
}
