/*
 * Drives XutilsHttp.Post and XutilsHttp.Get against a LocalHttp server and waits on the callback
 * fields after each request. On success the callback gets back the caller's bean untouched, along
 * with the response text; on failure it gets the requested url. The result field is reset to null
 * before each request so that the wait is for the new answer.
 */
package com.selmeria.zaltadex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each constant sends with its method; success hands back the caller's bean, failure the url. */
@RunWith(RobolectricTestRunner.class)
public class XutilsHttpTest {

    /**
     * Volatile makes the callback's writes visible to the loop in LocalHttp.await, which polls
     * these fields from the test thread.
     */
    private volatile String result;
    private volatile TakeNotesBean returned;

    private final IOAuthCallBack callBack = new IOAuthCallBack() {
        @Override
        public void onStartCallBack(String s) {
        }

        @Override
        public void onSuccessCallBack(TakeNotesBean t, String url, String text) {
            returned = t;
            result = text;
        }

        @Override
        public void onFailureCallBack(String url) {
            result = "failed " + url;
        }
    };

    @Test
    public void sendsWithItsMethodAndReportsBeanOrFailedUrl() throws Exception {
        TakeNotesBean bean = new TakeNotesBean();
        try (LocalHttp server = new LocalHttp()) {
            XutilsHttp.Post.getJsonString(bean, server.url("/a"), callBack);
            LocalHttp.await(() -> result != null);
            assertEquals("ok POST", result);
            assertSame(bean, returned);

            // Without this reset, the await would return at once on the previous answer.
            result = null;
            XutilsHttp.Get.getJsonString(server.url("/a"), callBack);
            LocalHttp.await(() -> result != null);
            assertEquals("ok GET", result);

            result = null;
            String missing = server.url("/missing");
            // This path is expected to fail, so the result carries this url prefixed with "failed
            // ".
            XutilsHttp.Get.getJsonString(missing, callBack);
            LocalHttp.await(() -> result != null);
            assertEquals("failed " + missing, result);
        }
    }
}
