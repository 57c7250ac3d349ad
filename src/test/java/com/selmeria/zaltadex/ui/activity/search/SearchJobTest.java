/*
 * Runs the search screen against ForumTestServer, a local forum whose users, threads and follows
 * the tests seed and read back. ForumJobs signs readers in and posts threads, and search types a
 * word, sends it with the keyboard's search action and returns one tab of the result page made for
 * that word. The tests cover finding a thread by a body word or subject words, finding and
 * following a user, paging users and threads after a failed page, and the night skin's colours on
 * the bar, rows and user tab. Results are read from each fragment's datas list once
 * LocalHttp.await sees them.
 */
package com.selmeria.zaltadex.ui.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.SearchUserBean;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import skin.support.SkinCompatManager;

/** Search finds B's thread by a word of its body (not its subject) and, for a reader who may search users, B by name, followed from the row. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    /**
     * The rule gives each test its own forum server and data.
     */
    @Rule
    public final ForumTestServer forum = new ForumTestServer();

    @Test
    public void threadByABodyWordAndUserByName() throws Exception {
        Data.User b = ForumJobs.signIn(forum, "13800000002");
        // B posts two threads; only the first has the searched word, and only in its body.
        ForumJobs.thread(forum.server, b, 60, "Night flight to Doha", "The Hamad lounge has showers");
        ForumJobs.thread(forum.server, b, 60, "Another thread", "nothing here");
        // Group 18 is set on the reader's record, and the same phone then signs in again.
        ForumJobs.signIn(forum, "13800000001").groupid = 18; // a group that may search users
        ForumJobs.signIn(forum, "13800000001");
        ThreadSearchActivity2 search = Robolectric.buildActivity(ThreadSearchActivity2.class).setup().get();

        SearchThreadFragment threads = search(search, "hamad", SearchThreadFragment.class);
        // Waits until the thread tab's list holds results; datas is read from the fragment.
        LocalHttp.await(() -> threads.datas != null && !threads.datas.isEmpty());
        assertEquals("Night flight to Doha", threads.datas.get(0).getSubject());
        // The list holds one match, then a feedback card marked as feed.
        assertTrue("then only the feedback card", threads.datas.get(1).isFeed());
        // A second search with two words of the subject finds the same thread first.
        SearchThreadFragment twoWords = search(search, "Night flight", SearchThreadFragment.class);
        LocalHttp.await(() -> twoWords.datas != null && !twoWords.datas.isEmpty());
        assertEquals("two words of its subject", "Night flight to Doha", twoWords.datas.get(0).getSubject());

        // Searching B's exact username on the user tab finds one user with B's uid.
        SearchUserFragment users = search(search, b.username, SearchUserFragment.class);
        LocalHttp.await(() -> users.datas != null && !users.datas.isEmpty());
        assertEquals(1, users.datas.size());
        assertEquals(String.valueOf(b.uid), users.datas.get(0).getUid());
        // Taps the follow word in B's row.
        Screens.tap(users.getView(), "关注"); // the row's follow word, beside 私信
        // Waits until the server has a follow row and the follow word has left the row.
        LocalHttp.await(() -> !forum.data().table("follows").isEmpty() && !Screens.shows(users.getView(), "关注"));
        assertTrue(Screens.shows(users.getView(), "私信"));
    }

    /** A second page of found users, asked for by a scroll to the end of the first (again after it failed to come), brings the users after them, each once. */
    @Test
    public void scrollingToTheEndBringsTheNextPageOfUsers() throws Exception {
        // Locks the forum data while 21 users are added, as the server can read it at the same
        // time.
        synchronized (forum.data()) {
            for (int i = 0; i < 21; i++) {
                forum.data().addUser("Walker " + i, "");
            }
        }
        ForumJobs.signIn(forum, "13800000001").groupid = 18; // a group that may search users
        ForumJobs.signIn(forum, "13800000001");
        ThreadSearchActivity2 search = Robolectric.buildActivity(ThreadSearchActivity2.class).setup().get();
        SearchUserFragment users = search(search, "walker", SearchUserFragment.class);
        // The first page brings 20 of the 21 users.
        LocalHttp.await(() -> users.datas != null && users.datas.size() == 20);
        RecyclerView list = users.getView().findViewById(R.id.fragment_refreshview_recycler);
        // Makes the next page fail once, then scrolls to the end again so it is asked for a second
        // time.
        ForumJobs.nextPageAfterAFailedOne(forum, list);
        LocalHttp.await(() -> users.datas.size() > 20);
        assertEquals(21, users.datas.size());
        // Distinct uids equal the size, so no user came twice when the page was asked for again.
        assertEquals(21, users.datas.stream().map(SearchUserBean::getUid).distinct().count());
    }

    /** On the threads tab too, a next page that failed to come is asked for again on the next scroll to the end. */
    @Test
    public void aFailedNextPageOfThreadsIsAskedForAgain() throws Exception {
        Data.User b = ForumJobs.signIn(forum, "13800000002");
        for (int i = 0; i < 21; i++) {
            ForumJobs.thread(forum.server, b, 60, "Lounge " + i, "Quiet seats");
        }
        ThreadSearchActivity2 search = Robolectric.buildActivity(ThreadSearchActivity2.class).setup().get();
        SearchThreadFragment threads = search(search, "lounge", SearchThreadFragment.class);
        // 21 threads match, and the first page shows 20 of them plus the feedback card.
        LocalHttp.await(() -> threads.datas != null && threads.datas.size() == 21); // 20 threads and the feedback card
        RecyclerView list = threads.getView().findViewById(R.id.fragment_refreshview_recycler);
        ForumJobs.nextPageAfterAFailedOne(forum, list);
        LocalHttp.await(() -> threads.datas.size() > 21);
        // The 21st thread joins the list, making 22 entries with the feedback card.
        assertEquals(22, threads.datas.size());
    }

    /** Opened at night, the search bar's hint, typed words and 取消, a found thread's row and the 用户 tab's words take the night skin's light colours, and the day's back. */
    @Test
    public void nightSkinLightensTheSearchBarsWords() throws Exception {
        ForumJobs.thread(forum.server, ForumJobs.signIn(forum, "13800000002"), 60, "Night flight to Doha", "The Hamad lounge has showers");
        // Loads the skin named night with the built-in strategy, which takes the night colours
        // from the app's own resources.
        SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        try {
            ShadowLooper.idleMainLooper();
            // visible attaches the activity's window, so the views are shown before their colours
            // are read.
            ThreadSearchActivity2 search = Robolectric.buildActivity(ThreadSearchActivity2.class).setup().visible().get();
            EditText box = search.findViewById(R.id.thread_search_edittext);
            TextView cancel = search.findViewById(R.id.hotel_serach_cancle);
            assertEquals("输入搜索关键词", box.getHint().toString());
            assertEquals(ContextCompat.getColor(search, R.color.skin_main_font_hint_night), box.getCurrentHintTextColor());
            assertEquals(ContextCompat.getColor(search, R.color.skin_main_font_night), box.getCurrentTextColor());
            assertEquals(ContextCompat.getColor(search, R.color.skin_main_font_night), cancel.getCurrentTextColor());
            // The first child of the content layout carries the night background colour.
            View start = ((ViewGroup) search.findViewById(R.id.content_layout)).getChildAt(0);
            assertEquals(ContextCompat.getColor(search, R.color.skin_main_bg_night), ((ColorDrawable) start.getBackground()).getColor());
            SearchThreadFragment threads = search(search, "hamad", SearchThreadFragment.class);
            LocalHttp.await(() -> threads.datas != null && !threads.datas.isEmpty());
            // Lays out the result view so the first row's views exist and can be found by id.
            Screens.layout(threads.getView());
            int[] words = {R.id.tv_subject, R.id.tv_comment_num, R.id.tv_flower_num, R.id.tv_feed};
            for (int id : words) {
                assertEquals(ContextCompat.getColor(search, R.color.skin_main_font_night), ((TextView) threads.getView().findViewById(id)).getCurrentTextColor());
            }
            // The same word on the user tab; this reader gets the permission message instead of a
            // list.
            View users = search(search, "hamad", SearchUserFragment.class).getView();
            String denied = "提升等级或开通会员后可搜索用户";
            LocalHttp.await(() -> Screens.shows(users, denied));
            ArrayList<View> permission = new ArrayList<>();
            users.findViewsWithText(permission, denied, View.FIND_VIEWS_WITH_TEXT);
            assertEquals(ContextCompat.getColor(search, R.color.skin_main_font_night), ((TextView) permission.get(0)).getCurrentTextColor());
            // Back to the day skin, the same hint, cancel and message views take the day colours.
            SkinCompatManager.getInstance().restoreDefaultTheme();
            ShadowLooper.idleMainLooper();
            assertEquals(ContextCompat.getColor(search, R.color.skin_main_font_hint), box.getCurrentHintTextColor());
            assertEquals(ContextCompat.getColor(search, R.color.skin_main_font), cancel.getCurrentTextColor());
            assertEquals(ContextCompat.getColor(search, R.color.skin_main_font), ((TextView) permission.get(0)).getCurrentTextColor());
        } finally {
            // Puts the day skin back even when an assertion fails, so later tests do not start in
            // the night skin.
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
    }

    /** Types the word, searches with the keyboard's key and gives the result tab of this type. */
    private static <T extends Fragment> T search(ThreadSearchActivity2 search, String word, Class<T> tab) {
        EditText box = search.findViewById(R.id.thread_search_edittext);
        box.setText(word);
        // Sends the word with the keyboard's search action, as the search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            // Skips any fragment that is not a result page, is being removed, or was made for
            // another word, since an earlier result page can still be in the manager.
            if (!(f instanceof SearchResultFragment) || f.isRemoving() || !word.equals(f.getArguments().getString("data"))) continue;
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (tab.isInstance(child)) return tab.cast(child);
            }
        }
        return null;
    }
}
