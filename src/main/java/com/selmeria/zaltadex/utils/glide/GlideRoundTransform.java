/*
 * A Glide transformation that rounds corners with a radius fixed in pixels at construction.
 * equals, hashCode and updateDiskCacheKey all use the ID and that radius, so Glide caches results
 * with different radii separately.
 */
package com.selmeria.zaltadex.utils.glide;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Rounds the corners of an image; the radius is given in dp (4 dp by default).
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.selmeria.zaltadex.utils.glide.GlideRoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final int radius;

    public GlideRoundTransform() {
        this(4);
    }

    public GlideRoundTransform(int dp) {
        // The dp value is converted once by DensityUtil.dip2px, so the pixel radius, and with it
        // the cache key, follows the density of the screen.
        this.radius = DensityUtil.dip2px(dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The requested output size is ignored; only the corners of the bitmap change.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is added as four big-endian bytes, so radius 12 and radius 13 give different
        // disk cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
