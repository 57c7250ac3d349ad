/*
 * View that fills its whole area with the skin's line colour. onMeasure takes the full offered
 * width, plus an exact height when one is given and 1 px otherwise. onLayout reloads the colour
 * and invalidates, so the view repaints on every layout.
 */
package com.selmeria.zaltadex.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selmeria.zaltadex.R;

import skin.support.content.res.SkinCompatResources;

/**
 * Thin line under a title bar, in the dividing-line colour of the current skin; its colour is
 * read again whenever it is laid out (the screens call requestLayout after a skin change).
 */
public class DividingLineView extends View {

    private final Paint paint = new Paint();

    public DividingLineView(Context context) {
        this(context, null);
    }

    public DividingLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividingLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, wrap_content gives a height of 1 px, while a fixed 2dp height is kept as
        // given.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : 1;
        // Width uses the spec size whatever its mode, so under wrap_content the view takes all the
        // room offered.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        paint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_line_main));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
