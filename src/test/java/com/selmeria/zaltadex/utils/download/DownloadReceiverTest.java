/*
 * Sends a notification-clicked broadcast straight to DownloadReceiver.onReceive. It then reads the
 * started activity from the application shadow: the activity must view the downloads list and
 * carry FLAG_ACTIVITY_NEW_TASK.
 */
package com.selmeria.zaltadex.utils.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tapping the download notification opens the system's downloads list. */
@RunWith(RobolectricTestRunner.class)
public class DownloadReceiverTest {

    @Test
    public void notificationTapOpensTheDownloadsList() {
        Application app = RuntimeEnvironment.getApplication();
        new DownloadReceiver().onReceive(app, new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, intent.getAction());
        // Only the new-task bit is compared, because an activity started from an application
        // Context needs that bit and other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
