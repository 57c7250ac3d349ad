/*
 * Robolectric tests that drive NormalThreadActivity against the rule's forum server. Each test
 * seeds server data with `seedThread`, `pictureThread` or `someone`, and opens the screen with
 * `open`, which returns only after the WebView has received its first page. The test then uses the
 * more menu through `menuItem` and `menuRow`, or a title-bar button through `shown`. It checks
 * both what the screen shows and what the server's `Data` now holds, reading that data under its
 * lock where the server may still be writing. Font size, night mode and skin are static, app-wide
 * state, so the `@After` method resets them to keep later tests unaffected.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.manager.ForumDataManager;
import com.selmeria.zaltadex.ui.activity.choose.CoverPictureActivity;
import com.selmeria.zaltadex.ui.activity.complaint.ThreadComplaintActivity;
import com.selmeria.zaltadex.ui.activity.writethread.FastPostThreadActivity;
import com.selmeria.zaltadex.ui.wheelview.WheelView;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.ForumJobs;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import skin.support.SkinCompatManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import forumserver.Data;

/**
 * The thread screen against the forum server stand-in: its more menu (font size, report, the
 * author's edit and cover, the moderator's move), the share sheet's copy link, a poll thread's vote,
 * the 目录 of a post's section titles, and the reading history of opened threads.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadMenuJobTest {

    @Rule
    public ForumTestServer forum = new ForumTestServer();

    @Before
    public void newInstall() {
        FlyDaoManager.clearAll(); // no reading history yet
    }

    @After
    public void restoreFontSize() {
        // THREAD_FONT_SIZE, isThemeNight and the skin all outlive a test. Without this reset, the
        // font test's larger size or the night test's skin would carry into whichever test runs
        // next. Calling `changeFontSize` applies the reset size, not just the stored field.
        FlyerApplication.THREAD_FONT_SIZE = 1f;
        FlyerApplication.getInstances().changeFontSize();
        FlyerApplication.isThemeNight = false;
        SkinCompatManager.getInstance().restoreDefaultTheme();
    }

    @Test
    public void largerFontMakesThePageTextLargerAndStaysAfterARestart() throws Exception {
        int tid = seedThread(someone(), "Flying to Lhasa", "The thin air was fine", null);
        NormalThreadActivity screen = open(tid);
        WebView web = screen.findViewById(R.id.webView);
        // A newly opened thread at the default size of 1f has a text zoom of 100.
        assertEquals(100, web.getSettings().getTextZoom());

        menuItem(screen, "字体大小");
        DialogFragment font = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("tag_font");
        SeekBar bar = font.getView().findViewById(R.id.seekbar);
        bar.setProgress(200); // dragged to 大
        // `setProgress` alone does not end a drag, so the listener's stop-tracking call is made by
        // hand, as if a finger were lifted.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Screens.tap(font.getView().findViewById(R.id.tv_ensure));
        assertEquals(125, web.getSettings().getTextZoom());

        // a new start of the app reads the stored size
        screen.finish();
        // The static size is set back to 1f before `onCreate` runs again. That way the 125 checked
        // below can only come from what start-up reads back from storage, and not from the value
        // the first screen left in memory.
        FlyerApplication.THREAD_FONT_SIZE = 1f;
        FlyerApplication.getInstances().onCreate();
        WebView again = open(tid).findViewById(R.id.webView);
        assertEquals(125, again.getSettings().getTextZoom());
    }

    @Test
    public void reportSendsTheChosenReasonAndShowsTheServersAnswer() throws Exception {
        int tid = seedThread(someone(), "Flying to Lhasa", "Buy cheap tickets here", null);
        ForumJobs.signIn(forum, "13800000002");
        NormalThreadActivity screen = open(tid);
        menuItem(screen, "举报");
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ThreadComplaintActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(String.valueOf(tid), started.getStringExtra("tid"));

        ThreadComplaintActivity report = Robolectric.buildActivity(ThreadComplaintActivity.class, started).setup().get();
        ListView reasons = report.findViewById(R.id.listview);
        // The reason list is filled from the server's answer, and row 1 is read next, so the wait
        // needs more than one row to be present.
        LocalHttp.await(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() > 1);
        String reason = (String) reasons.getAdapter().getItem(1);
        // Clicks the second reason, at position 1. The same string read above is later looked for
        // on the server.
        reasons.performItemClick(null, 1, 1);
        ForumJobs.click(report.findViewById(R.id.toolbar_right));
        LocalHttp.await(report::isFinishing);
        assertTrue("closed after the answer", report.isFinishing());
        assertEquals("举报成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        synchronized (forum.data()) { // the server may still be writing its tables
            // Searches every table's rows for one holding both the reason and the tid as strings,
            // so the check does not depend on which table the server files reports in.
            assertTrue("the server keeps the report with its reason", forum.data().tables.values().stream()
                    .flatMap(List::stream).anyMatch(row -> row.containsValue(reason) && row.containsValue(String.valueOf(tid))));
        }
    }

    @Test
    public void authorsEditOpensTheEditorWithThePostAndSavingChangesTheThread() throws Exception {
        // The thread's author is the signed-in user, which is what makes 编辑 appear in the menu.
        int tid = seedThread(ForumJobs.signIn(forum, "13800000001"), "Lounge at gate 9", "Good coffee", null);
        NormalThreadActivity screen = open(tid);
        menuItem(screen, "编辑");
        // an edited thread is reviewed again: the author is asked first
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续编辑");
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(FastPostThreadActivity.class.getName(), started.getComponent().getClassName());

        // Built from the recorded intent, the editor opens already filled with the first post's
        // text, as the next assertion shows.
        FastPostThreadActivity editor = Robolectric.buildActivity(FastPostThreadActivity.class, started).setup().get();
        EditText content = editor.findViewById(R.id.write_thread_content);
        assertEquals("Good coffee", content.getText().toString());
        content.setText("Good coffee and quiet seats");
        editor.findViewById(R.id.write_major_send).performClick();
        LocalHttp.await(editor::isFinishing);

        // Robolectric does not pass the finished editor's result back to the thread screen, so
        // RESULT_OK is delivered by hand. The screen then reloads its page, and the wait below
        // looks for the new text in the reloaded HTML.
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, null);
        WebView web = screen.findViewById(R.id.webView);
        LocalHttp.await(() -> shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Good coffee and quiet seats"));
        assertTrue(forum.data().firstPost(forum.data().threads.get(tid)).message.contains("quiet seats"));
    }

    @Test
    public void theShareSheetTappedFromTheTitleBarCopiesTheThreadsLink() throws Exception {
        int tid = seedThread(someone(), "Flying to Lhasa", "The thin air was fine", null);
        NormalThreadActivity screen = open(tid);
        // `shown` checks that the 分享 button has a size and sits inside the screen before it is
        // tapped.
        Screens.tap(shown(screen.getWindow().getDecorView(), "分享"));
        View sheet = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("tag_share"))
                .getDialog().getWindow().getDecorView();
        Screens.tap(shown(sheet, "复制链接"));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link must end with the thread's page path. For example, tid 7 must end in
        // "/thread-7-1-1.html".
        assertTrue(copied, copied.endsWith("/thread-" + tid + "-1-1.html"));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    /** The tappable view holding this text, with a size and inside the screen Screens lays out (a finger can reach it). */
    static View shown(View root, String text) {
        // Lays the tree out first; without it, widths, heights and window positions would all be
        // zero and the bounds check below would fail.
        Screens.layout(root);
        View v = null;
        // The loop keeps the last matching touchable it meets, not the first one.
        for (View each : root.getTouchables()) {
            // Because && binds tighter than ||, this reads as two cases. A TextView matches only
            // on exactly the same text, and a ViewGroup matches when `Screens.shows` finds the
            // text anywhere inside it.
            if (each instanceof TextView && text.contentEquals(((TextView) each).getText())
                    || each instanceof ViewGroup && Screens.shows(each, text)) {
                v = each;
            }
        }
        int[] at = new int[2];
        assertTrue("no tappable view shows " + text, v != null);
        v.getLocationInWindow(at);
        // The 1080 by 1920 bounds are the screen size the layout used. For example, a view at x
        // 1000 with a width of 100 ends at 1100 and fails the check.
        assertTrue(text + " has no size or is off screen", v.getWidth() > 0 && v.getHeight() > 0
                && at[0] >= 0 && at[1] >= 0 && at[0] + v.getWidth() <= 1080 && at[1] + v.getHeight() <= 1920);
        return v;
    }

    @Test
    public void aPollThreadShowsItsOptionsAndAVoteIsCounted() throws Exception {
        int tid = seedThread(someone(), "Aisle or window?", "Which seat do you take?", new String[]{"Aisle", "Window"});
        Data.User reader = ForumJobs.signIn(forum, "13800000002");
        NormalThreadActivity screen = open(tid);
        WebView web = screen.findViewById(R.id.webView);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // Before anyone votes, each option is listed with 0票, and the page's vote button calls
        // `submitVote()`.
        assertTrue(page, page.contains("<span class=\"poll-text\">Aisle</span><span class=\"poll-votes\">0票</span>"));
        assertTrue(page, page.contains("<span class=\"poll-text\">Window</span>"));
        assertTrue(page, page.contains("onclick=\"submitVote()\""));

        // the page's vote button hands the checked option's id to the bridge
        int at = page.indexOf("<span class=\"poll-text\">Window</span>");
        // Takes the value attribute of the last input before the Window label. The +7 skips the
        // seven characters of value=", and the end is the last "/> before that label. For example,
        // `value="12"/><span class="poll-text">Window` gives "12".
        String id = page.substring(page.lastIndexOf("value=\"", at) + 7, page.lastIndexOf("\"/>", at));
        // Calls the screen's vote method directly with the chosen id, in place of the page script
        // calling it.
        screen.clickSubmitVote(new String[]{id});
        LocalHttp.await(() -> shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Window</span><span class=\"poll-votes\">1票"));
        // The server must record the signed-in reader's uid among the votes of some option.
        assertTrue(forum.data().threads.get(tid).pollVotes.values().stream().anyMatch(v -> v.contains(reader.uid)));
    }

    @Test
    public void anOpenedThreadIsListedInTheReadingHistory() throws Exception {
        int tid = seedThread(someone(), "Night train to Lhasa", "Sleeper berths", null);
        // The thread is opened and then closed before the history screen is built, so the history
        // is read only after the visit has been recorded.
        open(tid).finish();

        View history = Robolectric.buildActivity(ReadThreadActivity.class).setup().get().getWindow().getDecorView();
        LocalHttp.await(() -> Screens.shows(history, "Night train to Lhasa"));
        assertTrue(Screens.shows(history, "Night train to Lhasa"));
    }

    @Test
    public void theCatalogListsThePostsSectionTitlesAndATappedOneScrollsThePageToIt() throws Exception {
        Data.User author = someone();
        View plain = open(seedThread(author, "Flying to Lhasa", "The thin air was fine", null)).getWindow().getDecorView();
        // A post with no [size=4][b] lines gets no 目录 button at all.
        assertEquals("no 目录 without section titles", 0, Screens.count(plain, R.id.iv_catalog));

        // two 小标题, as the advanced editor sends them
        NormalThreadActivity screen = open(seedThread(author, "Three nights in Lhasa", "By the river\n[size=4][b]Showers[/b][/size]\n"
                + "Hot water all night\n[size=4][b]Food[/b][/size]\nYak noodles", null));
        View root = screen.getWindow().getDecorView();
        assertEquals(1, Screens.count(root, R.id.iv_catalog));
        Screens.tap(screen.findViewById(R.id.iv_catalog));
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        // The drawer's slide only moves as its frames are stepped, so it must be settled before
        // `isDrawerOpen` can report it open.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Section numbers are written as Chinese ordinals, counted in the order the titles appear
        // in the post.
        assertEquals(Arrays.asList("一、", "二、"), Screens.texts(root, R.id.index));
        assertEquals(Arrays.asList("Showers", "Food"), Screens.texts(root, R.id.text));

        Screens.tap(root, "Food");
        settle(drawer);
        WebView web = screen.findViewById(R.id.webView);
        // Section titles are rendered as h3 elements whose ids count from zero, so Food, the
        // second title, is catalog_1.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3 id=\"catalog_1\">Food</h3>"));
        // Tapping a title loads a javascript: URL that scrolls the page to that title's id.
        assertEquals("javascript:document.getElementById('catalog_1').scrollIntoView()", shadowOf(web).getLastLoadedUrl());
        assertTrue("the drawer closes", !drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void theCatalogsNumbersTurnLightAtNight() throws Exception {
        NormalThreadActivity screen = open(seedThread(someone(), "Three nights in Lhasa",
                "[size=4][b]Showers[/b][/size]\nHot water\n[size=4][b]Food[/b][/size]\nYak noodles", null));
        menuItem(screen, "夜间模式");
        Screens.tap(screen.findViewById(R.id.iv_catalog));
        settle(screen.findViewById(R.id.drawer_layout));
        View root = screen.getWindow().getDecorView();
        assertEquals(Arrays.asList("一、", "二、"), Screens.texts(root, R.id.index));
        int light = ContextCompat.getColor(screen, R.color.skin_main_font_night);
        // After night mode is turned on, the drawer's numbers use the night font colour.
        assertEquals(light, ((TextView) screen.findViewById(R.id.index)).getCurrentTextColor());

        menuItem(screen, "日间模式");
        // Switching back to day recolours the numbers that are already shown, without opening the
        // drawer again.
        assertEquals(ContextCompat.getColor(screen, R.color.skin_main_font), ((TextView) screen.findViewById(R.id.index)).getCurrentTextColor());
    }

    @Test
    public void theAuthorIsOfferedTheCoverChangeFromThreePicturesAndSetsTheCover() throws Exception {
        Data.User author = ForumJobs.signIn(forum, "13800000001");
        // With only two pictures, 更换封面 is not offered, so `menuRow` returns null.
        assertTrue("CoverPictureActivity needs three", menuRow(open(pictureThread(author, 2)), "更换封面") == null);

        int tid = pictureThread(author, 3);
        NormalThreadActivity screen = open(tid);
        menuItem(screen, "更换封面");
        CoverPictureActivity cover = Robolectric.buildActivity(CoverPictureActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView pictures = cover.findViewById(R.id.recycler_image);
        ArrayList<View> title = new ArrayList<>();
        cover.getWindow().getDecorView().findViewsWithText(title, "设置封面", View.FIND_VIEWS_WITH_TEXT);
        // The night skin is loaded while the cover screen is open, to check that its title
        // recolours. It is restored at once, so the picking below runs in day mode.
        SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        assertEquals("the title takes the night skin's light colour", ContextCompat.getColor(cover, R.color.skin_main_font_night),
                ((TextView) title.get(0)).getCurrentTextColor());
        SkinCompatManager.getInstance().restoreDefaultTheme();
        // The RecyclerView only has children once it has been laid out; without this step,
        // `getChildAt` would return null.
        Screens.layout(pictures);
        for (int i = 0; i < 3; i++) {
            Screens.tap(pictures.getChildAt(i));
        }
        Screens.tap(cover.findViewById(R.id.tv_complete));
        LocalHttp.await(cover::isFinishing);
        assertEquals("封面修改成功", ShadowToast.getTextOfLatestToast());
        // Once all three pictures have been tapped, the server's coveraid is the id of the first
        // post's first attachment.
        assertEquals(String.valueOf(forum.data().firstPost(forum.data().threads.get(tid)).aids.get(0)),
                forum.data().threads.get(tid).extra.get("coveraid"));
    }

    @Test
    public void theModeratorMovesAThreadToAnotherBoard() throws Exception {
        int tid = seedThread(someone(), "Seat 1A review", "Wide seat, good bedding", null);
        ForumJobs.signIn(forum, "13900000001"); // the data file's moderator
        ForumDataManager.getInstance().requestCommunity(null); // the board tree, as the 机酒 tab's board list loads it
        // The move dialog's board picker reads the board tree that `requestCommunity` fetches, so
        // the tree must have arrived before the menu item is used.
        LocalHttp.await(() -> !ForumDataManager.getInstance().getCommunitySubBeanData().isEmpty());
        NormalThreadActivity screen = open(tid);
        menuItem(screen, "移动");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.ed_reason)).setText("Belongs with the lounges");
        Screens.tap(dialog.findViewById(R.id.ll_fids_view));

        // The board picker opens as a PopupWindow, not a dialog, so it is found through the
        // application's shadow.
        View boards = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        WheelView first = boards.findViewById(R.id.wheelView_1);
        first.setCurrentItem(first.getCurrentItem() + 1); // from the thread's 机舱体验 to 贵宾室
        ForumJobs.click(boards.findViewById(R.id.pop_choose_citys_ok_btn));
        // Confirms the move dialog with the reason and board chosen above.
        Screens.tap(dialog, "确定");

        LocalHttp.await(() -> ShadowToast.getTextOfLatestToast() != null); // the app has the answer
        assertEquals(60, forum.data().threads.get(tid).fid);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    // ---- setup and screens ----------------------------------------------------------------------

    /** A thread, as posted with the quick editor (a poll when options are given). */
    private int seedThread(Data.User user, String subject, String message, String[] poll) {
        // Posts a plain thread through ForumJobs, then marks it as the quick editor would. Its
        // typeapp becomes "4" for a poll and "1" otherwise, and a poll also gets special = 1 and
        // the given options in order.
        Data.Topic t = ForumJobs.thread(forum.server, user, 41, subject, message);
        t.extra.put("typeapp", poll == null ? "1" : "4");
        if (poll != null) {
            t.special = 1;
            t.pollOptions.addAll(Arrays.asList(poll));
        }
        return t.tid;
    }

    /** Lets the drawer's slide run to its end (its frames, which nothing draws here). */
    private static void settle(DrawerLayout drawer) {
        // Forty steps of 16 ms move the clock by 640 ms. Each `computeScroll` advances the
        // drawer's scroller one step, because no drawing takes place to do it.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    /** A thread by this user whose post has this many pictures attached. */
    private int pictureThread(Data.User author, int pictures) {
        int tid = seedThread(author, "Lounge at gate " + pictures, "Quiet seats", null);
        Data d = forum.data();
        // Holds the data lock while adding attachments, because the server may be reading or
        // writing the same tables at the same time.
        synchronized (d) {
            for (int i = 0; i < pictures; i++) {
                Data.Attachment picture = new Data.Attachment();
                // Every picture gets a fresh id from the data's counter, and the loop index keeps
                // the paths apart, as in gate0.jpg and gate1.jpg.
                picture.aid = d.nextId("aid");
                picture.uid = author.uid;
                picture.path = "forum/2024/05/01/gate" + i + ".jpg";
                d.attachments.put(picture.aid, picture);
                // Pictures are attached to the thread's first post, which is the post the cover
                // screen and the assertions read.
                d.firstPost(d.threads.get(tid)).aids.add(picture.aid);
            }
        }
        return tid;
    }

    /** The thread's author, made on the server. */
    private Data.User someone() {
        // The user is made with the same phone number that the edit and cover tests sign in with.
        return forum.data().addUser("Dorje", "13800000001");
    }

    /** The thread screen, as the thread lists open it, once its page is drawn. */
    private NormalThreadActivity open(int tid) throws Exception {
        // The tid is passed as a string extra, just as the report test expects to find it on the
        // intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalThreadActivity.class).putExtra("tid", String.valueOf(tid));
        NormalThreadActivity screen = Robolectric.buildActivity(NormalThreadActivity.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.webView);
        // The screen is returned only once the WebView has received page HTML, since every test
        // reads that HTML or drives a page that is already shown.
        LocalHttp.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return screen;
    }

    /** The top bar's more button, then the menu item of this title. */
    public static void menuItem(NormalThreadActivity screen, String title) {
        View row = menuRow(screen, title);
        if (row == null) {
            // Turns a missing item into a clear assertion failure instead of a
            // NullPointerException.
            throw new AssertionError("no menu item " + title);
        }
        row.performClick();
        // Runs the main-thread work the click posted, such as a dialog, a fragment or a started
        // activity, before the caller looks for it.
        ShadowLooper.idleMainLooper();
    }

    /** The top bar's more button, then the menu's row of this title; null when the menu does not offer it. */
    static View menuRow(NormalThreadActivity screen, String title) {
        // Each call taps the more button again and reads the dialog fragment tagged tag_more.
        Screens.tap(screen.findViewById(R.id.fl_more));
        DialogFragment menu = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("tag_more");
        RecyclerView grid = menu.getView().findViewById(R.id.recycler);
        // Robolectric does not lay out the dialog's grid, so it is measured and laid out by hand
        // at 1080 wide and up to 1920 high. Without this, the grid has no row children to search.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST)); // the grid's rows
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        // Only rows that were laid out are searched, so a row below the 1920 height limit would
        // not be found.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (title.equals(((TextView) grid.getChildAt(i).findViewById(R.id.more_item_title)).getText().toString())) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }
}
