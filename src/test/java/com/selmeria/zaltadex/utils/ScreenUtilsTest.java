/*
 * Checks ScreenUtils: stacking two bitmaps, the share footer view and its night colour, and
 * turning views into images. NATIVE graphics mode draws real pixels, so the pixel colours can be
 * checked.
 */
package com.selmeria.zaltadex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Share images: a picture with the footer under it, laid out at the picture's width. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenUtilsTest {

    @Test
    public void bitmapsJoinTopOverBottom() {
        Bitmap top = Bitmap.createBitmap(10, 5, Bitmap.Config.ARGB_8888);
        top.eraseColor(Color.RED);
        Bitmap bottom = Bitmap.createBitmap(8, 7, Bitmap.Config.ARGB_8888);
        bottom.eraseColor(Color.BLUE);
        // The joined width is the larger of the two widths, 10, and the height is the sum, 5 + 7 =
        // 12.
        Bitmap joined = ScreenUtils.newBitmap(top, bottom);
        assertEquals(10, joined.getWidth());
        assertEquals(12, joined.getHeight());
        // Row 4 is the last row of the top bitmap and row 5 is the first row of the bottom one.
        assertEquals(Color.RED, joined.getPixel(0, 4));
        assertEquals(Color.BLUE, joined.getPixel(0, 5));
        // At x 9 the bottom bitmap, only 8 wide, does not reach, so the white background shows.
        assertEquals(Color.WHITE, joined.getPixel(9, 11));
        // With no top bitmap, the bottom bitmap itself is returned.
        assertSame(bottom, ScreenUtils.newBitmap(null, bottom));
    }

    @Test
    public void footerIsLaidOutAtThePictureWidthInTheNightColour() {
        Context context = RuntimeEnvironment.getApplication();
        // true selects the night look, which is checked through the background colour.
        View footer = ScreenUtils.shareBottom(context, true);
        assertEquals(Color.parseColor("#1E1E1E"), ((ColorDrawable) footer.getBackground()).getColor());
        Bitmap top = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        // The footer is measured at the picture's width of 400, so the shared height is 100 plus
        // the footer's measured height.
        Bitmap shared = ScreenUtils.newBitmap(top, footer);
        assertEquals(400, shared.getWidth());
        assertEquals(100 + footer.getMeasuredHeight(), shared.getHeight());
        // A view that was never laid out has no size and gives null instead of an image.
        assertNull(ScreenUtils.viewSaveToImage(new View(context)));
    }
}
