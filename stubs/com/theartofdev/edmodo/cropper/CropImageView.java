// Stand-in for ArthurHub's Android-Image-Cropper (com.theartofdev.edmodo.cropper): shows a bitmap
// fitted in the view with a crop window over it. The window is moved by dragging inside it and
// resized by dragging a corner; it can be free or keep an aspect ratio. The image can be rotated
// and flipped. saveCroppedImageAsync cuts the window's part out of the image, resizes it as asked,
// writes it to the given uri on a background thread and reports to the listener on the main thread.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.OutputStream;

public class CropImageView extends View {

    public enum RequestSizeOptions {
        NONE, SAMPLING, RESIZE_INSIDE, RESIZE_FIT, RESIZE_EXACT
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** Outcome of saveCroppedImageAsync: the uri written, or null when it failed. */
    public static class CropResult {
        private final Uri uri;

        CropResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }

    private static final int NONE = 0, MOVE = 1, TOP_LEFT = 2, TOP_RIGHT = 3, BOTTOM_LEFT = 4, BOTTOM_RIGHT = 5;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final float touchRadius;
    private final float minCropSize;
    private Bitmap bitmap;
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private boolean fixAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private int dragMode = NONE;
    private float lastX, lastY;
    private OnCropImageCompleteListener completeListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minCropSize = 42 * density;
        dimPaint.setColor(0xB0000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xAAFFFFFF);
        borderPaint.setStrokeWidth(3 * density);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setColor(0xAAFFFFFF);
        guidePaint.setStrokeWidth(density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
        resetCropRect();
        invalidate();
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        completeListener = listener;
    }

    /** Turns the image clockwise by the given degrees; the crop window starts again. */
    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        layoutImage();
        resetCropRect();
        invalidate();
    }

    /** Mirrors the image left to right, and the crop window with it. */
    public void flipImageHorizontally() {
        if (bitmap == null) {
            return;
        }
        Matrix m = new Matrix();
        m.postScale(-1, 1);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        float left = imageRect.left + imageRect.right - cropRect.right;
        float right = imageRect.left + imageRect.right - cropRect.left;
        cropRect.left = left;
        cropRect.right = right;
        invalidate();
    }

    /** Keeps the crop window at aspectRatioX : aspectRatioY from now on. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        // No check on the values, unlike the library, which throws IllegalArgumentException for a
        // ratio value of 0 or less; here a 0 in aspectRatioY makes the float ratio infinite.
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        fixAspectRatio = true;
        resetCropRect();
        invalidate();
    }

    /** Lets the crop window take any shape again. */
    public void clearAspectRatio() {
        fixAspectRatio = false;
        resetCropRect();
        invalidate();
    }

