/*
 * Each test signs in on the rule's server and walks a punch-in or map flow. Each next screen is
 * built from the Intent the previous one started, read through its Robolectric shadow. The paging
 * and map tests put rows straight into the server's punch table. They then point HttpUrlUtils'
 * host at a missing path or at a separate LocalHttp so that one request fails, and the paging test
 * points the host back afterwards. The night test keeps its skin inside try/finally. The link test
 * stores the start page's first-run flag before the start screen reads it.
 */
package com.selmeria.zaltadex.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.ui.StartupPageActivity;
import com.selmeria.zaltadex.ui.activity.writethread.DeclareActivity;
import com.selmeria.zaltadex.ui.activity.writethread.TabPostActivity;
import com.selmeria.zaltadex.ui.fragment.page.PunchRecordFragment;
import com.selmeria.zaltadex.utils.ForumJobs;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.Screens;
import com.selmeria.zaltadex.utils.SharedPreferencesString;

import forumserver.Data;
import forumserver.ForumServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import skin.support.SkinCompatManager;

import java.util.ArrayList;

/**
 * A punch-in at the nearest hotel from the post menu, with a review, is listed in the records and
 * counted on the punch map; an ixvovia profile map link from outside opens the punch map.
 */
@RunWith(RobolectricTestRunner.class)
public class PunchJobTest {

    /**
     * JUnit builds a new test object for each method, so each test gets a new server from this
     * field.
     */
    @Rule
    public ForumTestServer forum = new ForumTestServer();

