/*
 * Signs a user in, posts five threads and a sixth whose extra data ties it to collection 1, then
 * opens the home screen and finds the 精选 fragment among the nested fragments. Once the collection
 * thread shows, the test reads every title in the list, sorts the titles and compares them with
 * six expected ones. A thread shown by both the picks and the newest threads would appear twice,
 * making the list longer and the equality fail.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.HomeActivity;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** 精选 shows each thread once: the editors' picks, the newest threads and the user's own just-posted topic thread. */
@RunWith(RobolectricTestRunner.class)
public class HomeChoiceJobTest {

    @Rule
    public final ForumTestServer forum = new ForumTestServer();

    @Test
    public void picksShowOnceEach() throws Exception {
        Data.User me = ForumJobs.signIn(forum, "13800000001");
        for (int i = 1; i <= 5; i++) { // the editors name 1-3
            ForumJobs.thread(forum.server, me, 58, "Pick " + i, "Quiet seats");
        }
        // Setting collectionid to 1 in the thread's extra data makes it the topic thread, and the
        // same signed-in user posts it, so it is the user's own.
        ForumJobs.thread(forum.server, me, 58, "My topic post", "Quiet seats").extra.put("collectionid", "1");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LocalHttp.await(() -> choice(home.getSupportFragmentManager()) != null); // pages built with the topic tabs
        View picks = choice(home.getSupportFragmentManager()).getView();
        // Waits for the topic thread before reading the titles, so the list is read with all six
        // threads in it.
        LocalHttp.await(() -> Screens.shows(picks, "My topic post"));
        // Copied into a new list so it can be sorted; the order on screen is not under test.
        List<String> shown = new ArrayList<>(Screens.texts(picks, R.id.msgText));
        Collections.sort(shown);
        assertEquals(Arrays.asList("My topic post", "Pick 1", "Pick 2", "Pick 3", "Pick 4", "Pick 5"), shown);
    }

    private static Fragment choice(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            // Depth-first: a fragment that is not 精选 has its child fragments searched, so the page
            // is found however deep the tabs nest; null when nothing matches anywhere.
            Fragment found = f instanceof NewHomeChoiceFragment ? f : choice(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
