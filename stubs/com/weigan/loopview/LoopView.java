// Stand-in for the weigan LoopView wheel picker (com.weigan.loopview): a vertical wheel of text
// items. Dragging or flinging turns it, and it settles on the item nearest the middle band; that
// item is the selected one. By default the wheel loops round; setNotLoop makes it stop at the ends.
package com.weigan.loopview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 7;

    private final List<String> items = new ArrayList<>();
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final OverScroller scroller;
    private final float itemHeight;
    private ValueAnimator settleAnimator;
    private OnItemSelectedListener listener;
    private boolean loop = true;
    /** Scroll position in pixels; item i is in the middle when it equals i * itemHeight. */
    private float scrollY;
    private int lastReported = -1;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Layout attributes are only passed to View here, and text sizes and colours are fixed, unlike
     * the library, which reads its look and loop setting from them.
     */
    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        itemHeight = 40 * density;
        centerPaint.setColor(0xFF313131);
        centerPaint.setTextSize(18 * scaled);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(0xFFAFAFAF);
        outerPaint.setTextSize(16 * scaled);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFD5D5D5);
        linePaint.setStrokeWidth(density);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollTo(scrollY + distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int min = loop ? Integer.MIN_VALUE / 2 : 0;
                int max = loop ? Integer.MAX_VALUE / 2 : (int) maxScroll();
                scroller.fling(0, (int) scrollY, 0, (int) -velocityY, 0, 0, min, max);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        scrollY = 0;
        lastReported = -1;
        requestLayout();
        invalidate();
    }

    public void setCurrentPosition(int position) {
        if (items.isEmpty()) {
            return;
        }
        position = Math.max(0, Math.min(position, items.size() - 1));
        scrollY = position * itemHeight;
        lastReported = position;
        invalidate();
    }

    public void setNotLoop() {
        loop = false;
        scrollTo(scrollY);
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Index of the item in the middle band. */
    public int getSelectedItem() {
        if (items.isEmpty()) {
            return 0;
        }
        return indexOf(Math.round(scrollY / itemHeight));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrY());
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    /**
     * Items are drawn flat in rows, unlike the library, which draws them bent as on a turning
     * drum.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        int first = (int) Math.floor((scrollY - centerY) / itemHeight) - 1;
        int last = (int) Math.ceil((scrollY + centerY) / itemHeight) + 1;
        for (int k = first; k <= last; k++) {
            if (!loop && (k < 0 || k >= items.size())) {
                continue;
            }
            float itemCenter = centerY + k * itemHeight - scrollY;
            boolean inBand = Math.abs(itemCenter - centerY) < itemHeight / 2;
            Paint paint = inBand ? centerPaint : outerPaint;
            float baseline = itemCenter - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(items.get(indexOf(k)), centerX, baseline, paint);
        }
        float top = centerY - itemHeight / 2;
        float bottom = centerY + itemHeight / 2;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }

    private void scrollTo(float y) {
        scrollY = loop ? y : Math.max(0, Math.min(y, maxScroll()));
        invalidate();
    }

    private float maxScroll() {
        return Math.max(0, (items.size() - 1) * itemHeight);
    }

    /** Glides to the nearest item, then reports it if it changed. */
    private void settle() {
        if (items.isEmpty()) {
            return;
        }
        float target = Math.round(scrollY / itemHeight) * itemHeight;
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        settleAnimator = ValueAnimator.ofFloat(scrollY, target);
        settleAnimator.setDuration(150);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Float) animation.getAnimatedValue());
            }
        });
        settleAnimator.start();
        int index = indexOf(Math.round(target / itemHeight));
        if (index != lastReported) {
            lastReported = index;
            if (listener != null) {
                listener.onItemSelected(index);
            }
        }
    }

    private int indexOf(int k) {
        int n = items.size();
        return ((k % n) + n) % n;
    }
}
