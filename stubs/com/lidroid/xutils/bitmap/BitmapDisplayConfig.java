/* Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: how BitmapUtils shows an image. */
package com.lidroid.xutils.bitmap;

import com.lidroid.xutils.bitmap.core.BitmapSize;

/**
 * This stub holds only the maximum size, while the xUtils config also carries loading and failure
 * drawables and an animation.
 */
public class BitmapDisplayConfig {

    private BitmapSize bitmapMaxSize;

    public BitmapDisplayConfig() {
    }

    /** Images are scaled down to fit in this size. */
    public void setBitmapMaxSize(BitmapSize bitmapMaxSize) {
        this.bitmapMaxSize = bitmapMaxSize;
    }

    public BitmapSize getBitmapMaxSize() {
        return bitmapMaxSize;
    }
}