    public void saveCroppedImageAsync(final Uri saveUri, final Bitmap.CompressFormat format, final int quality,
                                      final int reqWidth, final int reqHeight, final RequestSizeOptions options) {
        if (bitmap == null || imageRect.isEmpty()) {
            deliver(null, new IllegalStateException("no image to crop"));
            return;
        }
        final Bitmap source = bitmap;
        float scale = imageRect.width() / source.getWidth();
        final Rect region = new Rect(
                clamp(Math.round((cropRect.left - imageRect.left) / scale), 0, source.getWidth()),
                clamp(Math.round((cropRect.top - imageRect.top) / scale), 0, source.getHeight()),
                clamp(Math.round((cropRect.right - imageRect.left) / scale), 0, source.getWidth()),
                clamp(Math.round((cropRect.bottom - imageRect.top) / scale), 0, source.getHeight()));
        final Context context = getContext().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (region.width() <= 0 || region.height() <= 0) {
                        throw new IllegalStateException("empty crop window");
                    }
                    Bitmap cropped = Bitmap.createBitmap(source, region.left, region.top, region.width(), region.height());
                    cropped = resize(cropped, reqWidth, reqHeight, options);
                    OutputStream out = context.getContentResolver().openOutputStream(saveUri);
                    if (out == null) {
                        throw new IllegalStateException("cannot write " + saveUri);
                    }
                    try {
                        cropped.compress(format, quality, out);
                    } finally {
                        out.close();
                    }
                    deliver(saveUri, null);
                } catch (Exception e) {
                    deliver(null, e);
                }
            }
        }, "CropImageSave").start();
    }

    /**
     * CropResult here carries only the uri, so a failure reaches the listener as a null uri and
     * its cause goes only to the log, whereas the library's CropResult also gives the error.
     */
    private void deliver(final Uri uri, final Exception error) {
        if (error != null) {
            Log.w("CropImageView", "crop failed", error);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (completeListener != null) {
                    completeListener.onCropImageComplete(CropImageView.this, new CropResult(uri));
                }
            }
        });
    }

    private static Bitmap resize(Bitmap bitmap, int reqWidth, int reqHeight, RequestSizeOptions options) {
        if (reqWidth <= 0 || reqHeight <= 0 || options == null) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        switch (options) {
            case RESIZE_EXACT:
                return Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
            case RESIZE_FIT:
            case RESIZE_INSIDE: {
                float scale = Math.min((float) reqWidth / w, (float) reqHeight / h);
                if (options == RequestSizeOptions.RESIZE_INSIDE && scale >= 1) {
                    return bitmap;
                }
                return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
                        Math.max(1, Math.round(h * scale)), true);
            }
            // SAMPLING falls through to here and returns the crop unchanged, unlike the library,
            // which samples the image down toward the requested size.
            default:
                return bitmap;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
        resetCropRect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || imageRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(imageRect, Path.Direction.CW);
        outside.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint);
        // The rule-of-thirds lines are always drawn, whereas the library by default shows its
        // guidelines only while the window is being touched.
        float thirdW = cropRect.width() / 3;
        float thirdH = cropRect.height() / 3;
        for (int i = 1; i <= 2; i++) {
            canvas.drawLine(cropRect.left + thirdW * i, cropRect.top, cropRect.left + thirdW * i, cropRect.bottom, guidePaint);
            canvas.drawLine(cropRect.left, cropRect.top + thirdH * i, cropRect.right, cropRect.top + thirdH * i, guidePaint);
        }
        canvas.drawRect(cropRect, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = hitTest(x, y);
                lastX = x;
                lastY = y;
                if (dragMode != NONE) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragMode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == MOVE) {
                    moveBy(x - lastX, y - lastY);
                } else if (dragMode != NONE) {
                    dragCorner(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = NONE;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Only the four corners and the inside act as handles; unlike the library's crop overlay, a
     * side cannot be dragged on its own.
     */
    private int hitTest(float x, float y) {
        if (near(x, y, cropRect.left, cropRect.top)) return TOP_LEFT;
        if (near(x, y, cropRect.right, cropRect.top)) return TOP_RIGHT;
        if (near(x, y, cropRect.left, cropRect.bottom)) return BOTTOM_LEFT;
        if (near(x, y, cropRect.right, cropRect.bottom)) return BOTTOM_RIGHT;
        return cropRect.contains(x, y) ? MOVE : NONE;
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.abs(x - px) <= touchRadius && Math.abs(y - py) <= touchRadius;
    }

    private void moveBy(float dx, float dy) {
        dx = Math.max(imageRect.left - cropRect.left, Math.min(dx, imageRect.right - cropRect.right));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(dy, imageRect.bottom - cropRect.bottom));
        cropRect.offset(dx, dy);
    }

    /** Moves the dragged corner to (x, y) within the image, the opposite corner staying put. */
    private void dragCorner(float x, float y) {
        boolean left = dragMode == TOP_LEFT || dragMode == BOTTOM_LEFT;
        boolean top = dragMode == TOP_LEFT || dragMode == TOP_RIGHT;
        float anchorX = left ? cropRect.right : cropRect.left;
        float anchorY = top ? cropRect.bottom : cropRect.top;
        float limitX = left ? imageRect.left : imageRect.right;
        float limitY = top ? imageRect.top : imageRect.bottom;
        float w = Math.max(minCropSize, Math.min(Math.abs(anchorX - x), Math.abs(anchorX - limitX)));
        float h = Math.max(minCropSize, Math.min(Math.abs(anchorY - y), Math.abs(anchorY - limitY)));
        if (fixAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
            float maxW = Math.abs(anchorX - limitX);
            float maxH = Math.abs(anchorY - limitY);
            if (w > maxW) {
                w = maxW;
                h = w / ratio;
            }
            if (h > maxH) {
                h = maxH;
                w = h * ratio;
            }
        }
        cropRect.left = left ? anchorX - w : anchorX;
        cropRect.right = left ? anchorX : anchorX + w;
        cropRect.top = top ? anchorY - h : anchorY;
        cropRect.bottom = top ? anchorY : anchorY + h;
    }

    /** Fits the image in the view, centred. */
    private void layoutImage() {
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || vw <= 0 || vh <= 0) {
            imageRect.setEmpty();
            return;
        }
        float scale = Math.min((float) vw / bitmap.getWidth(), (float) vh / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (vw - w) / 2;
        float top = getPaddingTop() + (vh - h) / 2;
        imageRect.set(left, top, left + w, top + h);
    }

    /** The whole image, or the largest centred window of the fixed aspect ratio. */
    private void resetCropRect() {
        cropRect.set(imageRect);
        if (!fixAspectRatio || imageRect.isEmpty()) {
            return;
        }
        float ratio = (float) aspectRatioX / aspectRatioY;
        float w = imageRect.width();
        float h = imageRect.height();
        if (w / h > ratio) {
            w = h * ratio;
        } else {
            h = w / ratio;
        }
        float cx = imageRect.centerX();
        float cy = imageRect.centerY();
        cropRect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(v, max));
    }
}
