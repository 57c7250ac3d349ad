/*
 * Opens CommunitySubActivity for board "60" on the test server and reads the thread titles from
 * its list. The first test seeds two threads whose post and reply times cross and checks the
 * default latest-reply order. It then taps the sort label and the by-post-time option in the
 * popup, and waits for the order to flip and the label to read 最新发帖. The second test loads the
 * built-in night skin and reads the colour of the word beside each toolbar button. The @After hook
 * drops the stored sort choice so each test starts on the default sort.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.dao.FlyDaoManager;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import skin.support.SkinCompatManager;

/** A board lists its threads by latest reply; its sort label, tapped, switches the list to newest posts. */
@RunWith(RobolectricTestRunner.class)
public class BoardSortJobTest {

    @Rule
    public final ForumTestServer forum = new ForumTestServer();

    @After
    public void defaultSort() {
        // The chosen sort is kept under this key; if it were left set, boards opened by later
        // tests would start in that order instead of by latest reply.
        FlyDaoManager.clearKey("key_thread_list_sort_type");
    }

    @Test
    public void theSortLabelSwitchesTheBoardToNewestPosts() throws Exception {
        Data.User a = forum.data().addUser("Dorje", "13800000001");
        Data.Topic older = ForumJobs.thread(forum.server, a, 60, "Older post, new reply", "text");
        Data.Topic newer = ForumJobs.thread(forum.server, a, 60, "Newer post", "text");
        // Worked case: if newer was posted at D, older was posted at D-100 but last replied to at
        // D+100. So older leads when sorted by reply and trails when sorted by post time.
        older.dateline = newer.dateline - 100;
        older.lastpost = newer.dateline + 100;
        CommunitySubActivity board = Robolectric.buildActivity(CommunitySubActivity.class,
                new Intent().putExtra("fid2", "60")).setup().get();
        LocalHttp.await(() -> board.findViewById(R.id.list) != null); // the threads' page is made when the board's details answer
        View list = board.findViewById(R.id.list);
        LocalHttp.await(() -> titles(list).size() == 2);
        assertEquals(List.of("Older post, new reply", "Newer post"), titles(list));

        // The label is found by its shown text in the list header, and the option by its text
        // inside the popup's content view.
        Screens.tap(ThreadMenuJobTest.shown(list, "最新回复"));
        PopupWindow sort = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.tap(ThreadMenuJobTest.shown(sort.getContentView(), "按发帖时间"));
        // The list reloads asynchronously after the choice, so the test polls for the first title
        // to change before it reads the full order.
        LocalHttp.await(() -> titles(list).get(0).equals("Newer post"));
        assertEquals(List.of("Newer post", "Older post, new reply"), titles(list));
        assertEquals(List.of("最新发帖"), Screens.texts(list, R.id.choose_type_name));
    }

    /** At night the toolbar's 返回 / 搜索 / 分享 keep their dark colour: the header picture and the collapsed bar behind them stay light. */
    @Test
    public void toolbarWordsStayDarkOnTheLightHeaderAtNight() {
        SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        try {
            // Running the main looper's queued tasks lets the skin switch finish before the
            // activity is built.
            ShadowLooper.idleMainLooper();
            CommunitySubActivity board = Robolectric.buildActivity(CommunitySubActivity.class,
                    new Intent().putExtra("fid2", "60")).setup().get();
            List<String> words = new ArrayList<>();
            for (int id : new int[]{R.id.community_sub_back_btn, R.id.community_sub_serach_btn, R.id.community_sub_share_btn}) {
                ViewGroup bar = (ViewGroup) board.findViewById(id).getParent();
                // Each word is the sibling right after its button in the same parent, so it is
                // found at the button's index plus one.
                TextView word = (TextView) bar.getChildAt(bar.indexOfChild(board.findViewById(id)) + 1);
                // getCurrentTextColor returns ARGB, so an opaque colour prints with a leading ff
                // before the six hex digits.
                words.add(word.getText() + " " + Integer.toHexString(word.getCurrentTextColor()));
            }
            assertEquals(List.of("返回 ff333333", "搜索 ff333333", "分享 ff333333"), words);
        } finally {
            // Restoring in finally keeps the night skin out of other tests, even when the
            // assertion fails.
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
    }

    private static List<String> titles(View list) {
        return Screens.texts(list, R.id.title);
    }
}
