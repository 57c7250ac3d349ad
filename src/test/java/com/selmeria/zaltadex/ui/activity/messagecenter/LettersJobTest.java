/*
 * Plays out a letter exchange by changing who is signed in between steps. A writes to B from B's
 * page, then B opens the message center, finds the letter on the letters tab and answers it.
 * Finally A reopens the conversation to read the answer. write() serves both sends: it waits for
 * count - 1 letters, sends one, and then waits for count. Conversation rows are fastjson
 * JSONObjects, and message() reads their message field.
 */
package com.selmeria.zaltadex.ui.activity.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.PersonalLetterBean;
import com.selmeria.zaltadex.ui.activity.user.UserDatumActvity;
import com.selmeria.zaltadex.ui.fragment.page.messagecenter.PrivateLetterFragment;
import com.selmeria.zaltadex.ui.view.PagerSlidingTabStrip;
import com.selmeria.zaltadex.utils.ForumJobs;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;

import forumserver.Data;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A writes to B from B's page; B finds the letter in the message center (letters tab badged), opens and answers it; A reads the answer. */
@RunWith(RobolectricTestRunner.class)
public class LettersJobTest {

    @Rule
    public final ForumTestServer forum = new ForumTestServer();

    @Test
    public void lettersBothWays() throws Exception {
        // B signs in first only so that B exists; signing in as A next makes A the writer.
        Data.User b = ForumJobs.signIn(forum, "13800000002");
        Data.User a = ForumJobs.signIn(forum, "13800000001");
        UserDatumActvity page = Robolectric.buildActivity(UserDatumActvity.class,
                new Intent().putExtra("uid", String.valueOf(b.uid))).setup().get();
        // Waits until B's name is shown, so the page has loaded before tv_chat is clicked.
        LocalHttp.await(() -> b.username.contentEquals(((android.widget.TextView) page.findViewById(R.id.tv_name)).getText()));
        page.findViewById(R.id.tv_chat).performClick();
        // The page started a conversation; write() opens it from the recorded intent, expecting no
        // letters before the send and one after.
        write(shadowOf(page).getNextStartedActivity(), "Is the Doha lounge open at night?", 1);

        ForumJobs.signIn(forum, "13800000002");
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        PagerSlidingTabStrip tabs = center.findViewById(R.id.task_tabstrip);
        PrivateLetterFragment letters = letters(center);
        // The badge on tab 1 and the letters list both depend on requests, so both are awaited
        // together.
        LocalHttp.await(() -> tabs.isShowRemindIcon(1) && letters.datas != null && !letters.datas.isEmpty());
        PersonalLetterBean row = letters.datas.get(0);
        // In B's row, getTousername holds A's name, the other party to the conversation.
        assertEquals(a.username, row.getTousername());
        // isnew is "1" because B has not yet opened the letter.
        assertEquals("1", row.getIsnew());
        letters.listView.performItemClick(letters.listView, 0, 0);
        // From B's side, A's letter is already there, so the expected count goes from one to two.
        ChatActivity toA = write(shadowOf(center).getNextStartedActivity(), "Yes, all night.", 2);
        assertEquals("Is the Doha lounge open at night?", message(toA, 0));

        ForumJobs.signIn(forum, "13800000001");
        // A new conversation screen for A on B's uid, with no name extra this time.
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("uid", String.valueOf(b.uid))).setup().get();
        LocalHttp.await(() -> ((ListView) again.findViewById(R.id.listview)).getAdapter().getCount() == 2);
        assertEquals("Yes, all night.", message(again, 1));
    }

    /** Opens the conversation, sends a letter and waits until it lists this many letters. */
    private static ChatActivity write(Intent intent, String text, int count) throws Exception {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ListView list = chat.findViewById(R.id.listview);
        // Waiting for the existing history first keeps loaded rows from being taken for the new
        // one.
        LocalHttp.await(() -> list.getAdapter().getCount() == count - 1);
        ((EditText) chat.findViewById(R.id.et_content)).setText(text);
        chat.findViewById(R.id.tv_send).performClick();
        LocalHttp.await(() -> list.getAdapter().getCount() == count);
        // The letter just sent is the last row, at index count - 1.
        assertEquals(text, message(chat, count - 1));
        return chat;
    }

    private static String message(ChatActivity chat, int i) {
        return ((JSONObject) ((ListView) chat.findViewById(R.id.listview)).getAdapter().getItem(i)).getString("message");
    }

    /**
     * Returns null if no PrivateLetterFragment is attached to the center.
     */
    private static PrivateLetterFragment letters(MessageCenterActivity center) {
        for (Fragment f : center.getSupportFragmentManager().getFragments()) {
            if (f instanceof PrivateLetterFragment) return (PrivateLetterFragment) f;
        }
        return null;
    }
}
