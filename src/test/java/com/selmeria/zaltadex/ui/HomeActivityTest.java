/*
 * Starts HomeActivity with the app's server addresses pointed at a local port and the recycle flag
 * set as after a normal start. Tab state is read through getCurrentTab, the bottom-bar views'
 * selected state and the visible fragment. visible() doubles as a check that switching tabs hides
 * the previous fragment.
 */
package com.selmeria.zaltadex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.ui.fragment.page.GoodBaseFragment;
import com.selmeria.zaltadex.ui.fragment.page.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The home screen: the "code" extra picks the tab, the bottom bar switches tabs, back twice leaves. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void pointTheAppAtThisMachine() {
        // Port 9 on this machine, so network requests fail locally instead of reaching a server.
        HttpUrlUtils.HttpRequest.setHostUrl("http://127.0.0.1:9");
        HttpUrlUtils.HttpRequest.setLoginUrl("http://127.0.0.1:9");
        // BaseActivityTest shows that with -1 a screen sends the user back to the start page
        // instead.
        FlyerApplication.systemRecycleStatus = 0; // as the start page leaves it
    }

    @Test
    public void codeOpensItsTabAndTheBarSwitchesTabs() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("code", 50)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(HomeActivity.TAB_GOOD_PRICE, home.getCurrentTab());
        assertTrue(visible(home) instanceof GoodBaseFragment);

        home.findViewById(R.id.tv_tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(HomeActivity.TAB_MINE, home.getCurrentTab());
        assertTrue(visible(home) instanceof MineFragment);
        // Only the selected tab's bar item is marked selected.
        assertTrue(home.findViewById(R.id.tv_tab_mine).isSelected());
        assertFalse(home.findViewById(R.id.tv_tab_good_price).isSelected());
    }

    @Test
    public void backOnceWarnsBackTwiceLeaves() {
        // Without a code extra, the default tab opens.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the host's clock starts near 0: let the app run past the 2 s interval first
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The first back press only warns; a second press within the interval finishes the screen.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    private static Fragment visible(HomeActivity home) {
        Fragment shown = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                // Fails the test if two fragments are visible at the same time.
                assertEquals("one tab at a time", null, shown);
                shown = f;
            }
        }
        // Null when no fragment is visible.
        return shown;
    }
}
