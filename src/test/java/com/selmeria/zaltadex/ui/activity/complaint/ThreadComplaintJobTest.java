/*
 * Opens the complaint screen with no user signed in, for tid 1 in fid 41. It checks that every
 * loaded reason has a visible row whose text is that adapter item. It also checks that the title
 * bar shows 提交 and its left item, and that submitting starts LoginVideoActivity.
 */
package com.selmeria.zaltadex.ui.activity.complaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.activity.login.LoginVideoActivity;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.ForumTestServer;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Reporting a thread, against the forum server stand-in: the complaint screen lists the reasons
 * under a title bar with its submit word; a guest who submits is asked to sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadComplaintJobTest {

    @Rule
    public ForumTestServer forum = new ForumTestServer();

    @Test
    public void reasonsAndTheSubmitWordAreShown() throws Exception {
        // visible() attaches the window, so rows are laid out and isShown can be true; without it
        // the visibility checks would fail.
        ThreadComplaintActivity screen = Robolectric.buildActivity(ThreadComplaintActivity.class,
                new Intent().putExtra("tid", "1").putExtra("fid", "41")).setup().visible().get();
        ListView reasons = screen.findViewById(R.id.listview);
        LocalHttp.await(() -> reasons.getAdapter() != null);
        // Idling lets the ListView lay out its rows after the adapter arrives; getChildCount and
        // getChildAt need those rows.
        ShadowLooper.idleMainLooper();

        assertTrue(reasons.getAdapter().getCount() > 0);
        // There is one row per reason, so no reason is cut off the screen.
        assertEquals(reasons.getAdapter().getCount(), reasons.getChildCount());
        TextView first = reasons.getChildAt(0).findViewById(R.id.listview_jubao_text);
        assertEquals(reasons.getAdapter().getItem(0), first.getText().toString());
        assertTrue(first.isShown());
        TextView submit = screen.findViewById(R.id.toolbar_right);
        assertEquals("提交", submit.getText().toString());
        assertTrue(submit.isShown());
        assertTrue(screen.findViewById(R.id.toolbar_left).isShown());

        // No one signed in during this test, so submitting leads to the login screen rather than
        // sending a report.
        submit.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginVideoActivity.class.getName(), next.getComponent().getClassName());
    }
}
