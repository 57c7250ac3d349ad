/*
 * Each test signs a user in to the rule's server, builds the favourites screens with Robolectric,
 * and waits with LocalHttp.await until a fragment's datas list or a toast shows the server's
 * answer. The Ended tracker fills the static ended list, and two tests count its favourite
 * requests before they start deleting. Both @After methods undo state that outlives a test: the
 * night skin held by the SkinCompatManager singleton, and the tracker class registered on the
 * static UriRequestFactory. The private helpers open the collection search, pick a fragment by
 * type, read the first row's colours and read the mine tab's favourites number.
 */
package com.selmeria.zaltadex.ui.activity.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.CollectionInfoBean.VariablesBean.DataBean.PostsBean;
import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.ui.activity.search.SearchCollectionActivity;
import com.selmeria.zaltadex.ui.activity.search.SearchCollectionFragment;
import com.selmeria.zaltadex.ui.activity.thread.CommunitySubActivity;
import com.selmeria.zaltadex.ui.fragment.page.CollectionFragment;
import com.selmeria.zaltadex.utils.ForumJobs;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.Screens;

import forumserver.Data;


import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.RequestParams;
import org.xutils.http.app.RequestTracker;
import org.xutils.http.request.UriRequest;
import org.xutils.http.request.UriRequestFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import skin.support.SkinCompatManager;

