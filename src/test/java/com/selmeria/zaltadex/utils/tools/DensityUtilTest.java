/*
 * Checks DensityUtil.dip2px and px2dip under the hdpi qualifier, with FlyerApplication as the
 * application class.
 */
package com.selmeria.zaltadex.utils.tools;

import static org.junit.Assert.assertEquals;

import com.selmeria.zaltadex.FlyerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** dp/px conversions round to the nearest pixel at the screen density (hdpi: 1.5). */
@RunWith(RobolectricTestRunner.class)
@Config(application = FlyerApplication.class, qualifiers = "hdpi")
public class DensityUtilTest {

    @Test
    public void convertsAtTheScreenDensity() {
        assertEquals(15, DensityUtil.dip2px(10));
        // 1 dp is 1.5 px, which rounds up to 2; truncation would give 1.
        assertEquals(2, DensityUtil.dip2px(1));
        assertEquals(10, DensityUtil.px2dip(15));
        // 1 px is about 0.67 dp, which rounds to 1 rather than down to 0.
        assertEquals(1, DensityUtil.px2dip(1));
    }
}
