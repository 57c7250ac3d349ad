/*
 * Feeds UploadImgManager two picture records whose local files don't exist, so each run ends in
 * failure, and collects each status callback as "webPath status". Because the work finishes on
 * other threads, await polls the list every 10 ms for up to ten seconds and then returns either
 * way, leaving the asserts to catch a shortfall.
 */
package com.selmeria.zaltadex.manager;

import static org.junit.Assert.assertEquals;

import com.selmeria.zaltadex.model.loca.UploadImgInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** Each waiting picture is run and reports its end; failed ones run again; the queue restarts after a stop. */
@RunWith(RobolectricTestRunner.class)
public class UploadImgManagerTest {

    private static void await(List<?> list, int size) throws InterruptedException {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (list.size() < size && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    @Test
    public void waitingPicturesRunAndReportAndTheQueueRestartsAfterAStop() throws Exception {
        List<String> ended = new CopyOnWriteArrayList<>();
        UploadImgInfo a = new UploadImgInfo("/nonexistent/a.jpg", "/forum/a.jpg");
        UploadImgInfo b = new UploadImgInfo("/nonexistent/b.jpg", "/forum/b.jpg");
        for (UploadImgInfo info : Arrays.asList(a, b)) {
            info.setiUploadStatus(done -> ended.add(done.getWebPath() + " " + done.getStatus()));
        }
        UploadImgManager.getInstance().execute(Arrays.asList(a, b));
        await(ended, 2);
        assertEquals(2, ended.size());
        // A missing source file ends as STATUS_FAIL.
        assertEquals(UploadImgInfo.STATUS_FAIL, a.getStatus());

        // After stopUploadTask the manager accepts a new execute, and the failed record a runs
        // again and reports a third time.
        UploadImgManager.getInstance().stopUploadTask();
        UploadImgManager.getInstance().execute(Arrays.asList(a));
        await(ended, 3);
        assertEquals("/forum/a.jpg " + UploadImgInfo.STATUS_FAIL, ended.get(2));
    }
}
