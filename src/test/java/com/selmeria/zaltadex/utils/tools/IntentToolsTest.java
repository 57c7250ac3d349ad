/*
 * Starts the store and call intents through IntentTools and reads each one from the application
 * shadow, then checks package lookups. isAppInstalled finds this app, and
 * ApplicationTools.isPkgInstalled rejects an unknown package and an empty name.
 */
package com.selmeria.zaltadex.utils.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Store and phone intents, and the installed-package check behind them (ApplicationTools). */
@RunWith(RobolectricTestRunner.class)
public class IntentToolsTest {

    @Test
    public void storeIntentNamesThisAppAndTheStorePackage() {
        Application app = RuntimeEnvironment.getApplication();
        IntentTools.toTencentDownloaderAPP(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The market uri names this app's own package, and the intent is limited to the store
        // package below rather than left to any handler.
        assertEquals("market://details?id=" + app.getPackageName(), intent.getDataString());
        assertEquals("com.tencent.android.qqdownloader", intent.getPackage());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        IntentTools.intentPhone(app, "4001234567");
        Intent call = shadowOf(app).getNextStartedActivity();
        // ACTION_CALL places the call directly rather than opening the dialer, so on a device it
        // needs the call permission.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
    }

    @Test
    public void onlyInstalledPackagesCount() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(IntentTools.isAppInstalled(app, app.getPackageName()));
        assertFalse(ApplicationTools.isPkgInstalled(app, "com.example.none"));
        // The empty name is answered with false rather than a lookup error.
        assertFalse(ApplicationTools.isPkgInstalled(app, ""));
    }
}
