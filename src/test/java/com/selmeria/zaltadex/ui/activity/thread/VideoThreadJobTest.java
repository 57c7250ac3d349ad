package com.selmeria.zaltadex.ui.activity.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.ui.fragment.NewVideoThreadFragment;
import com.selmeria.zaltadex.ui.fragment.page.HomeFindFragment;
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

import java.util.HashMap;
import java.util.Map;

/** A video thread in the home 发现 feed opens in the video thread screen (its player page). */
@RunWith(RobolectricTestRunner.class)
public class VideoThreadJobTest {

    @Rule
    public final ForumTestServer forum = new ForumTestServer();

    @Test
    public void aVideoThreadFromDiscoverOpensAsAVideo() throws Exception {
        Data.User a = ForumJobs.signIn(forum, "13800000001");
        Map<String, Object> video = new HashMap<>(); // as the video publisher stand-in keeps it
        video.put("vid", "v1");
        video.put("videourl", forum.server.address() + "/ugc/v1.mp4");
        video.put("thumbnail", forum.server.address() + "/ugc/v1.jpg");
        forum.data().table("videos").add(video);
        ForumJobs.thread(forum.server, a, 58, "Cabin video", "Short clip").extra.put("vids", "v1");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        View root = home.getWindow().getDecorView();
        Screens.tap(root, "发现");
        View discover = page(home, HomeFindFragment.class);
        LocalHttp.await(() -> Screens.shows(discover, "Cabin video"));
        Screens.tap(discover, "Cabin video");
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageThreadActivity.class.getName(), open.getComponent().getClassName());

        ImageThreadActivity screen = Robolectric.buildActivity(ImageThreadActivity.class, open).setup().get();
        boolean video1 = false;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            video1 |= f instanceof NewVideoThreadFragment;
        }
        assertTrue("the thread's page is the video player's", video1);
    }

    private static View page(HomeActivity home, Class<?> type) {
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    return f.getView();
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
