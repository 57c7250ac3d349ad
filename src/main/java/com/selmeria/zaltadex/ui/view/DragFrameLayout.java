/*
 * Floating container that tells drags from taps using the system touch slop. onInterceptTouchEvent
 * keeps every touch outside the two corner buttons for itself. onTouchEvent then moves the view by
 * raw screen deltas once the finger passes the slop, or reports a tap on release. addButtons adds
 * the buttons lazily, after XML inflation or on the first setClose/setFull call, so a view built
 * in code has no buttons until one of those is called.
 */
package com.selmeria.zaltadex.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small floating window (the tiny video) that the finger can drag inside its parent. A tap calls
 * the click handler; it carries a close button at the top right and a full-screen button at the
 * bottom right.
 */
public class DragFrameLayout extends FrameLayout {

    private final int touchSlop;
    /**
     * Raw screen coordinates are used because the view moves under the finger, so coordinates
     * local to it would shift with every step. down* is the gesture start for the slop test; last*
     * is the previous point for incremental moves.
     */
    private float downX, downY, lastX, lastY;
    private boolean dragging;
    private View.OnClickListener clickListener;
    private final TextView closeView;
    private final TextView fullView;

    public DragFrameLayout(Context context) {
        this(context, null);
    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        closeView = makeButton("✕");
        fullView = makeButton("⤢");
    }

    private TextView makeButton(String text) {
        TextView v = new TextView(getContext());
        v.setText(text);
        v.setTextColor(Color.WHITE);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        v.setGravity(Gravity.CENTER);
        v.setBackgroundColor(0x66000000);
        return v;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addButtons();
    }

    private void addButtons() {
        // Adding a view that already has a parent throws, so the close button's parent marks the
        // pair as added and later calls return at once.
        if (closeView.getParent() != null) return;
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
        addView(closeView, new LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
        addView(fullView, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT));
    }

    public void setClick(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setClose(View.OnClickListener listener) {
        addButtons();
        closeView.setOnClickListener(listener);
    }

    public void setFull(View.OnClickListener listener) {
        addButtons();
        fullView.setOnClickListener(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Recorded here as well as in onTouchEvent because a gesture that starts on a button
            // is only taken over mid-move, and onTouchEvent then never sees its DOWN.
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getRawX();
                downY = lastY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move past the slop takes the gesture even from a button, which then receives a
                // cancel, so a drag that starts on a button still moves the window.
                if (Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        // taps on the buttons go to them; other taps come here
        return isOutsideButtons(ev);
    }

    private boolean isOutsideButtons(MotionEvent ev) {
        return !hit(closeView, ev) && !hit(fullView, ev);
    }

    private static boolean hit(View v, MotionEvent ev) {
        // getX/getY are relative to this layout and so match the buttons' layout bounds. A button
        // with no parent never counts as hit.
        return v.getParent() != null && ev.getX() >= v.getLeft() && ev.getX() < v.getRight()
                && ev.getY() >= v.getTop() && ev.getY() < v.getBottom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getRawX();
                downY = lastY = ev.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - lastX;
                float dy = ev.getRawY() - lastY;
                // Slop is measured from the start point, but each move applies only the step since
                // the previous event. With slop 8, moves of 5 then 6 px work like this: the first
                // does nothing, and the second starts dragging and moves the view by 6.
                if (!dragging && (Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    moveBy(dx, dy);
                }
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                // A gesture that never passed the slop counts as a tap.
                if (!dragging && clickListener != null) {
                    clickListener.onClick(this);
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Moves the window, kept inside the parent.
     */
    private void moveBy(float dx, float dy) {
        ViewGroup parent = (ViewGroup) getParent();
        float x = getX() + dx;
        float y = getY() + dy;
        if (parent != null) {
            // Clamps the position to the parent's bounds. For example, a view 300 px wide in a
            // 1080 px parent keeps x within 0..780, and a view wider than its parent is pinned at
            // 0.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }
}
