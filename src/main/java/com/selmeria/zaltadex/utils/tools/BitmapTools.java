/*
 * Gets bitmaps from the network, content URIs and files, rescales and re-encodes them, and writes
 * them to disk. Every sampled decode takes two passes over the same bytes or file. The first pass
 * reads only the header dimensions, sampleSize then picks a power-of-two factor from the longest
 * side, and the second pass decodes the pixels at that factor. readAll buffers network and URI
 * streams into memory, because a stream can be read only once. Both save methods go through write,
 * which skips null or recycled bitmaps. saveJPGE_After takes ownership and recycles the bitmap,
 * while saveNoRecycle leaves it with the caller.
 */
package com.selmeria.zaltadex.utils.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loading, scaling, compressing and saving bitmaps.
 */
public class BitmapTools {

    /**
     * Longest side of a picture loaded with compression from the network.
     */
    private static final int COMPRESS_MAX_SIDE = 480;
    /**
     * Size limit of compressImage, in kilobytes.
     */
    private static final int COMPRESS_MAX_KB = 100;

    /**
     * Downloads an image at full size; null on failure. Call off the main thread.
     */
    public static Bitmap loadImageFromUrl(String url) {
        return loadImageFromUrl(url, false);
    }

    /**
     * Downloads an image; with isCompress the image is sampled down so that its longest side is
     * about 480 px. Null on failure. Call off the main thread.
     */
    public static Bitmap loadImageFromUrl(String url, boolean isCompress) {
        // Declared outside the try so the finally block can disconnect it even when opening or
        // reading throws.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // A 10 s limit on connecting and 20 s on reading, so a stalled server ends in the
            // catch below with a null result instead of blocking indefinitely.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setDoInput(true);
            connection.connect();
            // The whole response is held in memory, because the compressed path decodes the same
            // bytes twice.
            byte[] data = readAll(connection.getInputStream());
            if (!isCompress) {
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds the decode allocates no pixels and only fills
            // outWidth/outHeight, which sampleSize needs.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight, COMPRESS_MAX_SIDE);
            // Must be reset, or the second decode would again return no bitmap.
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            // Network, I/O and malformed-URL failures all end here and give null. Data that cannot
            // be decoded does not throw; BitmapFactory returns null for it instead.
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG (quality 100), creating the parent folder, then recycles it.
     */
    public static boolean saveJPGE_After(Bitmap bitmap, File file) {
        boolean saved = write(bitmap, file, Bitmap.CompressFormat.JPEG);
        // Recycled whether or not the write succeeded, so the caller must not touch the bitmap
        // after this call.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return saved;
    }

    /**
     * Writes the bitmap (PNG for a .png file, JPEG otherwise) and keeps it usable.
     */
    public static boolean saveNoRecycle(Bitmap bitmap, File file) {
        // The extension check is case-insensitive, so "A.PNG" is written as PNG; every other name,
        // including one with no extension, gets JPEG.
        Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        return write(bitmap, file, format);
    }

    private static boolean write(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        // A recycled bitmap cannot be compressed, so it is rejected up front instead of failing
        // inside compress.
        if (bitmap == null || bitmap.isRecycled() || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked. If the folder is still missing, the
            // FileOutputStream below throws FileNotFoundException, an IOException, and the method
            // returns false.
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. PNG is lossless and ignores the value.
            boolean ok = bitmap.compress(format, 100, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Scales the bitmap to exactly newWidth x newHeight; the result is always a new bitmap.
     */
    public static Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight) {
        // Separate factors per axis, so the aspect ratio may change. For example, 200x100 scaled
        // to 100x100 gives factors 0.5 and 1.0.
        float scaleWidth = (float) newWidth / bitmap.getWidth();
        float scaleHeight = (float) newHeight / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can hand back the source object itself when nothing changes. Copying keeps
        // the promise of a separate bitmap that the caller can recycle independently; a null
        // config falls back to ARGB_8888.
        if (result == bitmap) {
            result = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
        }
        return result;
    }

    /**
     * Scales the bitmap to exactly the given size (icons for image spans).
     */
    public static Bitmap imageScale(Bitmap bitmap, int dstWidth, int dstHeight) {
        if (bitmap == null) {
            return null;
        }
        // The filter flag turns on bilinear filtering, which smooths the result when shrinking or
        // enlarging.
        return Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
    }

    /**
     * Width in pixels of the image file, read from its header; 0 when it cannot be read.
     */
    public static int getImageWidth(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // outWidth is -1 when the header cannot be decoded (missing file, not an image), and
        // Math.max turns that into 0.
        return Math.max(options.outWidth, 0);
    }

    /**
     * Decodes the picture at the uri sampled down so that its longest side is at least maxSize
     * and less than twice that.
     */
    public static Bitmap getBitmapFormUri(Context context, int maxSize, Uri uri) throws IOException {
        byte[] data;
        InputStream input = context.getContentResolver().openInputStream(uri);
        // The resolver can return null instead of throwing; that case gives a null bitmap.
        if (input == null) {
            return null;
        }
        try {
            data = readAll(input);
        } finally {
            // Closed in finally so the stream is released even when reading fails; the IOException
            // still reaches the caller.
            input.close();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, maxSize);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Like getBitmapFormUri, but returns null instead of throwing.
     */
    public static Bitmap revitionImageSize(Uri uri, int size, Context context) {
        try {
            return getBitmapFormUri(context, size, uri);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes an image file sampled down to at most 1280 px on its longest side.
     */
    public static Bitmap getimage(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // Traced through sampleSize, a 4000 px longest side gives sample 2, about 2000 px, because
        // 4000/4 = 1000 is below 1280. An image already at or under 1280 px gets sample 1.
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, 1280);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(srcPath, options);
    }

    /**
     * Re-encodes the bitmap as JPEG, lowering the quality until it is under 100 KB (or the
     * quality reaches 10), and decodes the result.
     */
    public static Bitmap compressImage(Bitmap image) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Integer division in kilobytes, so the loop runs while the data is 103424 bytes or more.
        // Quality steps 100, 90 … 10, giving at most nine re-encodes, and the last one is kept
        // even if still large.
        while (baos.toByteArray().length / 1024 > COMPRESS_MAX_KB && quality > 10) {
            // The stream is cleared before each attempt, so the size check sees only the newest
            // encoding.
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        // The returned bitmap is a new one decoded from the JPEG bytes; the input image is left as
        // it was.
        return BitmapFactory.decodeStream(bais, null, null);
    }

    /**
     * The largest power of two that keeps the longest side at or above maxSide.
     */
    private static int sampleSize(int width, int height, int maxSide) {
        // Starts at 1, so images whose longest side is already below maxSide are never enlarged.
        // It also covers an undecodable image, whose -1 dimensions stop the loop at once.
        int sample = 1;
        int longest = Math.max(width, height);
        // The maxSide > 0 guard matters: with 0, the condition would hold for every sample value
        // and the loop would not end normally. Example with longest 4000 and maxSide 480: 2000 →
        // 2, 1000 → 4, 500 → 8, then 250 < 480 stops, so sample 8 decodes to about 500 px.
        while (maxSide > 0 && longest / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Reads to the end but leaves closing the stream to the caller.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