    @Test
    public void punchInIsListedInTheRecordsAndCountedOnTheMap() throws Exception {
        forum.signIn("13800138001");
        TabPostActivity post = Robolectric.buildActivity(TabPostActivity.class).setup().get();
        TextView hotel = post.findViewById(R.id.tv_hotel_name);
        // the device's position (the app's default fix, in 上海): the nearest catalogue hotel
        LocalHttp.await(() -> hotel.getText().length() > 0);
        // The hotel name is filled by a request, so it is read only after the wait above.
        assertEquals("上海索菲特海仑宾馆", hotel.getText().toString());
        post.findViewById(R.id.tv_punch).performClick();
        // peekNextStartedActivity looks at the started Intent without taking it, so the wait can
        // test it and getNextStartedActivity can still take it on the next line.
        LocalHttp.await(() -> shadowOf(post).peekNextStartedActivity() != null);
        PunchSuccessActivity done = Robolectric.buildActivity(PunchSuccessActivity.class,
                shadowOf(post).getNextStartedActivity()).setup().get();
        // The success screen shows the punches stored for this user: one after this first
        // punch-in.
        assertEquals("已打卡1次", ((TextView) done.findViewById(R.id.tvPunch)).getText().toString());
        // The review screen's Intent is taken with no wait, so the success screen must have
        // started it during its own setup.
        Intent review = shadowOf(done).getNextStartedActivity();
        DeclareActivity declare = Robolectric.buildActivity(DeclareActivity.class, review).setup().get();
        View tags = declare.getWindow().getDecorView();
        // The tags come from a request, so the taps wait until 干净 is on screen. The second tap is
        // on the review's send label, and the screen finishing marks the review as sent.
        LocalHttp.await(() -> Screens.shows(tags, "干净"));
        Screens.tap(tags, "干净");
        Screens.tap(tags, "给索菲特海仑表个态");
        LocalHttp.await(declare::isFinishing);

        PunchRecordActivity records = Robolectric.buildActivity(PunchRecordActivity.class).setup().get();
        View page = records.getWindow().getDecorView();
        Screens.tap(page, "打卡记录");
        // The records list fills only after its 打卡记录 tab is tapped, and each row is titled as
        // city, a middle dot, then hotel.
        LocalHttp.await(() -> Screens.texts(page, R.id.title).contains("上海 · 上海索菲特海仑宾馆"));
        assertEquals("1次", ((TextView) records.findViewById(R.id.punchNum)).getText().toString());
        // Only tagView is searched, so the check is on the review's own tag and not on any other
        // 干净 on the page.
        assertTrue("the review's tag", Screens.shows(page.findViewById(R.id.tagView), "干净"));

        Screens.tap(page, "查看打卡地图");
        PunchRecordMapActivity map = Robolectric.buildActivity(PunchRecordMapActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        View cities = map.getWindow().getDecorView();
        LocalHttp.await(() -> Screens.texts(cities, R.id.punch_city_name).contains("上海"));
        // One punch-in gives one city and one hotel in the map's counts.
        assertEquals("1座城市，", ((TextView) map.findViewById(R.id.cityNum)).getText().toString());
        assertEquals("1家酒店", ((TextView) map.findViewById(R.id.hotelNum)).getText().toString());
    }

    /** A next page of punch records that failed to come is asked for again on the next scroll to the end. */
    @Test
    public void aFailedNextPageOfRecordsIsAskedForAgain() throws Exception {
        Data.User me = ForumJobs.signIn(forum, "13800138004");
        // The 22 rows are added while holding the monitor of forum.data(), as the map test also
        // does, so code that locks the same object never sees part of the batch.
        synchronized (forum.data()) {
            for (int i = 0; i < 22; i++) {
                // Each seeded row takes its id from the data's punch counter and gets its own
                // hotel name, with hid and cityid "0", empty coordinates and an empty review list.
                forum.data().table("punch").add(ForumServer.map("id", forum.data().nextId("punch"), "uid", me.uid,
                        "hid", "0", "hotelname", "酒店" + i, "cityid", "0", "cityname", "上海", "addtime", Data.now(),
                        "latitude", "", "longitude", "", "review", new ArrayList<String>(), "score", ""));
            }
        }
        PunchRecordActivity records = Robolectric.buildActivity(PunchRecordActivity.class).setup().get();
        Screens.tap(records.getWindow().getDecorView(), "打卡记录");
        // The loop keeps the last PunchRecordFragment in the manager. With none attached, fragment
        // stays null and the next line throws.
        PunchRecordFragment fragment = null;
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (f instanceof PunchRecordFragment) {
                fragment = (PunchRecordFragment) f;
            }
        }
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        LocalHttp.await(() -> list.getAdapter().getItemCount() == 21); // 20 records and the footer
        // Pointing the host at a path that does not exist makes the next-page request fail while
        // the first page stays shown.
        HttpUrlUtils.HttpRequest.setHostUrl(forum.server.address() + "/missing");
        Screens.scrollToEnd(list);
        // fragment is assigned inside the loop, so it is not effectively final; this copy lets the
        // lambda read it.
        PunchRecordFragment shown = fragment;
        // The wait ends when the failed request is over, so the host is put back only after the
        // failure has been handled.
        LocalHttp.await(() -> !shown.isLoading);
        HttpUrlUtils.HttpRequest.setHostUrl(forum.server.address());
        Screens.scrollToEnd(list);
        // With the host back, the second scroll must ask for the page again, and the item count
        // grows from 21 to 22.
        LocalHttp.await(() -> list.getAdapter().getItemCount() == 22);
        assertEquals(22, list.getAdapter().getItemCount());
    }

