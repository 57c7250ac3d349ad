/*
 * Exercises BitmapTools on in-memory bitmaps and on files under a TemporaryFolder. It covers
 * zoomImage to an exact size, saving that either keeps or recycles the source, and reading sizes
 * and sampled decodes back.
 */
package com.selmeria.zaltadex.utils.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Share and upload pictures: exact scaling, saving by file type, sampling large files down.
 * LEGACY graphics: NATIVE BitmapFactory.decodeFile needs --add-opens java.base/java.io.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class BitmapToolsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void zoomGivesANewBitmapOfExactlyTheSize() {
        Bitmap source = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        // A 100x50 source is squeezed to 30x20, so width and height scale by different factors.
        Bitmap zoomed = BitmapTools.zoomImage(source, 30, 20);
        assertEquals(30, zoomed.getWidth());
        assertEquals(20, zoomed.getHeight());
        // unscaled, Android hands back an immutable source itself: zoom still gives a new bitmap
        Bitmap immutable = source.copy(Bitmap.Config.ARGB_8888, false);
        assertNotSame(immutable, BitmapTools.zoomImage(immutable, 100, 50));
    }

    @Test
    public void savedPngReadsBackAndLargeFilesAreSampledDown() {
        Bitmap big = Bitmap.createBitmap(3000, 1000, Bitmap.Config.ARGB_8888);
        File png = new File(tmp.getRoot(), "dir/big.png");
        // The dir folder doesn't exist yet, so saveNoRecycle must create the parent folders.
        assertTrue(BitmapTools.saveNoRecycle(big, png));
        assertFalse(big.isRecycled());
        assertEquals(3000, BitmapTools.getImageWidth(png.getPath()));
        Bitmap sampled = BitmapTools.getimage(png.getPath());
        // The 3000-pixel-wide file decodes 1500 wide, so this size is sampled by a factor of 2.
        assertEquals(1500, sampled.getWidth());

        assertTrue(BitmapTools.saveJPGE_After(big, new File(tmp.getRoot(), "big.jpg")));
        // saveJPGE_After recycles its input, so the next save of the same bitmap reports false.
        assertTrue(big.isRecycled());
        assertFalse(BitmapTools.saveNoRecycle(big, new File(tmp.getRoot(), "again.png")));
    }
}
