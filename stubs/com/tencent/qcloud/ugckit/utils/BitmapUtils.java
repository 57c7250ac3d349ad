// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// bitmap scaling.
package com.tencent.qcloud.ugckit.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {

    /** A copy of bm scaled to newWidth x newHeight. */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / bm.getWidth(), (float) newHeight / bm.getHeight());
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }
}
