/*
 * Checks the layout and skin of the conversation screen and the system messages screen. Before
 * each test, alice is signed in without any request: she is added to the server data, a session
 * key is mapped to her uid, and a UserBean with her uid and name is saved to
 * SharedPreferencesString. Each test then adds bob and opens ChatActivity with his uid and name as
 * extras. The layout test measures heights against the decor view's height. The skin test loads
 * the night skin while the conversation is already open and always restores the default theme
 * afterwards.
 */
package com.selmeria.zaltadex.ui.activity.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.ForumTestServer;

import forumserver.Data;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import skin.support.SkinCompatManager;

/**
 * A conversation and the system messages, opened against the forum server stand-in: the title bar
 * takes a title bar's height, so the letters' list and the input box (or the messages' list) have
 * the rest of the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenJobTest {

    @Rule
    public ForumTestServer forum = new ForumTestServer();

    /**
     * Sign-in writes state straight into both sides, so the server knows the session and the app
     * knows the user without going through the login screen.
     */
    @Before
    public void signIn() throws Exception {
        Data.User me = forum.data().addUser("alice", "13800000001");
        forum.data().sessions.put("session-alice", me.uid);
        UserBean bean = new UserBean();
        bean.setMember_uid(String.valueOf(me.uid));
        bean.setMember_username(me.username);
        SharedPreferencesString.getInstances().saveUserinfo(bean);
    }

    @Test
    public void titleBarLeavesTheScreenToTheListAndTheInputBox() {
        Data.User bob = forum.data().addUser("bob", "13800000002");
        Activity chat = Robolectric.buildActivity(ChatActivity.class, new Intent()
                .putExtra("uid", String.valueOf(bob.uid)).putExtra("name", bob.username)).setup().visible().get();
        // Idling finishes layout, so the heights read below are real values rather than zero.
        ShadowLooper.idleMainLooper();
        View bar = chat.findViewById(R.id.tool_bar);
        View list = chat.findViewById(R.id.listview);
        View input = chat.findViewById(R.id.et_content);
        // The decor view's height is the whole window and serves as the yardstick for both
        // half-screen checks.
        int screen = chat.getWindow().getDecorView().getHeight();
        // dp() converts 48 dp to pixels: for example 48 px at density 1.0 or 96 px at density 2.0.
        assertEquals(dp(chat, 48), bar.getHeight());
        // The list taking more than half the window shows that the bar and the input box leave it
        // most of the screen.
        assertTrue("letters' list " + list.getHeight(), list.getHeight() > screen / 2);
        Rect box = new Rect();
        assertTrue(input.getGlobalVisibleRect(box));
        // The visible part's height equals the box's full height only when none of the box is
        // clipped off screen.
        assertEquals(input.getHeight(), box.height());
        assertTrue(chat.findViewById(R.id.tv_send).isShown());

        Activity system = Robolectric.buildActivity(SystemMessageActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        assertEquals(dp(system, 48), system.findViewById(R.id.tool_bar).getHeight());
        // On the system screen, fl_content holds the messages' list and must take more than half
        // the conversation's window height.
        assertTrue(system.findViewById(R.id.fl_content).getHeight() > screen / 2);
    }

    /** The night skin, loaded while the conversation is open, lightens its title bar's words and 发送. */
    @Test
    public void nightSkinLightensTheConversationsWords() {
        Data.User bob = forum.data().addUser("bob", "13800000002");
        Activity chat = Robolectric.buildActivity(ChatActivity.class, new Intent()
                .putExtra("uid", String.valueOf(bob.uid)).putExtra("name", bob.username)).setup().visible().get();
        ViewGroup bar = chat.findViewById(R.id.tool_bar);
        TextView send = chat.findViewById(R.id.tv_send);
        // Before the night skin is loaded, the bar's shown words are #333333.
        assertWords(bar, Color.parseColor("#333333"));
        SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        try {
            // Idling lets the skin change reach the views that are already open before their
            // colours are read.
            ShadowLooper.idleMainLooper();
            assertWords(bar, ContextCompat.getColor(chat, R.color.skin_main_font_night));
            assertEquals(ContextCompat.getColor(chat, R.color.skin_main_font_secondary_night), send.getCurrentTextColor());
        } finally {
            // Restored even when an assertion fails, since the skin manager would keep the night
            // skin for later tests.
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
    }

    /** The title bar's shown words (title and 返回) have this colour. */
    private static void assertWords(ViewGroup bar, int color) {
        // Only direct children that are TextViews and currently shown are checked; hidden or
        // nested words are skipped.
        for (int i = 0; i < bar.getChildCount(); i++) {
            View v = bar.getChildAt(i);
            // The word's text is the failure message, so a failure names the word with the wrong
            // colour.
            if (v instanceof TextView && v.isShown()) assertEquals(((TextView) v).getText().toString(), color, ((TextView) v).getCurrentTextColor());
        }
    }

    private static int dp(Activity activity, float value) {
        // applyDimension multiplies by the display density, and the cast truncates: for example 48
        // at density 1.5 gives 72.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
