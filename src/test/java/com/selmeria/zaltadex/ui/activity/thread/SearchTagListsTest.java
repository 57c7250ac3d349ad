/*
 * Robolectric test that seeds one thread on the local forum server and then, for each of two
 * search words, runs the thread search screen and taps the tag row that appears. It checks that
 * the tap starts the expected list screen, builds that screen from the recorded intent, and waits
 * until the given article title shows on it. Both cases go through `open`, which builds a fresh
 * search screen every time, so the second case does not depend on the first one's screen state.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.activity.search.ThreadSearchActivity2;
import com.selmeria.zaltadex.utils.ForumJobs;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A search's tag rows open the guides list (a 攻略 tag) and the reports list, each listing its articles. */
@RunWith(RobolectricTestRunner.class)
public class SearchTagListsTest {

    @Rule
    public ForumTestServer forum = new ForumTestServer();

    @Test
    public void guidesAndReportsOpenedFromSearchListTheirArticles() throws Exception {
        ForumJobs.thread(forum.server, forum.data().addUser("tashi", ""), 42, "A lounge hotel by the gate", "Showers and beds.");
        open("lounge", "休息室攻略 lounge guides", RaidersListActivity.class, "Lounge access guide for first-time flyers");
        open("hotel", "酒店报告 hotel reports", ReportListActivity.class, "Report: a night in the airport hotel");
    }

    private static void open(String word, String tag, Class<? extends Activity> list, String article) throws Exception {
        ThreadSearchActivity2 search = Robolectric.buildActivity(ThreadSearchActivity2.class).setup().get();
        EditText box = search.findViewById(R.id.thread_search_edittext);
        box.setText(word);
        // Sends the keyboard's search action to the box, just as pressing search on the keyboard
        // would, so the screen's own editor listener starts the query.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View page = search.getWindow().getDecorView();
        // The results arrive over HTTP off the main thread, so the tag row is waited for before it
        // is tapped; tapping too early would find no view.
        LocalHttp.await(() -> Screens.shows(page, tag));
        Screens.tap(page, tag);
        // Robolectric only records the start request and does not launch the screen, so the intent
        // is taken here and the list screen is built by hand from it on the next lines, keeping
        // its extras.
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(list.getName(), opened.getComponent().getClassName());
        View shown = Robolectric.buildActivity(list, opened).setup().get().getWindow().getDecorView();
        LocalHttp.await(() -> Screens.shows(shown, article));
        assertTrue(Screens.shows(shown, article));
    }
}