    /** A city whose hotels failed to load stays a city on the punch map: its row asks for them again, back leaves the map. */
    @Test
    public void aCityWhoseHotelsFailedToLoadStaysACity() throws Exception {
        Data.User me = ForumJobs.signIn(forum, "13800138005");
        synchronized (forum.data()) {
            // One punch in city 321 at hotel 77, so the map has a single 上海 row whose hotels are
            // asked for by that city id.
            forum.data().table("punch").add(ForumServer.map("id", forum.data().nextId("punch"), "uid", me.uid,
                    "hid", "77", "hotelname", "酒店", "cityid", "321", "cityname", "上海", "addtime", Data.now(),
                    "latitude", "", "longitude", "", "review", new ArrayList<String>(), "score", ""));
        }
        PunchRecordMapActivity map = Robolectric.buildActivity(PunchRecordMapActivity.class).setup().get();
        View cities = map.getWindow().getDecorView();
        LocalHttp.await(() -> Screens.texts(cities, R.id.punch_city_name).contains("上海"));
        // try-with-resources closes this server when the block ends; the host points at it before
        // the row is tapped.
        try (LocalHttp broken = new LocalHttp()) { // answers what the app can't read
            HttpUrlUtils.HttpRequest.setHostUrl(broken.url(""));
            Screens.tap(cities, "上海");
            // The first tap's hotel request fails, and the wait sees this as a toast.
            LocalHttp.await(() -> ShadowToast.getLatestToast() != null);
            // The second tap must not open anything, so no started Intent may be pending. Back
            // must then finish the map.
            Screens.tap(cities, "上海");
            assertEquals("no hotel opened by the city's id", null, shadowOf(map).getNextStartedActivity());
            map.onBackPressed();
            assertTrue(map.isFinishing());
        }
    }

    /** At night 打卡成功 is a dark sheet with light counts; 关闭 on the review's white sheet stays dark. */
    @Test
    public void punchScreensReadAtNight() throws Exception {
        forum.signIn("13800138003");
        // The skin is loaded before any screen is built, so each screen is made at night; the
        // finally restores the day theme for later tests.
        SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        try {
            TabPostActivity post = Robolectric.buildActivity(TabPostActivity.class).setup().get();
            LocalHttp.await(() -> ((TextView) post.findViewById(R.id.tv_hotel_name)).getText().length() > 0);
            post.findViewById(R.id.tv_punch).performClick();
            LocalHttp.await(() -> shadowOf(post).peekNextStartedActivity() != null);
            PunchSuccessActivity done = Robolectric.buildActivity(PunchSuccessActivity.class,
                    shadowOf(post).getNextStartedActivity()).setup().get();
            // The sheet is the first child of the content frame, which is the root of the success
            // screen's layout.
            View sheet = ((ViewGroup) done.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(ContextCompat.getColor(done, R.color.skin_main_bg_night), ((ColorDrawable) sheet.getBackground()).getColor());
            assertEquals(ContextCompat.getColor(done, R.color.skin_main_font_night), ((TextView) done.findViewById(R.id.tvPunch)).getCurrentTextColor());
            DeclareActivity declare = Robolectric.buildActivity(DeclareActivity.class, shadowOf(done).getNextStartedActivity()).setup().get();
            // 关闭 is found as the second child of the close icon's parent, so this lookup depends
            // on the label's place in that layout.
            TextView close = (TextView) ((ViewGroup) declare.findViewById(R.id.close).getParent()).getChildAt(1);
            assertEquals("关闭", close.getText().toString());
            // A fixed dark grey is expected here, not a night colour, because the review's sheet
            // is white.
            assertEquals(0xFF333333, close.getCurrentTextColor());
        } finally {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
    }

    @Test
    public void aProfileMapLinkFromOutsideShowsThePunchMap() throws Exception {
        forum.signIn("13800138002");
        SharedPreferencesString.getInstances().savaToBoolean("login_is_first", true); // agreed on an earlier start
        // commit stores the flag before the start screen reads it.
        SharedPreferencesString.getInstances().commit();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ixvovia://www.forum-site.example/profile/map"));
        // resolveActivity with flags 0 goes through the manifest's intent filters, so it checks
        // that the link itself is routed to the start screen.
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo;
        assertEquals(StartupPageActivity.class.getName(), target.name);

        StartupPageActivity start = Robolectric.buildActivity(StartupPageActivity.class, link).setup().get();
        // The start screen passes the link on to HomeActivity, and that Intent is used to build
        // home.
        LocalHttp.await(() -> shadowOf(start).peekNextStartedActivity() != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        // Idling lets the home screen act on the link and start the punch map.
        ShadowLooper.idleMainLooper();
        assertEquals(PunchRecordMapActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
