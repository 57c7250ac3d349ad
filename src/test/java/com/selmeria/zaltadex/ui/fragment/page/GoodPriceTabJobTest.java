package com.selmeria.zaltadex.ui.fragment.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selmeria.zaltadex.R;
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

/** The 好价 tab lists the good-price boards' threads (its tabs come from the forum server) and a row opens the deal. */
@RunWith(RobolectricTestRunner.class)
public class GoodPriceTabJobTest {

    @Rule
    public final ForumTestServer forum = new ForumTestServer();

    @Test
    public void goodPriceTabListsTheDealsAndOpensOne() throws Exception {
        Data.User a = ForumJobs.signIn(forum, "13800000001");
        Data.Topic deal = ForumJobs.thread(forum.server, a, 401, "Half price luggage", "Suitcase at half price today");
        ForumJobs.thread(forum.server, a, 58, "Not a deal", "Seats");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.tap(home.findViewById(R.id.tv_tab_good_price));
        View root = home.getWindow().getDecorView();
        LocalHttp.await(() -> Screens.shows(root, "Half price luggage"));
        assertFalse(Screens.shows(root, "Not a deal"));

        Screens.tap(root, "Half price luggage");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NormalThreadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(deal.tid), next.getStringExtra("good_id"));
    }
}
