/*
 * Feeds small JSON and non-JSON strings to HttpTools' static checks and pins their answers, with
 * no network or shared state.
 */
package com.selmeria.zaltadex.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Success is Variables.success "1" only; the message falls back to a default on unreadable answers. */
@RunWith(RobolectricTestRunner.class)
public class HttpToolsTest {

    @Test
    public void successNeedsOneAndMessageHasADefault() {
        // A numeric 1 passes as well as the string form.
        assertTrue(HttpTools.isSuccess("{\"Variables\":{\"success\":1}}"));
        // "0" fails, and a success key outside Variables is ignored.
        assertFalse(HttpTools.isSuccess("{\"Variables\":{\"success\":\"0\"}}"));
        assertFalse(HttpTools.isSuccess("{\"success\":\"1\"}"));
        // Input that is not JSON gives false rather than an exception.
        assertFalse(HttpTools.isSuccess("<html>"));
        assertEquals("已收藏", HttpTools.toastMsg("{\"Message\":{\"messagestr\":\"已收藏\"}}"));
        // With no Message.messagestr, the fixed default text comes back.
        assertEquals("操作失败", HttpTools.toastMsg("{\"Variables\":{}}"));
    }
}
