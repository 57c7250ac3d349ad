package com.selmeria.zaltadex.ui.activity.thread;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The guides and reports lists that search opens for a tag list the articles at the address they are given. */
@RunWith(RobolectricTestRunner.class)
public class SearchTagListsTest {

    private static final String PORTAL = "/source/plugin/mobile/mobile.php?module=portal&mod=list&version=6";

    @Rule
    public ForumTestServer forum = new ForumTestServer();

    @Test
    public void guidesAndReportsListTheirAddressesArticles() throws Exception {
        // as SearchThreadFragment opens a tag with an address, and one whose name holds 攻略
        Application app = RuntimeEnvironment.getApplication();
        Intent reports = new Intent(app, ReportListActivity.class).putExtra("title", "酒店报告")
                .putExtra("requestUrl", PORTAL + "&reporttype=hotel");
        ReportListActivity reportScreen = Robolectric.buildActivity(ReportListActivity.class, reports).setup().get();
        View reportList = reportScreen.getWindow().getDecorView();
        LocalHttp.await(() -> Screens.shows(reportList, "Report: a night in the airport hotel"));
        assertTrue(Screens.shows(reportList, "Report: a night in the airport hotel"));

        RaidersListActivity.startRaidersListActivity(reportScreen, "休息室攻略", PORTAL + "&catid=333", null, null, null, null);
        Intent guides = shadowOf(reportScreen).getNextStartedActivity();
        View guideList = Robolectric.buildActivity(RaidersListActivity.class, guides).setup().get().getWindow().getDecorView();
        LocalHttp.await(() -> Screens.shows(guideList, "Lounge access guide for first-time flyers"));
        assertTrue(Screens.shows(guideList, "Lounge access guide for first-time flyers"));
    }
}
