/*
 * Checks NavigationManager's map app checks against Robolectric's package manager: with only one
 * map package installed, its check is true and the other map app's check is false.
 */
package com.selmeria.zaltadex.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A map app counts as installed when the package manager knows it. */
@RunWith(RobolectricTestRunner.class)
public class NavigationManagerTest {

    @Test
    public void anInstalledMapAppIsFound() {
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        // The package is registered on the application's shadow package manager; nothing else is
        // installed, so the second check expects false.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gaode);
        assertTrue(NavigationManager.getInstance().isExistsGaoDe());
        assertFalse(NavigationManager.getInstance().isExistsBaidu());
    }
}
