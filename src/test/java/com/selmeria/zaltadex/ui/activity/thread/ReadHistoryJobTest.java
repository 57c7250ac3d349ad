/*
 * Opens two threads as a signed-in user and waits for each page to render. It then opens
 * ReadThreadActivity and reads the listed titles once the end-of-list text 已经到底啦~ appears; they
 * must be newest first, one row per thread. After that it loads the built-in night skin and
 * compares a title's text colour with skin_main_font_night. The @After hook restores the default
 * theme so the night skin does not carry into other tests.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import skin.support.SkinCompatManager;

/** 阅读记录 lists each thread the user opened once, newest first; at night in the night skin's font colour. */
@RunWith(RobolectricTestRunner.class)
public class ReadHistoryJobTest {

    @Rule
    public final ForumTestServer forum = new ForumTestServer();

    @After
    public void dayMode() {
        SkinCompatManager.getInstance().restoreDefaultTheme();
    }

    @Test
    public void historyListsEachReadThreadOnce() throws Exception {
        Data.User me = ForumJobs.signIn(forum, "13800000001");
        for (String subject : new String[]{"Lounge one", "Lounge two"}) {
            Data.Topic t = ForumJobs.thread(forum.server, me, 60, subject, "Quiet seats");
            NormalThreadActivity screen = Robolectric.buildActivity(NormalThreadActivity.class,
                    new Intent().putExtra("tid", String.valueOf(t.tid))).setup().get();
            WebView web = screen.findViewById(R.id.webView);
            // Waiting for each page before opening the next thread keeps the two reads in a known
            // order, which the newest-first check depends on.
            LocalHttp.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        }

        ReadThreadActivity history = Robolectric.buildActivity(ReadThreadActivity.class).setup().visible().get();
        View root = history.getWindow().getDecorView();
        // The end-of-list text appears once loading has finished, so the titles are read only
        // after the whole list is in.
        LocalHttp.await(() -> Screens.shows(root, "已经到底啦~"));
        assertEquals(Arrays.asList("Lounge two", "Lounge one"), Screens.texts(root, R.id.item_my_reply_title));
        SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        // Idling the main looper lets the skin change reach the views already on screen before the
        // colour is read.
        ShadowLooper.idleMainLooper();
        TextView title = history.findViewById(R.id.item_my_reply_title);
        assertEquals(ContextCompat.getColor(history, R.color.skin_main_font_night), title.getCurrentTextColor());
    }
}
