package com.selmeria.zaltadex.ui.activity.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.ui.activity.writethread.FastPostThreadActivity;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;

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

import java.util.List;

import forumserver.Data;

/**
 * The thread screen against the forum server stand-in: its more menu (font size, the
 * author's edit), a poll thread's vote, and the reading history of opened threads.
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
        FlyerApplication.THREAD_FONT_SIZE = 1f;
        FlyerApplication.getInstances().changeFontSize();
    }

    @Test
    public void largerFontMakesThePageTextLargerAndStaysAfterARestart() throws Exception {
        int tid = seedThread(someone(), "Flying to Lhasa", "The thin air was fine", null);
        NormalThreadActivity screen = open(tid);
        WebView web = screen.findViewById(R.id.webView);
        assertEquals(100, web.getSettings().getTextZoom());

        menuItem(screen, "字体大小");
        DialogFragment font = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("tag_font");
        SeekBar bar = font.getView().findViewById(R.id.seekbar);
        bar.setProgress(200); // dragged to 大
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        font.getView().findViewById(R.id.tv_ensure).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(125, web.getSettings().getTextZoom());

        // a new start of the app reads the stored size
        screen.finish();
        FlyerApplication.THREAD_FONT_SIZE = 1f;
        FlyerApplication.getInstances().onCreate();
        WebView again = open(tid).findViewById(R.id.webView);
        assertEquals(125, again.getSettings().getTextZoom());
    }

    @Test
    public void authorsEditOpensTheEditorWithThePostAndSavingChangesTheThread() throws Exception {
        int tid = seedThread(signIn("13800000001"), "Lounge at gate 9", "Good coffee", null);
        NormalThreadActivity screen = open(tid);
        menuItem(screen, "编辑");
        clickDialogButton("继续编辑"); // an edited thread is reviewed again: the reader is asked first
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(FastPostThreadActivity.class.getName(), started.getComponent().getClassName());

        FastPostThreadActivity editor = Robolectric.buildActivity(FastPostThreadActivity.class, started).setup().get();
        EditText content = editor.findViewById(R.id.write_thread_content);
        assertEquals("Good coffee", content.getText().toString());
        content.setText("Good coffee and quiet seats");
        editor.findViewById(R.id.write_major_send).performClick();
        LocalHttp.await(editor::isFinishing);

        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, null);
        WebView web = screen.findViewById(R.id.webView);
        LocalHttp.await(() -> shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Good coffee and quiet seats"));
        assertTrue(forum.data().firstPost(forum.data().threads.get(tid)).message.contains("quiet seats"));
    }

    @Test
    public void aPollThreadShowsItsOptionsAndAVoteIsCounted() throws Exception {
        int tid = seedThread(someone(), "Aisle or window?", "Which seat do you take?", new String[]{"Aisle", "Window"});
        Data.User reader = signIn("13800000002");
        NormalThreadActivity screen = open(tid);
        WebView web = screen.findViewById(R.id.webView);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<span class=\"poll-text\">Aisle</span><span class=\"poll-votes\">0票</span>"));
        assertTrue(page, page.contains("<span class=\"poll-text\">Window</span>"));
        assertTrue(page, page.contains("onclick=\"submitVote()\""));

        // the page's vote button hands the checked option's id to the bridge
        int at = page.indexOf("<span class=\"poll-text\">Window</span>");
        String id = page.substring(page.lastIndexOf("value=\"", at) + 7, page.lastIndexOf("\"/>", at));
        screen.clickSubmitVote(new String[]{id});
        LocalHttp.await(() -> shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Window</span><span class=\"poll-votes\">1票"));
        assertTrue(forum.data().threads.get(tid).pollVotes.values().stream().anyMatch(v -> v.contains(reader.uid)));
    }

    @Test
    public void anOpenedThreadIsListedInTheReadingHistory() throws Exception {
        int tid = seedThread(someone(), "Night train to Lhasa", "Sleeper berths", null);
        open(tid).finish();

        ReadThreadActivity history = Robolectric.buildActivity(ReadThreadActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.fragment_refreshview_recycler);
        LocalHttp.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layout(list);
        TextView title = list.getChildAt(0).findViewById(R.id.item_my_reply_title);
        assertEquals("Night train to Lhasa", title.getText().toString());
    }

    // ---- setup and screens ----------------------------------------------------------------------

    /** A thread in the first board, as posted with the quick editor (a poll when options are given). */
    private int seedThread(Data.User user, String subject, String message, String[] poll) {
        Data data = forum.data();
        Data.Topic t = new Data.Topic();
        t.tid = data.nextId("tid");
        t.fid = 41;
        t.authorid = user.uid;
        t.subject = subject;
        t.extra.put("typeapp", poll == null ? "1" : "4");
        Data.Post p = new Data.Post();
        p.pid = data.nextId("pid");
        p.tid = t.tid;
        p.authorid = user.uid;
        p.first = true;
        p.message = message;
        t.pids.add(p.pid);
        if (poll != null) {
            t.special = 1;
            for (String option : poll) {
                t.pollOptions.add(option);
            }
        }
        data.posts.put(p.pid, p);
        data.threads.put(t.tid, t);
        return t.tid;
    }

    /** The thread's author, made on the server. */
    private Data.User someone() {
        return forum.data().addUser("Dorje", "13800000001");
    }

    /** Signed in on this phone through the app's login, as the login panel does. */
    private Data.User signIn(String phone) throws InterruptedException {
        return forum.data().users.get(Integer.parseInt(forum.signIn(phone).getMember_uid()));
    }

    /** The thread screen, as the thread lists open it, once its page is drawn. */
    private NormalThreadActivity open(int tid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalThreadActivity.class).putExtra("tid", String.valueOf(tid));
        NormalThreadActivity screen = Robolectric.buildActivity(NormalThreadActivity.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.webView);
        LocalHttp.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return screen;
    }

    /** The top bar's more button, then the menu item of this title. */
    private void menuItem(NormalThreadActivity screen, String title) {
        screen.findViewById(R.id.fl_more).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment menu = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("tag_more");
        RecyclerView grid = menu.getView().findViewById(R.id.recycler);
        layout(grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.more_item_title)).getText().toString())) {
                item.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static void layout(ViewGroup view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    private static void clickDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> found = new java.util.ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText((java.util.ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (text.equals(((TextView) view).getText().toString())) {
                view.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
