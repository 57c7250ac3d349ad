/*
 * Sets a compound drawable twice with TvDrawbleUtils.setTextDrawble and checks that only the last
 * chosen side keeps an icon.
 */
package com.selmeria.zaltadex.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.selmeria.zaltadex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An icon goes on the asked side of the text (0 left ... 3 bottom) and the other sides are cleared. */
@RunWith(RobolectricTestRunner.class)
public class TvDrawbleUtilsTest {

    @Test
    public void iconGoesOnTheAskedSideOnly() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        TvDrawbleUtils.setTextDrawble(text, R.drawable.add_at_light, 0);
        // The side-2 call must clear the left icon left by the side-0 call. The array reads left,
        // top, right, bottom, so index 2 is the right side.
        TvDrawbleUtils.setTextDrawble(text, R.drawable.add_at_light, 2);
        Drawable[] sides = text.getCompoundDrawables();
        assertNull(sides[0]);
        assertNull(sides[1]);
        assertNotNull(sides[2]);
        assertNull(sides[3]);
        // The drawable gets non-empty bounds. Without bounds, setCompoundDrawables would give the
        // icon no size to draw.
        assertFalse(sides[2].getBounds().isEmpty());
    }
}