/**
 * The favourites the forum's data file holds are listed under 我的帖子's 收藏 tab; the collection
 * search finds one by a word; 编辑 there deletes one, on the server too, and the last one too. 我的's 收藏 number counts
 * those rows, not the boards followed. At night the rows' titles and dates take the night skin's colour.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesJobTest {

    /**
     * JUnit builds a new test object for each method, so each test gets a new server from this
     * field.
     */
    @Rule
    public final ForumTestServer forum = new ForumTestServer();

    /**
     * favouritesListedAndSearched loads the night skin into a singleton, so without this restore
     * the tests that follow would start at night.
     */
    @After
    public void dayMode() {
        SkinCompatManager.getInstance().restoreDefaultTheme();
    }

    /**
     * Two tests register Ended on the static factory, so this hands it null afterwards and the
     * registration does not carry over to later tests.
     */
    @After
    public void noTracker() {
        UriRequestFactory.registerDefaultTrackerClass(null);
    }

    /** The addresses of the app's requests that have ended, each after its answer was handed to the app (xUtils tells the tracker). */
    static final List<String> ended = new CopyOnWriteArrayList<>();

    /**
     * xUtils is given this tracker by its class, not as an instance, so it has no state of its own
     * and writes into the static ended list. That list is copy-on-write because onFinished may run
     * off the test thread while a waiting condition streams over it. Only onFinished records
     * anything.
     */
    public static class Ended implements RequestTracker {
        @Override public void onWaiting(RequestParams params) {}
        @Override public void onStart(RequestParams params) {}
        @Override public void onRequestCreated(UriRequest request) {}
        @Override public void onCache(UriRequest request, Object result) {}
        @Override public void onSuccess(UriRequest request, Object result) {}
        @Override public void onCancelled(UriRequest request) {}
        @Override public void onError(UriRequest request, Throwable ex, boolean isCallbackError) {}
        /**
         * The whole request URI is kept, so tests can pick out the favourite-list requests by
         * their "do=favorite" part.
         */
        @Override public void onFinished(UriRequest request) {
            ended.add(request.getRequestUri());
        }
    }

    @Test
    public void favouritesListedAndSearched() throws Exception {
        ForumJobs.signIn(forum, "13800000001");
        // The screen is opened with select_ 2 instead of a tap on 收藏, as
        // theLastFavouriteDeletedEmptiesTheTab also does.
        MyThreadActivity mine = Robolectric.buildActivity(MyThreadActivity.class, new Intent().putExtra("select_", 2)).setup().get();
        CollectionFragment collection = find(mine, CollectionFragment.class);
        // The wait is for exactly two rows, the two favourites this user starts with in the data
        // file, and the next check is on the order in which they came.
        LocalHttp.await(() -> collection.datas != null && collection.datas.size() == 2);
        assertEquals(List.of("Hotel points: when to redeem", "Lounge access guide for first-time flyers"), subjects(collection.datas));
        // The expected colour is read from the night resource before the skin loads, so it is the
        // resource value itself and not what any view happens to show.
        int night = ContextCompat.getColor(mine, R.color.skin_main_font_secondary_night);
        SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        // Idling the main looper lets the skin change reach the views already on screen before
        // their colours are read.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(night, night), colours(collection.getView()));

        // This search screen is built after the night skin is loaded, so its rows must take the
        // night colour from the start and not by a later switch.
        SearchCollectionFragment found = searchCollection("lounge");
        LocalHttp.await(() -> found.datas != null && !found.datas.isEmpty());
        assertEquals(List.of("Lounge access guide for first-time flyers"), subjects(found.datas));
        assertEquals("a search opened at night", List.of(night, night), colours(found.getView()));
    }

    @Test
    public void aRefreshedCollectionSearchAsksAgainForItsWord() throws Exception {
        // The favourite is added straight into the server's table after the first answer, so only
        // a new request can bring it; the two-row wait passes only if headerRefreshing sent
        // "lounge" again.
        Data.User me = ForumJobs.signIn(forum, "13800000003");
        SearchCollectionFragment found = searchCollection("lounge");
        LocalHttp.await(() -> found.datas != null && found.datas.size() == 1);
        // Map.of is immutable, so the row is copied into a HashMap the server can change. Its
        // favid comes from the data's own counter so it does not clash with existing rows.
        forum.data().table("favorites").add(new HashMap<>(Map.of("favid", forum.data().nextId("favid"), "uid", me.uid,
                "idtype", "aid", "id", 3, "title", "Lounge etiquette", "dateline", Data.now())));
        found.headerRefreshing();
        LocalHttp.await(() -> found.datas.size() == 2);
        // The new row is expected first, ahead of the data file's own lounge favourite.
        assertEquals(List.of("Lounge etiquette", "Lounge access guide for first-time flyers"), subjects(found.datas));
    }

    /** A next page of found favourites that failed to come is asked for again on the next scroll to the end. */
    @Test
    public void aFailedNextPageOfTheCollectionSearchIsAskedForAgain() throws Exception {
        Data.User me = ForumJobs.signIn(forum, "13800000004");
        // The 21 added rows plus the lounge favourite already in the data file make 22 matches:
        // one full page of 20, then a second page of 2.
        for (int i = 0; i < 21; i++) {
            forum.data().table("favorites").add(new HashMap<>(Map.of("favid", forum.data().nextId("favid"), "uid", me.uid,
                    "idtype", "aid", "id", 3, "title", "Lounge " + i, "dateline", Data.now())));
        }
        SearchCollectionFragment found = searchCollection("lounge");
        LocalHttp.await(() -> found.datas != null && found.datas.size() == 20);
        RecyclerView list = found.getView().findViewById(R.id.fragment_refreshview_recycler);
        // The helper is given the list so it can make the next-page request fail and then scroll
        // to the end again. The wait below passes only once rows past the first 20 arrive.
        ForumJobs.nextPageAfterAFailedOne(forum, list);
        LocalHttp.await(() -> found.datas.size() > 20);
        assertEquals("and the data file's own", 22, found.datas.size());
    }

    /** The text colours of the first row's title and date. */
    private static List<Integer> colours(View list) {
        // RecyclerView adds its row views only during layout, so the view is laid out first;
        // findViewById then returns the first row's title and date.
        Screens.layout(list);
        return List.of(((TextView) list.findViewById(R.id.mycollect_title)).getCurrentTextColor(),
                ((TextView) list.findViewById(R.id.mycollect_time)).getCurrentTextColor());
    }

    @Test
    public void favouriteDeletedFromTheCollectionTab() throws Exception {
        Data.User me = ForumJobs.signIn(forum, "13800000002");
        // The number is read before anything changes, then compared after a board is followed and
        // against the rows the tab shows.
        String before = favsnum();
        CommunitySubActivity board = Robolectric.buildActivity(CommunitySubActivity.class, new Intent().putExtra("fid2", "60")).setup().get();
        ShadowLooper.idleMainLooper();
        board.findViewById(R.id.community_sub_follow_btn).performClick();
        LocalHttp.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("a followed board is no favourite", before, favsnum());
        // Entries left by earlier tests are cleared before the tracker is set, so the count of two
        // covers only this screen's requests.
        ended.clear();
        UriRequestFactory.registerDefaultTrackerClass(Ended.class);
        MyThreadActivity mine = Robolectric.buildActivity(MyThreadActivity.class).setup().get();
        View screen = mine.getWindow().getDecorView();
        Screens.tap(screen, "收藏");
        CollectionFragment collection = find(mine, CollectionFragment.class);
        // the tab asks for its first page twice (as its view is made and as it starts): both answers shown, none still to come
        LocalHttp.await(() -> ended.stream().filter(u -> u.contains("do=favorite")).count() == 2 && collection.datas != null && collection.datas.size() == 2);
        // Before any delete, the mine tab's number must equal the rows listed here.
        assertEquals(String.valueOf(collection.datas.size()), before);
        Screens.tap(screen, "编辑");
        // findViewById returns the first row's delete button, so "Hotel points: when to redeem" is
        // removed and the lounge guide stays.
        Screens.tap(collection.getView().findViewById(R.id.iv_delete));
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");

        LocalHttp.await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("Lounge access guide for first-time flyers"), subjects(collection.datas));
        // Rows with idtype "fid" are followed boards, like the one followed above, so they are
        // left out. The uid is cast because rows hold Objects.
        assertEquals(1, forum.data().table("favorites").stream().filter(f -> me.uid == (int) f.get("uid") && !"fid".equals(f.get("idtype"))).count());
        // favsnum builds a new home screen, so the number it returns comes from a request made
        // after the delete.
        assertEquals("one fewer", String.valueOf(collection.datas.size()), favsnum());
    }

    @Test
    public void theLastFavouriteDeletedEmptiesTheTab() throws Exception {
        ForumJobs.signIn(forum, "13800000004");
        ended.clear();
        UriRequestFactory.registerDefaultTrackerClass(Ended.class);
        MyThreadActivity mine = Robolectric.buildActivity(MyThreadActivity.class, new Intent().putExtra("select_", 2)).setup().get();
        CollectionFragment collection = find(mine, CollectionFragment.class);
        // The same wait as in the tab test: both first-page requests over and both rows in place
        // before any delete.
        LocalHttp.await(() -> ended.stream().filter(u -> u.contains("do=favorite")).count() == 2 && collection.datas != null && collection.datas.size() == 2);
        Screens.tap(mine.getWindow().getDecorView(), "编辑");
        // Each pass taps the first row's delete button, so two passes remove both rows, leaving
        // zero data rows and zero title views. No toast or request is awaited between or after the
        // deletes.
        for (int i = 0; i < 2; i++) {
            Screens.tap(collection.getView().findViewById(R.id.iv_delete));
            Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        }
        assertEquals(0, collection.datas.size());
        assertEquals(0, Screens.count(collection.getView(), R.id.mycollect_title));
    }

    /** 我的's 收藏 number, as the mine tab shows it once the counts arrive. */
    private static String favsnum() throws InterruptedException {
        // Each call builds its own HomeActivity, so the number shown comes from a new request.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        TextView number = home.findViewById(R.id.tv_collection_number);
        // The wait ends on the first text other than "0", so a caller needs a user with at least
        // one favourite; with none the condition never holds.
        LocalHttp.await(() -> !"0".equals(number.getText().toString()));
        return number.getText().toString();
    }

    private static List<String> subjects(List<PostsBean> rows) {
        List<String> out = new ArrayList<>();
        for (PostsBean row : rows) out.add(row.getSubject());
        return out;
    }

    /** Searches the favourites for a word, as the search box's search key does, and returns the result tab. */
    private static SearchCollectionFragment searchCollection(String word) {
        SearchCollectionActivity search = Robolectric.buildActivity(SearchCollectionActivity.class).setup().get();
        EditText box = search.findViewById(R.id.thread_search_edittext);
        box.setText(word);
        // The search key's action is sent straight to the box, as the keyboard would send it after
        // the word is typed.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // find returns null when no SearchCollectionFragment is attached, so callers rely on the
        // search key having added it by the time onEditorAction returns.
        return find(search, SearchCollectionFragment.class);
    }

    private static <T extends Fragment> T find(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        // getFragments lists only this manager's own fragments, not nested ones, and the first
        // instance of the type wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }
}
