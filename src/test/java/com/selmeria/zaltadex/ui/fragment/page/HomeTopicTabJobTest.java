/*
 * Clears the local cache before and after the test, so the home is built with no collection answer
 * stored. It waits for the 专题 tab to show up, opens it, and checks that it lists the server's
 * collections. It then builds TopicWeeklyActivity for collection 1 directly and samples a pixel at
 * the head's top-left corner until that pixel is opaque and dark. Text and pixel are awaited
 * together because the picture loads separately from the words.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.ui.activity.thread.TopicWeeklyActivity;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A first start where the home is built before the start's collection answer: the server's collections still get their 专题 tab;
 * a collection's weekly page shows its picture under its head's white words.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTopicTabJobTest {

    @Rule
    public final ForumTestServer forum = new ForumTestServer();

    /**
     * Runs both before and after, so neither this test nor the next one sees a cached collection
     * answer.
     */
    @Before
    @After
    public void newInstall() {
        FlyDaoManager.clearAll(); // no collection answer cached yet, and none left for the next test
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTopicsTabComesWithTheCollections() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        // The tab comes only once the collection answer arrives, which is after the home was
        // built.
        LocalHttp.await(() -> Screens.shows(root, "专题"));
        Screens.tap(root, "专题");
        LocalHttp.await(() -> Screens.shows(root, "Editors' picks"));
        assertTrue("the tab lists the server's collections", Screens.shows(root, "Editors' picks"));

        TopicWeeklyActivity weekly = Robolectric.buildActivity(TopicWeeklyActivity.class,
                new Intent().putExtra("ctid", "1").putExtra("tab", "1")).setup().get(); // as the card viewer opens a collection
        View head = weekly.findViewById(R.id.topicLayout);
        // The words and the picture arrive separately, so the wait needs both.
        LocalHttp.await(() -> Screens.shows(head, "Threads the editors chose") && dark(corner(head)));
        assertTrue("the collection's picture shows dark under the head's white words", dark(corner(head)));
    }

    private static boolean dark(int colour) {
        // Alpha must be exactly 255 and luminance below 0.2 on the 0 to 1 scale: black gives 0 and
        // passes, white gives 1 and fails, and any transparency fails whatever the colour.
        return Color.alpha(colour) == 255 && Color.luminance(colour) < 0.2f;
    }

    /** The colour the view draws at its top left corner (where the head has no words). */
    private static int corner(View view) {
        // Four pixels in from the top-left corner, so the sample lands off the head's words.
        return Screens.pixel(view, 4, 4);
    }
}
