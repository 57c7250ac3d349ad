package com.selmeria.zaltadex.ui.fragment.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.ui.HomeActivity;

import forumserver.ForumServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import skin.support.SkinCompatManager;

/** The mine tab against the forum server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineFragmentJobTest {

    private ForumServer server;

    @Before
    public void startServer() throws Exception {
        server = ForumServer.start(0);
        HttpUrlUtils.HttpRequest.setHostUrl(server.address());
        HttpUrlUtils.HttpRequest.setLoginUrl(server.address());
        FlyerApplication.systemRecycleStatus = 0; // as the start page leaves it
    }

    @After
    public void restore() {
        server.stop();
        HttpUrlUtils.HttpRequest.setHostUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
        HttpUrlUtils.HttpRequest.setLoginUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
        FlyerApplication.systemRecycleStatus = -1;
        FlyerApplication.isThemeNight = false;
        SkinCompatManager.getInstance().restoreDefaultTheme();
    }

    @Test
    public void nightModeChangesTheShownScreenAndBack() {
        HomeActivity home = mineTab();
        View line = home.findViewById(R.id.view_dividing_line);
        assertEquals(Color.WHITE, home.getWindow().getStatusBarColor());
        assertEquals(Color.parseColor("#EEEEEE"), colour(line));

        home.findViewById(R.id.iv_night).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(FlyerApplication.isThemeNight);
        assertEquals(Color.parseColor("#1D1F24"), home.getWindow().getStatusBarColor());
        assertEquals(Color.parseColor("#3A3A3A"), colour(line));

        home.findViewById(R.id.iv_night).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(Color.WHITE, home.getWindow().getStatusBarColor());
        assertEquals(Color.parseColor("#EEEEEE"), colour(line));
    }

    private static HomeActivity mineTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_tab_mine).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return home;
    }

    /** The colour the view draws at its centre. */
    private static int colour(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }
}
