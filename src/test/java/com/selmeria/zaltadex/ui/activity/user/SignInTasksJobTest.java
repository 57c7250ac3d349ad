/*
 * Tests the member center: the daily tasks from the server, signing in, row layout, and colours by
 * day and at night. The first test checks the rows, taps 签到, then cycles the activity through
 * pause, stop, start and resume so the task list shows the sign-in task done. The second taps 签到
 * while the activity is stopped and checks that the check-in dialog fragment exists after it
 * resumes. rowColours and colour read current text colours, so whole rows are compared as lists.
 */
package com.selmeria.zaltadex.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.utils.ForumJobs;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.Screens;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import skin.support.SkinCompatManager;

/** The member center: the daily tasks of the data file; signing in gives the data file's credit, and the sign-in task shows done; the task rows stack full width with no blank lines; at night the task words, the headings and the switches' words take the skin's light colours. */
@RunWith(RobolectricTestRunner.class)
public class SignInTasksJobTest {

    @Rule
    public final ForumTestServer forum = new ForumTestServer();

    @Test
    public void signInAndTheDailyTask() throws Exception {
        ForumJobs.signIn(forum, "13800000001");
        ActivityController<MemberCenterActivity> controller = Robolectric.buildActivity(MemberCenterActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        ViewGroup daily = controller.get().findViewById(R.id.daily_task_layout);
        // Both the task list and the sign-in button come from server replies, so the test waits
        // for both.
        LocalHttp.await(() -> Screens.shows(daily, "Sign in today") && Screens.shows(root, "签到"));
        // Nothing is done yet, because the user has not signed in today.
        assertFalse(Screens.shows(daily, "已完成"));
        // Lays out the task list so that getTop, getBottom and getWidth hold real values.
        Screens.layout(daily);
        View first = daily.getChildAt(0);
        // The second row must start at or below the first row's bottom edge, and the first row
        // must span the list's full width.
        assertTrue("one full-width row under the other", daily.getChildAt(1).getTop() >= first.getBottom() && first.getWidth() == daily.getWidth());
        // Each reward line that has nothing to show must be GONE, not just empty, so it leaves no
        // blank line.
        for (int id : new int[]{R.id.feimi, R.id.card, R.id.other}) assertEquals("no blank reward line", View.GONE, first.findViewById(id).getVisibility());

        Screens.tap(root, "签到");
        LocalHttp.await(() -> Screens.shows(root, "已签到"));
        // The first day of a streak gives the 5 points that the server's data sets.
        assertTrue(Screens.shows(root, "已连续签到 1 天，获得 5 积分"));

        // Cycling the lifecycle makes the screen reload, which is when the sign-in task turns 已完成.
        controller.pause().stop().start().resume();
        LocalHttp.await(() -> Screens.shows(daily, "已完成"));
        // The other daily task is still open, so a 做任务 button remains.
        assertTrue("the reply task still to do", Screens.shows(daily, "做任务"));

        SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        try {
            // Lets queued skin updates reach the views before any colour is read.
            ShadowLooper.idleMainLooper();
            int night = ContextCompat.getColor(root.getContext(), R.color.skin_main_font_night);
            // Three colours per row, so six entries means exactly two rows, each fully in the
            // night font colour.
            assertEquals("the done and the to-do row", List.of(night, night, night, night, night, night), rowColours(daily));
            int secondary = ContextCompat.getColor(root.getContext(), R.color.skin_main_font_secondary_night);
            assertEquals(List.of(secondary, secondary), List.of(colour(root, R.id.daily_task_title), colour(root, R.id.birthday_task_title)));
            int switchNight = ContextCompat.getColor(root.getContext(), R.color.skin_main_font_night);
            assertEquals(List.of(switchNight, switchNight), List.of(colour(root, R.id.sw_sign_remind), colour(root, R.id.sw_task_tips)));
            // Day colours are checked by restoring the default inside the try. The finally
            // restores again in case an assertion failed first.
            SkinCompatManager.getInstance().restoreDefaultTheme();
            ShadowLooper.idleMainLooper();
            int day = ContextCompat.getColor(root.getContext(), R.color.skin_main_font);
            assertEquals(List.of(day, day, day, day, day, day), rowColours(daily));
            // The 高级 task heading must match whatever colour the theme gives 生日任务.
            assertEquals("as the theme's 生日任务", colour(root, R.id.birthday_task_title), colour(root, R.id.advanced_task_title));
            assertEquals(day, colour(root, R.id.sw_task_tips));
        } finally {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
    }

    @Test
    public void aSignInAnsweredWhileAwayShowsItsDialogOnReturn() throws Exception {
        ForumJobs.signIn(forum, "13800000002");
        ActivityController<MemberCenterActivity> controller = Robolectric.buildActivity(MemberCenterActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        LocalHttp.await(() -> Screens.shows(root, "签到"));
        // The activity is stopped before the tap, so the sign-in reply arrives while the screen is
        // away.
        controller.pause().stop();
        Screens.tap(root, "签到");
        LocalHttp.await(() -> Screens.shows(root, "已签到"));
        controller.start().resume();
        ShadowLooper.idleMainLooper();
        // The dialog is found through its fragment tag, which shows it was added once the screen
        // was back.
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("CheckInFragment") != null);
    }

    /** Each task row's title, reward and 做任务 / 已完成 colours, row after row. */
    private static List<Integer> rowColours(ViewGroup tasks) {
        // Walks the rows in order and appends the title, weiwang and status_tv colours of each, so
        // n rows give 3n entries.
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < tasks.getChildCount(); i++) {
            for (int id : new int[]{R.id.title, R.id.weiwang, R.id.status_tv}) {
                out.add(colour(tasks.getChildAt(i), id));
            }
        }
        return out;
    }

    /**
     * Reads the current text colour of the view with this id under the given root.
     */
    private static int colour(View root, int id) {
        return ((TextView) root.findViewById(id)).getCurrentTextColor();
    }
}
