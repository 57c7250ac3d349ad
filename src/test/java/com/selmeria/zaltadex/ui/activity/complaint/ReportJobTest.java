/*
 * Signs B in and has B post a thread in forum 60. It then signs A in and opens the complaint
 * screen with that thread's tid and the same fid as extras. Once the reasons load, A picks the
 * first one and submits it from the toolbar's right item. The test then checks the toast, that the
 * screen finishes, and the row stored in the server's reports table.
 */
package com.selmeria.zaltadex.ui.activity.complaint;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.utils.ForumJobs;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;

import forumserver.Data;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A reports B's thread: the screen lists the forum's reasons, A picks one and gets the forum's answer. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobTest {

    @Rule
    public final ForumTestServer forum = new ForumTestServer();

    @Test
    public void reportWithAReason() throws Exception {
        Data.User b = ForumJobs.signIn(forum, "13800000002");
        // The thread belongs to B, so A reports someone else's post; the 60 here matches the fid
        // extra passed to the screen.
        Data.Topic thread = ForumJobs.thread(forum.server, b, 60, "Cheap lounge passes here", "buy now");
        ForumJobs.signIn(forum, "13800000001");
        ThreadComplaintActivity report = Robolectric.buildActivity(ThreadComplaintActivity.class, new Intent()
                .putExtra("tid", String.valueOf(thread.tid)).putExtra("fid", "60")).setup().get();
        ListView reasons = report.findViewById(R.id.listview);
        LocalHttp.await(() -> reasons.getAdapter() != null);
        // The reasons come from the forum data: five of them, with Advertising first.
        assertEquals(5, reasons.getAdapter().getCount());
        assertEquals("Advertising", reasons.getAdapter().getItem(0));

        // Clicking row 0 selects that reason; submit sends whichever reason is selected.
        reasons.performItemClick(reasons, 0, 0);
        ForumJobs.click(report.findViewById(R.id.toolbar_right));
        LocalHttp.await(report::isFinishing);
        assertEquals("举报成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The stored report keeps the picked reason's text as message and the thread's tid, as a
        // string, as rid.
        Map<String, Object> stored = forum.data().table("reports").get(0);
        assertEquals("Advertising", stored.get("message"));
        assertEquals(String.valueOf(thread.tid), stored.get("rid"));
    }
}
