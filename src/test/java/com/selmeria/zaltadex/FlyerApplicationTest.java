/*
 * Checks that FlyerApplication's onCreate restores the static font size and night flag from saved
 * settings. It also checks how swtichNight and dealNightMode behave when the follow-system setting
 * is on, and that isActive tracks started activities. The static fields are reset by hand before
 * each step, so an assertion passes only through values the app wrote and read back.
 */
package com.selmeria.zaltadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selmeria.zaltadex.utils.SharedPreferencesString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's own settings outlive a restart; night mode follows the system when asked; foreground state. */
@RunWith(RobolectricTestRunner.class)
public class FlyerApplicationTest {

    private static void followSystem(boolean follow) {
        SharedPreferencesString sp = SharedPreferencesString.getInstances();
        // The value is saved under "follow_sys_mode" and committed, so the application's next read
        // sees it.
        sp.savaToBoolean("follow_sys_mode", follow);
        sp.commit();
    }

    @Test
    public void fontSizeAndNightModeAreKeptAcrossARestart() {
        FlyerApplication app = (FlyerApplication) RuntimeEnvironment.getApplication();
        followSystem(false);
        FlyerApplication.isThemeNight = false;
        FlyerApplication.THREAD_FONT_SIZE = 1.25f;
        app.changeFontSize();
        app.swtichNight();
        assertTrue(FlyerApplication.isThemeNight);

        // The defaults are put back before onCreate, so it must reload 1.25 and night mode from
        // saved settings.
        FlyerApplication.THREAD_FONT_SIZE = 1f;
        FlyerApplication.isThemeNight = false;
        app.onCreate();
        assertEquals(1.25f, FlyerApplication.THREAD_FONT_SIZE, 0f);
        assertTrue(FlyerApplication.isThemeNight);

        app.swtichNight();
        app.onCreate();
        assertFalse(FlyerApplication.isThemeNight);
    }

    @Test
    public void followingTheSystemTakesItsModeInsteadOfToggling() {
        FlyerApplication app = (FlyerApplication) RuntimeEnvironment.getApplication();
        followSystem(true);
        RuntimeEnvironment.setQualifiers("+night");
        FlyerApplication.isThemeNight = true;
        // With following on and the system in night mode, switching keeps night mode instead of
        // toggling it off.
        app.swtichNight();
        assertTrue(FlyerApplication.isThemeNight);

        RuntimeEnvironment.setQualifiers("+notnight");
        app.dealNightMode();
        assertFalse(FlyerApplication.isThemeNight);
        FlyerApplication.isThemeNight = true;
        app.onCreate();
        assertFalse(FlyerApplication.isThemeNight);
        // Puts the setting back off for the tests that follow.
        followSystem(false);
    }

    @Test
    public void appIsActiveWhileAScreenIsStarted() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // Two activities are started, and isActive stays true until the last of them stops.
        assertTrue(FlyerApplication.isActive);
        first.pause().stop();
        assertTrue(FlyerApplication.isActive);
        second.pause().stop();
        assertFalse(FlyerApplication.isActive);
    }
}
