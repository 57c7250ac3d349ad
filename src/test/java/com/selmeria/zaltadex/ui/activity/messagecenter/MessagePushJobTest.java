/*
 * Checks what happens when the app opens pushes through NotifcationClickUrlUtil.click. A reminder
 * push must start RemindActivity, a MessageCenterActivity, with the reminders fragment on the
 * current page. A letter push carries the sender's uid: the center built from it opens that
 * conversation once, and a later pull-to-refresh must not open it again. The test then swipes
 * pema's row, deletes it and confirms, waits until the server marks that letter hidden for me, and
 * checks that only pema's row is gone. Letters are seeded straight into the server data under its
 * lock by letter(), and user() maps a signed-in bean back to its record.
 */
package com.selmeria.zaltadex.ui.activity.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.ui.fragment.page.messagecenter.PrivateLetterFragment;
import com.selmeria.zaltadex.ui.fragment.page.messagecenter.RemindFragment;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.NotifcationClickUrlUtil;
import com.selmeria.zaltadex.utils.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import forumserver.Data;
import forumserver.ForumServer;

/**
 * Opening a push: a reminder opens the message center on its reminders tab; a letter opens its
 * conversation. A letter swiped in the letters list offers delete, and deleting removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagePushJobTest {

    @Rule
    public ForumTestServer forum = new ForumTestServer();

    @Test
    public void reminderPushOpensTheRemindersTab() {
        Application app = RuntimeEnvironment.getApplication();
        // A reminder push with an empty extra; the activity is started through the application
        // context, so that is where it is recorded.
        NotifcationClickUrlUtil.click(app, NotifcationClickUrlUtil.remind, "");
        Intent push = shadowOf(app).getNextStartedActivity();
        assertEquals(RemindActivity.class.getName(), push.getComponent().getClassName());

        // Assigning a RemindActivity to a MessageCenterActivity variable compiles only because
        // RemindActivity is a subclass.
        MessageCenterActivity center = Robolectric.buildActivity(RemindActivity.class, push).setup().get();
        ViewPager pager = center.findViewById(R.id.fm_message_center_vp);
        assertEquals(2, pager.getAdapter().getCount()); // reminders and letters
        // Only the fragment's type is checked, so getItem returning a new instance for the current
        // page is enough.
        Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(String.valueOf(shown), shown instanceof RemindFragment);
    }

    @Test
    public void letterPushOpensItsConversationAndASwipedLetterIsDeleted() throws Exception {
        // user() looks up the server's record for each signed-in user by uid; me is signed in last
        // and is the current user.
        Data.User a = user(forum.signIn("13800000001"));
        Data.User me = user(forum.signIn("13800000002"));
        Data.User c;
        synchronized (forum.data()) {
            // pema is added straight into the data with an empty phone and never signs in.
            c = forum.data().addUser("pema", "");
        }
        letter(a, me, "Is the Doha lounge open at night?");

        Application app = RuntimeEnvironment.getApplication();
        // A letter push whose extra is A's uid.
        NotifcationClickUrlUtil.click(app, NotifcationClickUrlUtil.PM, String.valueOf(a.uid));
        // The push started the center; building it from that intent keeps the uid extra that leads
        // to A's conversation.
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        PrivateLetterFragment fragment = null;
        // The last matching fragment wins; if none is attached, fragment stays null and the next
        // line fails.
        for (Fragment f : center.getSupportFragmentManager().getFragments()) {
            if (f instanceof PrivateLetterFragment) fragment = (PrivateLetterFragment) f;
        }
        ListView letters = fragment.listView;
        LocalHttp.await(() -> Screens.shows(letters, a.username));
        // Idling one second runs delayed work, after which the center has started the pushed
        // conversation.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent opened = shadowOf(center).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
        ListView said = chat.findViewById(R.id.listview);
        LocalHttp.await(() -> said.getAdapter().getCount() == 1);
        assertEquals(String.valueOf(a.uid), opened.getStringExtra("uid"));
        assertEquals("Is the Doha lounge open at night?", ((JSONObject) said.getAdapter().getItem(0)).getString("message"));

        // pema's letter comes; the list pulled down shows it and does not open the pushed conversation again
        letter(c, me, "Meet in Lhasa?");
        // headerRefreshing starts the list's pull-down refresh just as a drag would.
        fragment.pullToRefreshView.headerRefreshing();
        LocalHttp.await(() -> Screens.shows(letters, "pema"));
        // The same one-second idle as before gives any delayed open time to run; none may start
        // this time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull("the conversation opened again", shadowOf(center).getNextStartedActivity());

        // pema's row swiped to the left shows its delete button; delete, confirm
        View row = null;
        // Rows are found by name because pema's position depends on the list's order.
        for (int i = 0; i < letters.getChildCount(); i++) {
            TextView name = letters.getChildAt(i).findViewById(R.id.listview_item_remind_type);
            if ("pema".contentEquals(name.getText())) row = letters.getChildAt(i);
        }
        // The vertical middle of pema's row, in the list's coordinates.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A swipe from 10 px inside the right edge to 10 px from the left, in 50 ms steps, then
        // released.
        letters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, letters.getWidth() - 10, y, 0));
        letters.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, letters.getWidth() / 2f, y, 0));
        letters.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, y, 0));
        letters.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, y, 0));
        // Lets the swipe settle so the delete button is shown before it is tapped.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Screens.tap(row, "删除");
        // The confirm dialog also shows 删除; tapping it confirms the delete.
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        // Index 1 is pema's letter, added second; deleting adds my uid to its hidden list instead
        // of removing the row.
        LocalHttp.await(() -> ((List<?>) forum.data().table("letters").get(1).get("hidden")).contains(me.uid));
        ShadowLooper.idleMainLooper();
        assertFalse(Screens.shows(letters, "pema"));
        assertTrue(Screens.shows(letters, a.username));
    }

    private Data.User user(UserBean signedIn) {
        // The bean holds the uid as a string; it is parsed back to the users map's integer key.
        return forum.data().users.get(Integer.parseInt(signedIn.getMember_uid()));
    }

    /** A letter already sent (the job here is not writing it). */
    private void letter(Data.User from, Data.User to, String text) {
        // Written under the data's lock, so the server never reads the letters table while a row
        // is being added.
        synchronized (forum.data()) {
            // Each seeded letter is new and has an empty hidden list, which the delete later adds
            // uids to.
            forum.data().table("letters").add(ForumServer.map("id", forum.data().nextId("pmid"), "from", from.uid,
                    "to", to.uid, "message", text, "dateline", Data.now(), "isnew", true, "hidden", new ArrayList<Integer>()));
        }
    }
}
