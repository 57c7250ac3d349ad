/*
 * Covers two paths into the message center. In the first, A replies to B's thread and sends it a
 * flower. Then B's mine tab must show the remind dot, the reminders list must show both notices,
 * and opening the center must clear B's unread count on the server and the tab badges. In the
 * second, a system notice with a relative link is written straight into the data. The test taps
 * the link's words in SystemMessageActivity and checks that the started intent targets
 * SystemWebActivity with the full URL. The helpers find views and fragments by walking the view
 * tree or the fragment manager, and count unread notices.
 */
package com.selmeria.zaltadex.ui.activity.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.manager.BaseDataManager;
import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.fragment.page.messagecenter.RemindFragment;
import com.selmeria.zaltadex.ui.view.PagerSlidingTabStrip;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * A replies to B's thread and sends it a flower; B's mine tab shows the new-message dot, the
 * message center lists both notices, and opening it marks them read (its tab badges go).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @Rule
    public final ForumTestServer forum = new ForumTestServer();

    @Test
    public void aReplyAndAFlowerReachTheAuthorsMessageCenter() throws Exception {
        // B signs in and posts the thread; A then signs in and becomes the replier.
        Data.User b = ForumJobs.signIn(forum, "13800000002");
        Data.Topic thread = ForumJobs.thread(forum.server, b, 60, "Lounges in Doha", "Which one is quiet?");
        ForumJobs.signIn(forum, "13800000001");
        NormalThreadActivity screen = Robolectric.buildActivity(NormalThreadActivity.class,
                new Intent().putExtra("tid", String.valueOf(thread.tid))).setup().get();
        // The thread is ready once its WebView has received HTML through loadDataWithBaseURL; the
        // reply field is used only after that.
        LocalHttp.await(() -> shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null);
        // Clicking the bottom field opens an AlertDialog for the reply instead of typing in place.
        screen.findViewById(R.id.normal_bottom_et).performClick();
        AlertDialog reply = (AlertDialog) ShadowDialog.getLatestDialog();
        // editText() searches the dialog's views depth first and returns the first EditText it
        // meets.
        editText(reply.getWindow().getDecorView()).setText("The one upstairs");
        reply.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LocalHttp.await(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        TextView flowers = screen.findViewById(R.id.post_details_send_flower);
        flowers.performClick();
        // A flower count of 1 shows that the server accepted the flower.
        LocalHttp.await(() -> "1".contentEquals(flowers.getText()));

        ForumJobs.signIn(forum, "13800000002");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_tab_mine).performClick();
        // The dot view may not exist until the mine tab is built, so it is checked for null before
        // isShown.
        LocalHttp.await(() -> home.findViewById(R.id.iv_remind_number) != null && home.findViewById(R.id.iv_remind_number).isShown());
        assertTrue("the new-message dot", home.findViewById(R.id.iv_remind_number).isShown());

        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        ListView list = remind(center).listView;
        // The count comes from the data, but text() reads laid-out rows, so the child count is
        // awaited as well.
        LocalHttp.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        LocalHttp.await(() -> list.getChildCount() == 2);
        // The flower came after the reply and is row 0, so newer notices are listed first.
        assertTrue(text(list, 0), text(list, 0).contains("送了一朵花"));
        assertTrue(text(list, 1), text(list, 1).contains("回复了您的帖子 Lounges in Doha"));
        PagerSlidingTabStrip tabs = center.findViewById(R.id.task_tabstrip);
        // Opening the center must mark B's notices read on the server before the tab badges can be
        // trusted.
        LocalHttp.await(() -> unread(forum.data(), b) == 0);
        // the screen's own count may answer before or after the list is read; a new count shows none
        BaseDataManager.getInstance().requestGetNum();
        LocalHttp.await(() -> !tabs.isShowRemindIcon(0));
        assertFalse(tabs.isShowRemindIcon(0));
        assertFalse(tabs.isShowRemindIcon(1));
        assertEquals(0, unread(forum.data(), b));
    }

    @Test
    public void aLinkInASystemNoticeOpensInTheAppsWebPage() throws Exception {
        Data.User me = ForumJobs.signIn(forum, "13800000003");
        // The shared data is written under its own lock, as the other direct writes in these tests
        // are.
        synchronized (forum.data()) {
            // A system notice for me whose HTML holds a bold heading and a relative link.
            forum.data().notify(me.uid, "system", null,
                    "<b>规则更新</b><br />请阅读<a href=\"forum.php?mod=rules\">新版规则</a>", 0, 0);
        }
        SystemMessageActivity system = Robolectric.buildActivity(SystemMessageActivity.class).setup().visible().get();
        View root = system.getWindow().getDecorView();
        // The HTML is shown as plain text, so 请阅读 and the link's words appear together as 请阅读新版规则.
        LocalHttp.await(() -> Screens.shows(root, "请阅读新版规则"));
        TextView body = root.findViewById(R.id.tv_content);
        // The offset is one character into the link's words, so the touch falls inside the link
        // and not on its edge.
        int at = body.getText().toString().indexOf("新版规则") + 1;
        // x is that character's horizontal position plus the left padding, in the TextView's own
        // coordinates.
        float x = body.getTotalPaddingLeft() + body.getLayout().getPrimaryHorizontal(at);
        // y is 5 px above the baseline of the line holding that character, so it lands within the
        // line's text.
        float y = body.getTotalPaddingTop() + body.getLayout().getLineBaseline(body.getLayout().getLineForOffset(at)) - 5;
        long t = SystemClock.uptimeMillis();
        // A tap: a down event and an up event at the same point, 50 ms apart.
        body.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        body.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent opened = shadowOf(system).getNextStartedActivity();
        // The intent may name its target by component or by action, so whichever is present is
        // compared with SystemWebActivity's name.
        assertEquals(SystemWebActivity.class.getName(), opened.getComponent() == null ? opened.getAction() : opened.getComponent().getClassName());
        // The relative href is expanded against the forum's address, so only the end of the URL is
        // checked.
        assertTrue(opened.getStringExtra("url"), opened.getStringExtra("url").endsWith("/forum.php?mod=rules"));
    }

    /** B's notices of the message tab (all but system ones) that are still new on the server. */
    private static int unread(Data d, Data.User b) {
        // Each matching notice adds one. isnew goes through String.valueOf, so a stored number 1
        // and a stored string "1" both count as new.
        int n = 0;
        for (Map<String, Object> notice : d.table("notifications")) {
            n += notice.get("uid").equals(b.uid) && !"system".equals(notice.get("noticetype"))
                    && "1".equals(String.valueOf(notice.get("isnew"))) ? 1 : 0;
        }
        return n;
    }

    private static String text(ListView list, int row) {
        // Reads a laid-out row, so it works only for rows that currently have a child view.
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_content)).getText().toString();
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        // The loop condition tests for ViewGroup, so a leaf that is not an EditText ends with
        // null.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Returns null if no RemindFragment is attached to the center.
     */
    private static RemindFragment remind(MessageCenterActivity center) {
        for (Fragment f : center.getSupportFragmentManager().getFragments()) {
            if (f instanceof RemindFragment) return (RemindFragment) f;
        }
        return null;
    }
}
