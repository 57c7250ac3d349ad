// Stand-in for the mosaic view of the app's build of Android-Image-Cropper
// (com.theartofdev.edmodo.cropper): shows a bitmap fitted in the view; finger strokes paint a
// mosaic (GRID: coarse squares) or frosted glass (BLUR) over the image, or, in erase mode, bring
// the original back. Strokes can be undone one by one or cleared. save() writes the edited image
// (PNG, or JPEG for a .jpg/.jpeg path) to the output path.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MosaicView extends View {

    /** PATH: the effect follows the finger. */
    public enum Mode {
        PATH
    }

    public enum Effect {
        GRID, BLUR
    }

    private static class Stroke {
        final Path path = new Path();
        final Effect effect;
        final boolean erase;
        final float width;

        Stroke(Effect effect, boolean erase, float width) {
            this.effect = effect;
            this.erase = erase;
            this.width = width;
        }
    }

    private final List<Stroke> strokes = new ArrayList<>();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF imageRect = new RectF();
    private final float brushWidth;
    private Mode mode = Mode.PATH;
    private Effect effect = Effect.GRID;
    private boolean erase;
    private String outPath;
    private Bitmap source;
    private Bitmap gridBitmap;
    private Bitmap blurBitmap;
    private Bitmap result;
    private Stroke current;

    public MosaicView(Context context) {
        this(context, null);
    }

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brushWidth = 24 * getResources().getDisplayMetrics().density;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setEffect(Effect effect) {
        this.effect = effect;
    }

    public void setErase(boolean erase) {
        this.erase = erase;
    }

    public void setOutPath(String outPath) {
        this.outPath = outPath;
    }

    public String getOutPath() {
        return outPath;
    }

    /** The image to edit; the effect layers are made from it. */
    public void setSrcPath(Bitmap bitmap) {
        source = bitmap;
        gridBitmap = null;
        blurBitmap = null;
        strokes.clear();
        if (source != null) {
            int w = source.getWidth();
            int h = source.getHeight();
            int cell = Math.max(4, Math.min(w, h) / 40);
            Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, w / cell), Math.max(1, h / cell), false);
            gridBitmap = Bitmap.createScaledBitmap(small, w, h, false);
            small = Bitmap.createScaledBitmap(source, Math.max(1, w / 8), Math.max(1, h / 8), true);
            blurBitmap = Bitmap.createScaledBitmap(small, w, h, true);
        }
        layoutImage();
        render();
    }

    /** Drops the last stroke. */
    public void undo() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            render();
        }
    }

    /** Drops every stroke and the image. */
    public void clear() {
        strokes.clear();
        current = null;
        source = null;
        gridBitmap = null;
        blurBitmap = null;
        result = null;
        invalidate();
    }

    /** Writes the edited image to the output path; false if there is nothing to write or it failed. */
    public boolean save() {
        if (result == null || outPath == null) {
            return false;
        }
        File file = new File(outPath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        String lower = outPath.toLowerCase();
        Bitmap.CompressFormat format = lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        try (OutputStream out = new FileOutputStream(file)) {
            return result.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (result != null && !imageRect.isEmpty()) {
            canvas.drawBitmap(result, null, imageRect, bitmapPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (source == null || imageRect.isEmpty() || mode != Mode.PATH) {
            return false;
        }
        float scale = source.getWidth() / imageRect.width();
        float x = (event.getX() - imageRect.left) * scale;
        float y = (event.getY() - imageRect.top) * scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(effect, erase, brushWidth * scale);
                current.path.moveTo(x, y);
                current.path.lineTo(x + 0.1f, y + 0.1f);
                strokes.add(current);
                getParent().requestDisallowInterceptTouchEvent(true);
                render();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(x, y);
                    render();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = null;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Redraws the edited image: the source, then each stroke in order. */
    private void render() {
        if (source == null) {
            result = null;
            invalidate();
            return;
        }
        if (result == null || result.getWidth() != source.getWidth() || result.getHeight() != source.getHeight()) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, 0, 0, null);
        for (Stroke stroke : strokes) {
            Bitmap layer = stroke.erase ? source : stroke.effect == Effect.BLUR ? blurBitmap : gridBitmap;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(stroke.width);
            BitmapShader shader = new BitmapShader(layer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            canvas.drawPath(stroke.path, paint);
        }
        invalidate();
    }

    private void layoutImage() {
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (source == null || vw <= 0 || vh <= 0) {
            imageRect.setEmpty();
            return;
        }
        float scale = Math.min((float) vw / source.getWidth(), (float) vh / source.getHeight());
        float w = source.getWidth() * scale;
        float h = source.getHeight() * scale;
        float left = getPaddingLeft() + (vw - w) / 2;
        float top = getPaddingTop() + (vh - h) / 2;
        imageRect.set(left, top, left + w, top + h);
    }
}
