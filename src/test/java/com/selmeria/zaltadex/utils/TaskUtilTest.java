/*
 * Checks that TaskUtil.postOnUiThread runs its task within the call on the main thread but posts
 * it from any other thread. It also checks that postOnUiThreadDelayed runs its task once the main
 * looper's clock reaches the full delay.
 */
package com.selmeria.zaltadex.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Work for the main thread runs at once there, and is posted from other threads. */
@RunWith(RobolectricTestRunner.class)
public class TaskUtilTest {

    @Test
    public void runsAtOnceOnMainAndLaterFromOtherThreads() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        // The test runs on the main thread, so the count is already 1 when the call returns.
        TaskUtil.postOnUiThread(runs::incrementAndGet);
        assertEquals(1, runs.get());

        Thread worker = new Thread(() -> TaskUtil.postOnUiThread(runs::incrementAndGet));
        worker.start();
        worker.join();
        // The worker's task is only queued, so it does not run until the main looper idles.
        assertEquals(1, runs.get());
        ShadowLooper.idleMainLooper();
        assertEquals(2, runs.get());

        TaskUtil.postOnUiThreadDelayed(runs::incrementAndGet, 1000);
        // At 999 ms the 1000 ms task has not run. One more millisecond runs it.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertEquals(2, runs.get());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(3, runs.get());
    }
}
