/*
 * Runs end-to-end tests of the 好价 tab in HomeActivity against the forum test server. deal() posts
 * a thread on board 401 with one goods picture of a given colour in the picture store. cover()
 * then reads the centre pixel of that row's image, which needs native graphics. The tests check
 * which threads are listed, which picture each row shows, that tapping a row opens
 * NormalThreadActivity, and that the night skin recolours titles. The last test reads a deal and
 * loads the task list, then checks the task summary and the task dialog.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import skin.support.SkinCompatManager;

/** The 好价 tab lists the good-price boards' threads (its tabs come from the forum server), each with its goods picture, and a row opens the deal; its task list shows the day's good-price tasks and progress. */
@RunWith(RobolectricTestRunner.class)
public class GoodPriceTabJobTest {

    @Rule
    public final ForumTestServer forum = new ForumTestServer();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void goodPriceTabListsTheDealsWithTheirPicturesAndOpensOne() throws Exception {
        Data.User a = ForumJobs.signIn(forum, "13800000001");
        // Two deals with different colours let each row's cover be matched to its own picture.
        Data.Topic deal = deal(a, "Half price luggage", Color.RED);
        deal(a, "Headphones for less", Color.YELLOW);
        // A thread on another board must not show on this tab.
        ForumJobs.thread(forum.server, a, 58, "Not a deal", "Seats");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.tap(home.findViewById(R.id.tv_tab_good_price));
        View root = home.getWindow().getDecorView();
        LocalHttp.await(() -> Screens.shows(root, "Half price luggage"));
        assertFalse(Screens.shows(root, "Not a deal"));
        // Pictures load asynchronously, so wait for both covers before the separate assertions
        // name whichever one is wrong.
        LocalHttp.await(() -> cover(root, "Half price luggage") == Color.RED && cover(root, "Headphones for less") == Color.YELLOW);
        assertEquals(Color.RED, cover(root, "Half price luggage"));
        assertEquals(Color.YELLOW, cover(root, "Headphones for less"));

        Screens.tap(root, "Half price luggage");
        // getNextStartedActivity captures the intent without launching the activity. The thread id
        // goes as a string under good_id.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NormalThreadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(deal.tid), next.getStringExtra("good_id"));
    }

    /** A deal whose 推荐理由 has a picture shows its goods picture as its cover, as the editor posts it (goods_pic1_first). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDealWithAReasonPictureShowsItsGoodsPictureAsItsCover() throws Exception {
        Data.User a = ForumJobs.signIn(forum, "13800000001");
        Data.Topic deal = deal(a, "Half price luggage", Color.RED);
        ForumJobs.picture(forum.server, "2024/05/01/reason.png", Color.BLUE); // the reason's picture, as uploadimage keeps it
        // The reason picture, in blue, is attached to the deal's first post by its aid. The deal
        // then has both this picture and its red goods_pic1.
        Data.Attachment reason = new Data.Attachment();
        reason.aid = forum.data().nextId("aid");
        reason.uid = a.uid;
        reason.tid = deal.tid;
        reason.path = "forum/2024/05/01/reason.png";
        forum.data().attachments.put(reason.aid, reason);
        forum.data().firstPost(deal).aids.add(reason.aid);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.tap(home.findViewById(R.id.tv_tab_good_price));
        View root = home.getWindow().getDecorView();
        LocalHttp.await(() -> Screens.shows(root, "Half price luggage"));
        // Wait until either colour shows, so that the assertion below decides which picture won.
        // Red means goods_pic1.
        LocalHttp.await(() -> cover(root, "Half price luggage") == Color.RED || cover(root, "Half price luggage") == Color.BLUE);
        assertEquals(Color.RED, cover(root, "Half price luggage"));
    }

    /** At night a listed deal's words take the night skin's light colour, and the day's back. */
    @Test
    public void nightSkinLightensTheDealsWords() throws Exception {
        Data.User a = ForumJobs.signIn(forum, "13800000001");
        ForumJobs.thread(forum.server, a, 401, "Half price luggage", "Suitcase at half price today");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.tap(home.findViewById(R.id.tv_tab_good_price));
        View root = home.getWindow().getDecorView();
        LocalHttp.await(() -> Screens.shows(root, "Half price luggage"));
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, "Half price luggage", View.FIND_VIEWS_WITH_TEXT);
        // The first match for the title is its title view.
        TextView title = (TextView) found.get(0);
        // The skin manager is global. The finally block restores the default theme so that a
        // failed assertion does not leave the night skin for later tests.
        SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        try {
            // Idling lets the skin change reach the already-built row.
            ShadowLooper.idleMainLooper();
            assertEquals(ContextCompat.getColor(home, R.color.skin_main_font_night), title.getCurrentTextColor());
            SkinCompatManager.getInstance().restoreDefaultTheme();
            ShadowLooper.idleMainLooper();
            assertEquals(ContextCompat.getColor(home, R.color.skin_main_font), title.getCurrentTextColor());
        } finally {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
    }

    /** A deal in 好价爆料 with one goods picture of this colour in the picture store, as the good-price editor posts it. */
    private Data.Topic deal(Data.User author, String subject, int colour) throws Exception {
        // The file name is the colour in hex, so Color.RED gives ffff0000.png and each colour gets
        // its own path.
        String path = "2024/05/01/" + Integer.toHexString(colour) + ".png";
        // The picture is stored before the thread is posted, so the path is already served when
        // the editor extras point at it.
        ForumJobs.picture(forum.server, path, colour);
        Data.Topic deal = ForumJobs.thread(forum.server, author, 401, subject, "At half price today");
        deal.extra.put("goods_pic1", path); // the store's path, without the picture host
        deal.extra.put("goods_pic1_first", "on");
        return deal;
    }

    /** The colour at the centre of the cover picture of the listed deal with this title. */
    private static int cover(View root, String title) {
        // Walks up from the title view to the first ancestor that contains an image. That finds
        // the picture in this title's own row, not in another row.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (row.findViewById(R.id.image) == null) {
            row = (View) row.getParent();
        }
        View image = row.findViewById(R.id.image);
        // Reads the pixel at the centre of the image.
        return Screens.pixel(image, image.getWidth() / 2, image.getHeight() / 2);
    }

    @Test
    public void taskListShowsTheGoodPriceTasksAndTheProgressOfTheDay() throws Exception {
        Data.User a = ForumJobs.signIn(forum, "13800000001");
        Data.Topic deal = ForumJobs.thread(forum.server, a, 401, "Half price luggage", "Suitcase at half price today");
        // Reading a deal counts toward the day's read task.
        NormalThreadActivity read = Robolectric.buildActivity(NormalThreadActivity.class,
                new Intent().putExtra("good_id", String.valueOf(deal.tid))).setup().get(); // reads a deal
        WebView page = read.findViewById(R.id.webView);
        // The page is loaded once the web view has been given its HTML.
        LocalHttp.await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        LocalDataManager.getInstance().loadData(); // as the start page does: the task list
        // Wait until the task list has been stored under this key before the home page reads it.
        LocalHttp.await(() -> FlyDaoManager.load("key_task_new_user_list_data") != null);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.tap(home.findViewById(R.id.tv_tab_good_price));
        View root = home.getWindow().getDecorView();
        assertTrue(Screens.shows(root, "15威望待领取 >")); // 20 in all, the read's 5 earned
        // Tapping the task area opens a dialog. The dialog's R.id.text views list the three tasks
        // in order.
        Screens.tap(home.findViewById(R.id.sl_task));
        assertEquals(Arrays.asList("浏览一条好价", "分享一条好价", "评论一条好价"),
                Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.text));
    }
}
