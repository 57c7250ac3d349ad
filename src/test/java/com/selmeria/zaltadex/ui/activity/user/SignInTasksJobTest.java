package com.selmeria.zaltadex.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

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

/** The member center: the daily tasks of the data file; signing in gives the data file's credit, and the sign-in task shows done. */
@RunWith(RobolectricTestRunner.class)
public class SignInTasksJobTest {

    @Rule
    public final ForumTestServer forum = new ForumTestServer();

    @Test
    public void signInAndTheDailyTask() throws Exception {
        ForumJobs.signIn(forum, "13800000001");
        ActivityController<MemberCenterActivity> controller = Robolectric.buildActivity(MemberCenterActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        View daily = controller.get().findViewById(R.id.daily_task_layout);
        LocalHttp.await(() -> Screens.shows(daily, "Sign in today") && Screens.shows(root, "签到"));
        assertFalse(Screens.shows(daily, "已完成"));

        Screens.tap(root, "签到");
        LocalHttp.await(() -> Screens.shows(root, "已签到"));
        assertTrue(Screens.shows(root, "已连续签到 1 天，获得 5 积分"));

        controller.pause().stop().start().resume();
        LocalHttp.await(() -> Screens.shows(daily, "已完成"));
        assertTrue("the reply task still to do", Screens.shows(daily, "做任务"));
    }
}
