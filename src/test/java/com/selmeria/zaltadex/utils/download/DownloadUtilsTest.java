/*
 * Checks DownloadUtils.compare against the installed PackageInfo, and DownloadUtils.installUri
 * against the activity it starts. The apk helper hand-builds the PackageInfo values, so only the
 * package name and versionCode vary. installUri must start a view of the content uri, typed as a
 * package archive and carrying the new-task and read-grant flags.
 */
package com.selmeria.zaltadex.utils.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App updates: only a newer build of this app counts, and it opens the system installer. */
@RunWith(RobolectricTestRunner.class)
public class DownloadUtilsTest {

    @Test
    public void onlyANewerBuildOfThisAppIsAnUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reads the running build's versionCode so the samples stay relative: installed + 1 is
        // newer, and installed itself is equal and so not an update.
        int installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        assertTrue(DownloadUtils.compare(apk(app.getPackageName(), installed + 1), app));
        assertFalse(DownloadUtils.compare(apk(app.getPackageName(), installed), app));
        // A higher version under another package name is still not an update.
        assertFalse(DownloadUtils.compare(apk("com.example.other", installed + 1), app));
        // A null PackageInfo is answered with false rather than an exception.
        assertFalse(DownloadUtils.compare(null, app));
    }

    @Test
    public void installOpensTheInstallerForTheApk() {
        Application app = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("content://downloads/my_downloads/7");
        DownloadUtils.installUri(app, uri);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getData());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION;
        // Masking keeps only the two required bits, so extra flags from installUri don't fail the
        // check. The read grant lets the installer open the content uri.
        assertEquals(flags, intent.getFlags() & flags);
    }

    private static PackageInfo apk(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        return info;
    }
}
