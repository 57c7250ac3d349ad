/*
 * Replaces ImageView's own drawing. On each draw it turns the drawable into a bitmap and sets that
 * bitmap as a shader, scaled to cover the largest square centred in the padded area. It fills a
 * circle with that shader and then strokes the border ring over it. getBitmapFromDrawable,
 * setupShader and getShaderPaint are protected so that a subclass can fill another shape with the
 * same scaled picture.
 */
package com.selmeria.zaltadex.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view that draws its picture cropped to a circle, with an optional border ring.
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private final RectF drawRect = new RectF();
    /**
     * In pixels; 0 means no ring is drawn.
     */
    private int borderWidth = 0;
    private int borderColor = Color.WHITE;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // CENTER_CROP is set, but where the picture sits is decided by setupShader; the stroke
        // style makes the border paint draw only a ring, not a filled disc.
        setScaleType(ScaleType.CENTER_CROP);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    /**
     * The picture as a bitmap; null when there is none.
     */
    protected Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) return null;
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            // A ColorDrawable has no size of its own, so a 2x2 bitmap holds its colour, and scaled
            // up it still fills the shape with that colour.
            int w = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicWidth();
            int h = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicHeight();
            // A drawable without a size is drawn at the view's size, at least 1 px each way,
            // because Bitmap.createBitmap throws for a zero size.
            if (w <= 0 || h <= 0) {
                w = Math.max(1, getWidth());
                h = Math.max(1, getHeight());
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Prepares the bitmap paint with the picture scaled to cover the given rectangle.
     */
    protected boolean setupShader(RectF rect) {
        Bitmap bitmap = getBitmapFromDrawable(getDrawable());
        if (bitmap == null) return false;
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale;
        float dx = 0, dy = 0;
        int bw = bitmap.getWidth(), bh = bitmap.getHeight();
        // This cross-multiplied aspect test is true when the bitmap is proportionally wider than
        // the rectangle: then height sets the scale and the extra width is centred with a negative
        // dx. Example: a 200x100 bitmap in a 50x50 rect gives 200*50 > 50*100, so scale is 0.5 and
        // dx is -25, showing the middle 50 px of the 100 px scaled width.
        if (bw * rect.height() > rect.width() * bh) {
            scale = rect.height() / bh;
            dx = (rect.width() - bw * scale) * 0.5f;
        } else {
            scale = rect.width() / bw;
            dy = (rect.height() - bh * scale) * 0.5f;
        }
        shaderMatrix.setScale(scale, scale);
        // The shader works in canvas coordinates, so the rectangle's own offset, the padding, is
        // added after the centring shift.
        shaderMatrix.postTranslate(dx + rect.left, dy + rect.top);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
        return true;
    }

    protected Paint getShaderPaint() {
        return bitmapPaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: a 100x80 view without padding gives diameter 80, left 10 and top 0, the largest
        // centred square.
        float diameter = Math.min(w, h);
        float left = getPaddingLeft() + (w - diameter) / 2f;
        float top = getPaddingTop() + (h - diameter) / 2f;
        drawRect.set(left, top, left + diameter, top + diameter);
        if (setupShader(drawRect)) {
            canvas.drawCircle(drawRect.centerX(), drawRect.centerY(), diameter / 2f, bitmapPaint);
        }
        // The ring is drawn whether or not there was a picture.
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so the radius is cut by half the stroke width to
            // keep the ring inside the circle: width 4 on diameter 80 gives radius 38, so the ring
            // covers 36 to 40.
            canvas.drawCircle(drawRect.centerX(), drawRect.centerY(), (diameter - borderWidth) / 2f, borderPaint);
        }
    }
}
