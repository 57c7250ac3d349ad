/*
 * scrollY is the single measure of position. Touch moves change it directly, a Scroller drives it
 * during flings and snaps, and onDraw places item i at the centre plus i * itemHeight minus
 * scrollY. State goes to DRAGGING on a move and to SCROLLING on release. It returns to IDLE in
 * computeScroll once scrollY rests on an item inside the range, which is also when onWheelSelected
 * reports the position. onWheelScrolled reports the raw scrollY on every change.
 */
package com.selmeria.zaltadex.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of text items: the finger scrolls and flings it, it settles on the nearest item and
 * reports the scrolling, its state and the selected position.
 */
public class WheelPicker extends View {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private final List<Object> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private VelocityTracker tracker;
    private final int minFlingVelocity;
    private final int itemHeight;
    private final int visibleItems = 5;
    /** scroll distance from item 0, in pixels (item i centred at i * itemHeight) */
    private int scrollY = 0;
    private float lastY;
    private int selected = 0;
    private int state = SCROLL_STATE_IDLE;
    private OnWheelChangeListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        linePaint.setColor(Color.parseColor("#DDDDDD"));
    }

    public void setData(List<?> list) {
        data.clear();
        if (list != null) data.addAll(list);
        // Keeps the old selection when it still fits: with selected 7, a new 5-item list selects
        // 4. An empty or null list gives min(7, -1) = -1, which is clamped to 0.
        selected = Math.max(0, Math.min(selected, data.size() - 1));
        scrollY = selected * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        if (data.isEmpty()) return;
        // Out-of-range positions are clamped. The jump is not animated and calls no listener here.
        // If a fling is stopped while SCROLLING, though, the next computeScroll reports this
        // position as selected.
        position = Math.max(0, Math.min(position, data.size() - 1));
        scroller.forceFinished(true);
        selected = position;
        scrollY = position * itemHeight;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selected;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is five items plus padding. An EXACTLY height overrides it, and an
        // AT_MOST height can only shrink it. The width always takes the spec's size.
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (mode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textOffset = -(fm.ascent + fm.descent) / 2f;
        // Draws only the items near the visible window, plus one extra on each side. Example with
        // itemHeight 40px, height 200 and scrollY 120 (item 3 centred): first = max(0, 20/40 - 1)
        // = 0 and last = 220/40 + 1 = 6, capped at the last index.
        int first = Math.max(0, (scrollY - getHeight() / 2) / itemHeight - 1);
        int last = Math.min(data.size() - 1, (scrollY + getHeight() / 2) / itemHeight + 1);
        for (int i = first; i <= last; i++) {
            float y = centerY + i * itemHeight - scrollY;
            float distance = Math.abs(y - centerY) / itemHeight;
            // The item within half a row of the centre is drawn dark. setAlpha must follow
            // setColor, which resets alpha. Two rows away, alpha is 255 * 0.5 = 127, and from 2.8
            // rows out it stays at the 0.3 floor, 76.
            paint.setColor(distance < 0.5f ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            paint.setAlpha((int) (255 * Math.max(0.3f, 1f - distance * 0.25f)));
            canvas.drawText(String.valueOf(data.get(i)), getWidth() / 2f, y + textOffset, paint);
        }
        // The two divider lines frame the centre row, which is one itemHeight tall.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    /**
     * Listeners hear only real changes, so repeated moves in DRAGGING report that state once.
     */
    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            if (listener != null) listener.onWheelScrollStateChanged(newState);
        }
    }

    private int maxScroll() {
        return Math.max(0, (data.size() - 1) * itemHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return true;
        if (tracker == null) tracker = VelocityTracker.obtain();
        tracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                // A down during a fling or snap stops it and counts as dragging at once. A down
                // from IDLE waits for the first move.
                if (state == SCROLL_STATE_SCROLLING) setState(SCROLL_STATE_DRAGGING);
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setState(SCROLL_STATE_DRAGGING);
                // Moving the finger up makes scrollY grow, bringing later items to the centre. The
                // drag may overshoot either end by one item, which the release then settles back.
                scrollY += (int) (lastY - event.getY());
                scrollY = Math.max(-itemHeight, Math.min(scrollY, maxScroll() + itemHeight));
                lastY = event.getY();
                if (listener != null) listener.onWheelScrolled(scrollY);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000);
                // Velocity is in pixels per second and is positive when the finger moves down,
                // hence -velocity for the fling.
                int velocity = (int) tracker.getYVelocity();
                tracker.recycle();
                tracker = null;
                setState(SCROLL_STATE_SCROLLING);
                if (Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling(0, scrollY, 0, -velocity, 0, 0, 0, maxScroll());
                    // end the fling on an item
                    int end = Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight;
                    scroller.setFinalY(Math.max(0, Math.min(end, maxScroll())));
                } else {
                    // A slow release, including a tap, snaps to the nearest item in 200 ms. A tap
                    // therefore still ends in onWheelSelected for the same position.
                    settle();
                }
                postInvalidateOnAnimation();
                return true;
            default:
                return true;
        }
    }

    private void settle() {
        int target = Math.round(scrollY / (float) itemHeight);
        // Clamped to a real item, so an overscroll of -itemHeight snaps back to item 0.
        target = Math.max(0, Math.min(target, data.size() - 1));
        scroller.startScroll(0, scrollY, 0, target * itemHeight - scrollY, 200);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollY = scroller.getCurrY();
            if (listener != null) listener.onWheelScrolled(scrollY);
            postInvalidateOnAnimation();
        } else if (state == SCROLL_STATE_SCROLLING) {
            // A finished scroll that stops between items, or outside 0..maxScroll, is snapped
            // again before anything is selected.
            if (scrollY % itemHeight != 0 || scrollY < 0 || scrollY > maxScroll()) {
                settle();
                postInvalidateOnAnimation();
                return;
            }
            // scrollY is a whole multiple of itemHeight here, so the division is exact.
            int position = scrollY / itemHeight;
            selected = position;
            setState(SCROLL_STATE_IDLE);
            if (listener != null) listener.onWheelSelected(position);
        }
    }
}
