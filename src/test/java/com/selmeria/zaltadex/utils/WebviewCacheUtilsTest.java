/*
 * Saves a scroll position for one sid through the shared instance and reads it back. Unknown sids,
 * the empty sid and a null Context all give 0.
 */
package com.selmeria.zaltadex.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Thread pages reopen where they were left: positions kept per sid. */
@RunWith(RobolectricTestRunner.class)
public class WebviewCacheUtilsTest {

    @Test
    public void positionIsKeptPerSid() {
        Context context = RuntimeEnvironment.getApplication();
        WebviewCacheUtils cache = WebviewCacheUtils.instance();
        cache.savePositionBySid(context, "t100", 840);
        // Nothing is kept under the empty sid: the read below still gives 0 after this save.
        cache.savePositionBySid(context, "", 5);
        assertEquals(840, cache.getPositionBySid(context, "t100"));
        assertEquals(0, cache.getPositionBySid(context, "t200"));
        assertEquals(0, cache.getPositionBySid(context, ""));
        assertEquals(0, cache.getPositionBySid(null, "t100"));
    }
}
