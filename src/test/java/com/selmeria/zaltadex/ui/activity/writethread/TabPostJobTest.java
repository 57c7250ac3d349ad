/*
 * Checks the post menu with a user already signed in. The @Before step creates the user on the
 * local server, maps a session to its uid, and saves the same user in the app's stored user info,
 * so server and client agree on uid, name and mobile. The first test builds a fresh menu for each
 * button, finds the shown word, climbs to its clickable ancestor and checks which editor the tap
 * starts. The second checks two words' colours under the night skin. shownText is the depth-first
 * search both tests use.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import skin.support.SkinCompatManager;

import java.util.LinkedHashMap;
import java.util.Map;

/** The post menu, for a signed-in user with a phone: each button says what it posts, and a tap on the word opens that editor. */
@RunWith(RobolectricTestRunner.class)
public class TabPostJobTest {

    /**
     * Being a Rule field, each test gets its own server and data.
     */
    @Rule
    public ForumTestServer forum = new ForumTestServer();

    @Before
    public void signIn() throws Exception {
        Data.User me = forum.data().addUser("alice", "13800000001");
        // The session key maps to the new user's uid, so server requests from this session are
        // made as that user.
        forum.data().sessions.put("session-alice", me.uid);
        UserBean bean = new UserBean();
        bean.setMember_uid(String.valueOf(me.uid));
        bean.setMember_username(me.username);
        bean.setMobile(me.mobile);
        // Saved before any activity is built, so the menu finds a signed-in user with a mobile
        // number.
        SharedPreferencesString.getInstances().saveUserinfo(bean);
    }

    @Test
    public void eachButtonSaysWhatItPosts() {
        // LinkedHashMap keeps insertion order, so the buttons are tried in this order and the
        // first word whose tap goes wrong names the failure.
        Map<String, Class<? extends Activity>> buttons = new LinkedHashMap<>();
        buttons.put("投票", VotePostThreadActivity.class);
        buttons.put("发布视频", VideoPostActivity.class);
        buttons.put("板块灌水", TabPlatePostActivity.class);
        buttons.put("好价", GoodPricePostActivity.class);
        buttons.put("卡片", TemplatePostThreadActivity.class);
        buttons.put("快速发帖", FastPostThreadActivity.class);
        buttons.put("高级发帖", AdvancedPostThreadActivity.class);
        for (Map.Entry<String, Class<? extends Activity>> button : buttons.entrySet()) {
            // A new menu each round, so every tap starts from an untouched screen; visible() is
            // needed because shownText only matches views that are shown.
            ActivityController<TabPostActivity> shown = Robolectric.buildActivity(TabPostActivity.class).setup().visible();
            TabPostActivity menu = shown.get();
            TextView word = shownText(menu.getWindow().getDecorView(), button.getKey());
            // The word doubles as the failure message when it is not on screen.
            assertNotNull(button.getKey(), word);
            View tapped = word;
            while (!tapped.isClickable()) tapped = (View) tapped.getParent(); // a tap lands on the button holding the word
            tapped.performClick();
            ShadowLooper.idleMainLooper(); // the click handler's debounce clears on the main looper
            // getNextStartedActivity consumes the started intent, so each round reads only its own
            // tap's intent.
            Intent next = shadowOf(menu).getNextStartedActivity();
            // Only class names are compared; the extras handed to each editor are not checked.
            assertEquals(button.getKey(), button.getValue().getName(), next.getComponent().getClassName());
            // Takes the menu through its lifecycle to destroyed before the next round builds
            // another.
            shown.pause().stop().destroy();
        }
    }

    /** At night 关闭 on the menu and 返回 on 选择版块 stay dark like the other words on these white screens. */
    @Test
    public void closeAndBackStayDarkOnTheWhiteScreensAtNight() {
        // The night skin is process-wide; the finally restores the default theme even when an
        // assertion fails.
        SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        try {
            // Lets the skin load's main-looper work run before the screens are built.
            ShadowLooper.idleMainLooper();
            TabPostActivity menu = Robolectric.buildActivity(TabPostActivity.class).setup().visible().get();
            assertEquals(0xFF333333, shownText(menu.getWindow().getDecorView(), "关闭").getCurrentTextColor());
            ForumChooseActivity choose = Robolectric.buildActivity(ForumChooseActivity.class).setup().visible().get();
            assertEquals(0xFF333333, shownText(choose.getWindow().getDecorView(), "返回").getCurrentTextColor());
        } finally {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
    }

    /**
     * Searches depth-first in child order and returns the first TextView that is shown and whose
     * text equals the string, or null. contentEquals compares character content, so styled text
     * matches too.
     */
    private static TextView shownText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
