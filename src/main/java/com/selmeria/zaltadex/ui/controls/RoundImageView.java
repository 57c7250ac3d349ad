/*
 * Reuses CircleImageView's shader setup. In circle mode it draws exactly as the parent does;
 * otherwise it fills the whole padded area, not just a square, with the picture scaled to cover it
 * and the corners rounded.
 */
package com.selmeria.zaltadex.ui.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Avatar image view: draws round, or as a rounded square after setCircle(false).
 */
public class RoundImageView extends CircleImageView {

    private boolean isCircle = true;
    private final RectF rect = new RectF();
    private final float cornerRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 4 dp in pixels, fixed when the view is built: at density 2 it is 8 px.
        cornerRadius = 4 * getResources().getDisplayMetrics().density;
    }

    public void setCircle(boolean circle) {
        isCircle = circle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isCircle) {
            super.onDraw(canvas);
            return;
        }
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // Without a picture nothing is drawn, and this mode never draws the border ring.
        if (setupShader(rect)) {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, getShaderPaint());
        }
    }
}
