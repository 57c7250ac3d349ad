/*
 * Shows a drawable through a matrix built in two layers: baseMatrix fits the picture, centred,
 * into the view, and suppMatrix holds the user's zoom and pan on top of that fit. Pinches and
 * double taps go through zoomBy, and one-finger drags pan in onTouchEvent. After each change,
 * keepInBounds corrects suppMatrix, then applyMatrix hands base followed by supp to the image. A
 * new drawable or a new view size recomputes the fit and drops the zoom.
 */
package com.selmeria.zaltadex.ui.controls;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Image view that shows its picture fitted to the view and lets the user zoom it with two
 * fingers or a double tap (1x to 4x) and move it around when zoomed.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * Zoom is measured on suppMatrix alone, so 1x means the fitted size and 4x is four times that.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after the fit; its x scale is the zoom level that getScale reads.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Finger position at the previous event, so each move pans by the distance since then.
     */
    private float lastX, lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Calls the super version because the override below ignores every scale type; MATRIX is
        // needed for setImageMatrix to take effect.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is relative to the previous scale event, so zoomBy
                // multiplies it onto the current zoom, centred between the fingers.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Below 2x this zooms to 2x, otherwise it returns to 1x: at 1x the factor is 2, at
                // 3x it is 1/3.
                float target = scale < 2f ? 2f : MIN_SCALE;
                zoomBy(target / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single taps become ordinary clicks, so click listeners still fire although
                // onTouchEvent takes every event.
                return performClick();
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // the picture is always placed by the matrix
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    /**
     * Fits the picture into the view, centred, and drops any zoom.
     */
    private void resetMatrix() {
        Drawable d = getDrawable();
        // Before the first layout the size is still zero; onSizeChanged runs the fit again once
        // the view has a size.
        if (d == null || getWidth() == 0 || getHeight() == 0) return;
        float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        // Drawables without an intrinsic size, such as plain colours, report -1 and cannot be
        // fitted.
        if (dw <= 0 || dh <= 0) return;
        RectF src = new RectF(0, 0, dw, dh);
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        // CENTER keeps the aspect ratio and shows the whole picture, so at 1x it is letterboxed
        // rather than cropped.
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        suppMatrix.reset();
        applyMatrix();
    }

    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // Zoom applies no rotation or skew, so the x scale of suppMatrix is the zoom level.
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // Clamps the result, then turns it back into a factor: at 3.5x a factor of 1.5 would give
        // 5.25x, so the target is 4x and the applied factor 4/3.5, about 1.14.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
        factor = target / scale;
        suppMatrix.postScale(factor, factor, focusX, focusY);
        // Zooming out around a focus point can leave a gap at an edge; the correction goes into
        // suppMatrix before the matrix is shown.
        keepInBounds();
        applyMatrix();
    }

    /**
     * Keeps the picture covering the view where it is larger than the view, centred where smaller.
     */
    private void keepInBounds() {
        Drawable d = getDrawable();
        if (d == null) return;
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        float dx = 0, dy = 0;
        int w = getWidth(), h = getHeight();
        // Narrower than the view: centre it. With a view 1000 wide and a picture 600 wide at left
        // 100, dx is 200 - 100 = 100, so the picture spans 200 to 800.
        if (rect.width() <= w) {
            dx = (w - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < w) {
            dx = w - rect.right;
        }
        if (rect.height() <= h) {
            dy = (h - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < h) {
            dy = h - rect.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event first; the scale detector must run before the move case
        // checks isInProgress.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger and only while zoomed in; at 1x keepInBounds would
                // centre the picture again anyway.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && getScale() > MIN_SCALE) {
                    suppMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInBounds();
                    applyMatrix();
                    // let the pager have the swipe only when the picture is not zoomed
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Updated on every move, even when not panning, so the first pan after a pinch
                // starts from the current finger and does not jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Returning true on the down event keeps the following moves coming to this view and its
        // detectors.
        return true;
    }
}
