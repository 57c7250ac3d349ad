package com.selmeria.zaltadex.ui.fragment.page;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.ui.HomeActivity;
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

/** A first start where the home is built before the start's collection answer: the server's collections still get their 专题 tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTopicTabJobTest {

    @Rule
    public final ForumTestServer forum = new ForumTestServer();

    @Before
    @After
    public void newInstall() {
        FlyDaoManager.clearAll(); // no collection answer cached yet, and none left for the next test
    }

    @Test
    public void theTopicsTabComesWithTheCollections() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        LocalHttp.await(() -> Screens.shows(root, "专题"));
        Screens.tap(root, "专题");
        LocalHttp.await(() -> Screens.shows(root, "Editors' picks"));
        assertTrue("the tab lists the server's collections", Screens.shows(root, "Editors' picks"));
    }
}
