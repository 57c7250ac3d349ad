/*
 * Seeds two threads by one author in @Before, then drives ThreadSearchActivity2 by typing into the
 * box and firing the keyboard's search action. Static helpers read the state back: startPage and
 * results find fragments in the support fragment manager, firstThread lays out the thread tab's
 * list to read row 0's subject, and rows and history read the start page's history views. Every
 * search waits on firstThread, because results arrive from the server asynchronously. The second
 * test recreates the activity, as a configuration change would, and checks there is one start page
 * and that search still works.
 */
package com.selmeria.zaltadex.ui.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.utils.ForumJobs;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import forumserver.Data;

/**
 * Search: the box opens on the start page; each search lists its threads from the host and is
 * kept in the history, newest first; a history word searches again; clearing empties it.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadSearchActivity2Test {

    @Rule
    public ForumTestServer forum = new ForumTestServer();

    @Before
    public void twoThreads() {
        Data.User author = forum.data().addUser("tashi", "");
        ForumJobs.thread(forum.server, author, 61, "Lhasa in winter", "Snow on the Potala.");
        ForumJobs.thread(forum.server, author, 61, "A hotel near the Potala", "Quiet rooms.");
    }

    @Test
    public void searchesAreKeptNewestFirstSearchedAgainAndCleared() throws Exception {
        ThreadSearchActivity2 search = Robolectric.buildActivity(ThreadSearchActivity2.class).setup().get();
        // Idling commits the pending fragment transactions, so startPage can find the start
        // fragment.
        ShadowLooper.idleMainLooper();
        // the start page, no result tabs and so no search sent; no history yet
        assertTrue(startPage(search).isVisible());
        // No result fragment at all means no search was sent when the screen opened.
        assertEquals(null, results(search));
        assertEquals(View.GONE, search.findViewById(R.id.search_init_history_layout).getVisibility());

        EditText box = search.findViewById(R.id.thread_search_edittext);
        for (String word : new String[]{"Lhasa", "hotel"}) {
            box.setText(word);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            LocalHttp.await(() -> firstThread(search) != null);
            // Each word matches exactly one seeded subject, "Lhasa in winter" or "A hotel near the
            // Potala", so row 0 must contain it.
            assertTrue(firstThread(search), firstThread(search).contains(word));
            assertFalse(startPage(search).isVisible());
        }
        // Back from the results returns to the start page, where history now lists both words, the
        // latest first.
        search.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(startPage(search).isVisible());
        assertEquals(List.of("hotel", "Lhasa"), history(search));

        // tapping a word fills the box and searches it again; it moves to the top
        rows(search).get(1).performClick();
        LocalHttp.await(() -> firstThread(search) != null);
        assertEquals("Lhasa", box.getText().toString());
        assertTrue(firstThread(search), firstThread(search).contains("Lhasa"));
        search.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Lhasa", "hotel"), history(search));

        // Clearing both empties the rows and hides the history block, the same state the screen
        // opened in.
        search.findViewById(R.id.search_init_clear).performClick();
        assertEquals(List.of(), history(search));
        assertEquals(View.GONE, search.findViewById(R.id.search_init_history_layout).getVisibility());
    }

    @Test
    public void aTurnedScreenKeepsOneStartPageAndStillSearches() throws Exception {
        // setup() followed by recreate() destroys the activity and builds a new one from saved
        // state. The count checks that a restored start page and a newly added one do not both
        // exist.
        ActivityController<ThreadSearchActivity2> turned = Robolectric.buildActivity(ThreadSearchActivity2.class).setup().recreate();
        ThreadSearchActivity2 search = turned.get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, search.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SearchInitFragment).count());
        EditText box = search.findViewById(R.id.thread_search_edittext);
        box.setText("Lhasa");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LocalHttp.await(() -> firstThread(search) != null);
        assertFalse(startPage(search).isVisible());
        // turned again over the results, the start page stays hidden under them
        ThreadSearchActivity2 again = turned.recreate().get();
        ShadowLooper.idleMainLooper();
        assertFalse(startPage(again).isVisible());
    }

    private static SearchInitFragment startPage(ThreadSearchActivity2 search) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchInitFragment) return (SearchInitFragment) f;
        }
        return null;
    }

    private static SearchResultFragment results(ThreadSearchActivity2 search) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            // Skips fragments being removed, because a replaced result fragment can still be in
            // the list while it goes away.
            if (f instanceof SearchResultFragment && !f.isRemoving()) return (SearchResultFragment) f;
        }
        return null;
    }

    /** The subject of the first thread listed on the thread tab of the shown results, or null. */
    private static String firstThread(ThreadSearchActivity2 search) {
        SearchResultFragment results = results(search);
        if (results == null) return null;
        for (Fragment child : results.getChildFragmentManager().getFragments()) {
            if (!(child instanceof SearchThreadFragment) || child.getView() == null) continue;
            RecyclerView list = child.getView().findViewById(R.id.fragment_refreshview_recycler);
            // With matches, the list holds at least the thread and a trailing feedback card, so
            // fewer than two items is read as nothing loaded yet.
            if (list.getAdapter() == null || list.getAdapter().getItemCount() < 2) return null;
            // Measuring and laying out at 480 by 800 makes the recycler create view holders.
            // Without this, findViewHolderForAdapterPosition finds none.
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
            // A null here, like the nulls above, just makes the caller's wait poll again.
            return first == null ? null : ((TextView) first.itemView.findViewById(R.id.tv_subject)).getText().toString();
        }
        return null;
    }

    private static List<View> rows(ThreadSearchActivity2 search) {
        ViewGroup list = search.findViewById(R.id.search_init_history);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static List<String> history(ThreadSearchActivity2 search) {
        List<String> words = new ArrayList<>();
        // Each history row is cast straight to a TextView, so the rows are expected to be plain
        // text views holding the word.
        for (View row : rows(search)) words.add(((TextView) row).getText().toString());
        return words;
    }
}
