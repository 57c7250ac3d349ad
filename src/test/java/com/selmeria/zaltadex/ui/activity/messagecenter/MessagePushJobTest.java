package com.selmeria.zaltadex.ui.activity.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.fragment.page.messagecenter.RemindFragment;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.NotifcationClickUrlUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opening a push: a reminder opens the message center on its reminders tab. */
@RunWith(RobolectricTestRunner.class)
public class MessagePushJobTest {

    @Rule
    public ForumTestServer forum = new ForumTestServer();

    @Test
    public void reminderPushOpensTheRemindersTab() {
        Application app = RuntimeEnvironment.getApplication();
        NotifcationClickUrlUtil.click(app, NotifcationClickUrlUtil.remind, "");
        Intent push = shadowOf(app).getNextStartedActivity();
        assertEquals(RemindActivity.class.getName(), push.getComponent().getClassName());

        MessageCenterActivity center = Robolectric.buildActivity(RemindActivity.class, push).setup().get();
        ViewPager pager = center.findViewById(R.id.fm_message_center_vp);
        assertEquals(2, pager.getAdapter().getCount()); // reminders and letters
        Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(String.valueOf(shown), shown instanceof RemindFragment);
    }
}
