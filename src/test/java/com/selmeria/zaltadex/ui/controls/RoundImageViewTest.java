/*
 * Checks the round image controls by drawing each into a bitmap and reading single pixels. The
 * draw helper gives every view a solid red drawable, sizes it exactly, lays it out and paints it
 * onto a fresh ARGB bitmap. Each test then expects red where the shape must cover and 0 where it
 * must stay clear. Native graphics mode makes the drawing produce real pixels, which every
 * assertion depends on.
 */
package com.selmeria.zaltadex.ui.controls;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Avatars draw round (outside the circle stays clear), or as a rounded square when asked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundImageViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Measure, then layout, then draw: the shape is computed from the laid-out size, so the exact
     * specs fix it to w by h. A new ARGB_8888 bitmap starts fully transparent, so any pixel the
     * view leaves untouched reads back as 0.
     */
    private static Bitmap draw(ImageView view, int w, int h) {
        view.setImageDrawable(new ColorDrawable(Color.RED));
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        return out;
    }

    @Test
    public void circleLeavesTheCornersClear() {
        Bitmap out = draw(new CircleImageView(context), 100, 100);
        assertEquals(Color.RED, out.getPixel(50, 50));
        assertEquals(Color.RED, out.getPixel(50, 2));
        // On a 100 by 100 view the centre is (50, 50) and the radius is 50. The point (8, 8) lies
        // about 59 px from the centre, so it falls outside the circle.
        assertEquals(0, out.getPixel(8, 8));
        assertEquals(0, out.getPixel(92, 92));
    }

    @Test
    public void circleIsCentredInAWideView() {
        // A 200 by 100 view still gives a circle of radius 50, centred at x = 100. Points at x =
        // 20 and x = 180 are each 80 px from the centre, so both must stay clear.
        Bitmap out = draw(new CircleImageView(context), 200, 100);
        assertEquals(Color.RED, out.getPixel(100, 50));
        assertEquals(0, out.getPixel(20, 50));
        assertEquals(0, out.getPixel(180, 50));
    }

    @Test
    public void borderRingIsDrawnAtTheEdge() {
        CircleImageView view = new CircleImageView(context);
        view.setBorderWidth(6);
        view.setBorderColor(Color.BLUE);
        Bitmap out = draw(view, 100, 100);
        // The point (50, 1) sits inside the 6 px border band at the top edge. The centre keeps the
        // image colour.
        assertEquals(Color.BLUE, out.getPixel(50, 1));
        assertEquals(Color.RED, out.getPixel(50, 50));
    }

    @Test
    public void roundImageDrawsRoundThenRoundedSquare() {
        RoundImageView view = new RoundImageView(context);
        Bitmap round = draw(view, 100, 100);
        assertEquals(0, round.getPixel(8, 8));

        // The same view is redrawn after switching modes. (8, 8) is now filled and so is the edge
        // midpoint (50, 0), but the very corner (0, 0) is still cut off by the rounding.
        view.setCircle(false);
        Bitmap square = draw(view, 100, 100);
        assertEquals(Color.RED, square.getPixel(8, 8));
        assertEquals(Color.RED, square.getPixel(50, 0));
        assertEquals(0, square.getPixel(0, 0));
    }
}
