/*
 * Robolectric tests of the screen the home 发现 feed opens. The first two tests build a visible
 * HomeActivity, tap the 发现 tab, and find the feed's view through `page`, which searches the tabs'
 * child fragments. They then tap a card and build ImageThreadActivity from the recorded intent.
 * The third test skips the home screen and fills ImageThreadActivity's static thread list
 * directly, then pages through it in a ViewPager. Server data is seeded with ForumJobs and
 * `twoPictureThread`, and every wait is on text appearing, because the pages fill from HTTP
 * answers.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.ListThreadType;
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The home 发现 feed's cards open in ImageThreadActivity: a video thread on its player page, a
 * thread with or without pictures on a page of its pictures with its subject, author and text.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoThreadJobTest {

    @Rule
    public final ForumTestServer forum = new ForumTestServer();

    @Test
    public void aVideoThreadFromDiscoverOpensAsAVideo() throws Exception {
        Data.User a = ForumJobs.signIn(forum, "13800000001");
        Map<String, Object> video = new HashMap<>(); // as the video publisher stand-in keeps it
        video.put("vid", "v1");
        // The video and thumbnail addresses point at the test server itself.
        video.put("videourl", forum.server.address() + "/ugc/v1.mp4");
        video.put("thumbnail", forum.server.address() + "/ugc/v1.jpg");
        forum.data().table("videos").add(video);
        // The thread is linked to the video row by its "vids" extra, "v1", which matches the row's
        // vid.
        ForumJobs.thread(forum.server, a, 58, "Cabin video", "Short clip").extra.put("vids", "v1");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        View root = home.getWindow().getDecorView();
        LocalHttp.await(() -> Screens.shows(root, "发现")); // the home's pages, built with its collection tabs
        Screens.tap(root, "发现");
        View discover = page(home, HomeFindFragment.class);
        LocalHttp.await(() -> Screens.shows(discover, "Cabin video"));
        Screens.tap(discover, "Cabin video");
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageThreadActivity.class.getName(), open.getComponent().getClassName());

        ImageThreadActivity screen = Robolectric.buildActivity(ImageThreadActivity.class, open).setup().get();
        boolean videoPlayer = false;
        // Any one fragment of the video fragment's type is enough to set the flag; |= keeps it
        // true once set.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            videoPlayer |= f instanceof NewVideoThreadFragment;
        }
        assertTrue("the thread's page is the video player's", videoPlayer);
    }

    @Test
    public void aCardOpensOnItsSubjectAuthorTextAndPictures() throws Exception {
        Data.User a = ForumJobs.signIn(forum, "13800000002");
        twoPictureThread(a);
        ForumJobs.thread(forum.server, a, 58, "Lounge hours", "Open from five");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        View root = home.getWindow().getDecorView();
        LocalHttp.await(() -> Screens.shows(root, "发现"));
        Screens.tap(root, "发现");
        View discover = page(home, HomeFindFragment.class);
        LocalHttp.await(() -> Screens.shows(discover, "Lounge hours"));
        // Each card gives the subject to tap, the expected text, and the expected picture counter.
        // The counter is null for the thread without pictures, which is expected to show none.
        for (String[] card : new String[][] {{"Runway at dawn", "Two shots from the gate", "1/2"},
                {"Lounge hours", "Open from five", null}}) {
            Screens.tap(discover, card[0]);
            ImageThreadActivity screen = Robolectric.buildActivity(ImageThreadActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup().get();
            // The page fills from the server after it is built, so the title is waited for before
            // any text is read.
            LocalHttp.await(() -> Screens.shows(screen.getWindow().getDecorView(), card[0]));
            View page = screen.getWindow().getDecorView();
            assertEquals(Arrays.asList(card[0], card[1], a.username),
                    Arrays.asList(text(page, R.id.tv_title), text(page, R.id.tv_content), text(page, R.id.tv_name)));
            assertEquals("the picture count", card[2],
                    Screens.texts(page, R.id.tv_index).isEmpty() ? null : text(page, R.id.tv_index));
        }
    }

    /** "Runway at dawn" with two pictures in its first post, as the picture store keeps them. */
    private Data.Topic twoPictureThread(Data.User a) {
        Data.Topic pictures = ForumJobs.thread(forum.server, a, 58, "Runway at dawn", "Two shots from the gate");
        for (String name : new String[] {"one", "two"}) {
            Data.Attachment p = new Data.Attachment();
            // Each picture gets a fresh attachment id and is added to the first post's list, so
            // that post holds exactly these two pictures.
            p.aid = forum.data().nextId("aid");
            p.uid = a.uid;
            p.path = "forum/2024/05/01/" + name + ".jpg";
            forum.data().attachments.put(p.aid, p);
            forum.data().firstPost(pictures).aids.add(p.aid);
        }
        return pictures;
    }

    @Test
    public void aPictureThreadPagedAwayAndBackKeepsItsPictureCount() throws Exception {
        Data.User a = ForumJobs.signIn(forum, "13800000003");
        Data.Topic pictures = twoPictureThread(a);
        // The activity reads its threads from this static list instead of from the intent, which
        // is why the intent built next is empty.
        ImageThreadActivity.mListThread = Arrays.asList(new ListThreadType(String.valueOf(pictures.tid), 2),
                new ListThreadType(String.valueOf(ForumJobs.thread(forum.server, a, 58, "Lounge hours", "Open from five").tid), 2),
                new ListThreadType(String.valueOf(ForumJobs.thread(forum.server, a, 58, "Gate nine", "Quiet seats").tid), 2));
        ImageThreadActivity screen = Robolectric.buildActivity(ImageThreadActivity.class, new Intent()).setup().get();
        View page = screen.getWindow().getDecorView();
        ViewPager threads = screen.findViewById(R.id.view_pager);
        // The first thread's counter must be showing before paging away, so the later check
        // compares a page that was built again with one that was really drawn.
        LocalHttp.await(() -> "1/2".equals(text(page, R.id.tv_index)));
        threads.setCurrentItem(2, false); // two pages on, the first thread's page is let go
        LocalHttp.await(() -> "Gate nine".equals(text(page, R.id.tv_title)));
        threads.setCurrentItem(0, false); // and built again on the way back
        LocalHttp.await(() -> "Runway at dawn".equals(text(page, R.id.tv_title)));
        assertEquals("1/2", text(page, R.id.tv_index));
    }

    private static String text(View root, int id) {
        // Returns the first view's text for the id; when no such view exists, `get(0)` throws.
        // Callers that allow a missing view check `isEmpty` first.
        return Screens.texts(root, id).get(0);
    }

    private static View page(HomeActivity home, Class<?> type) {
        // Looks one level down, in each top-level fragment's child fragments, and never checks the
        // top-level fragments themselves.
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
