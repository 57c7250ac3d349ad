/*
 * Enqueues one download through SystemDownloadManager and inspects the request that Robolectric's
 * DownloadManager shadow recorded for the returned id. The title, mime type and notification
 * visibility must match. The shadow's status is then set and read back through getDownloadStatus,
 * and an unknown id gives -1 and a null path.
 */
package com.selmeria.zaltadex.utils.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

/** App downloads through the system downloader: the request as shown, and its status read back. */
@RunWith(RobolectricTestRunner.class)
public class SystemDownloadManagerTest {

    @Test
    public void enqueuesTheRequestAndReadsItsStatus() {
        Application app = RuntimeEnvironment.getApplication();
        SystemDownloadManager manager = SystemDownloadManager.getInstance(app);
        long id = manager.downloadFile("https://host.test/app.apk", "更新", "新版本", "app.apk",
                "application/vnd.android.package-archive");
        DownloadManager dm = (DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE);
        // The id returned by downloadFile is the key into the shadow's recorded requests, so it
        // must be the DownloadManager's own id.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(id));
        assertEquals("更新", request.getTitle().toString());
        assertEquals("application/vnd.android.package-archive", request.getMimeType().toString());
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, request.getNotificationVisibility());
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        assertEquals(DownloadManager.STATUS_SUCCESSFUL, manager.getDownloadStatus(id));
        // id + 100 was never enqueued, so it stands for a download the system doesn't know.
        assertEquals(-1, manager.getDownloadStatus(id + 100));
        assertNull(manager.getDownloadPath(id + 100));
    }
}
