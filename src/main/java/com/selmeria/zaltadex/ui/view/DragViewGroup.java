/*
 * FrameLayout that lets its children handle taps and takes over a touch only once the finger moves
 * past the touch slop. It then follows the finger in raw screen coordinates and, on release or
 * cancel, animates horizontally to the nearer side of its parent.
 */
package com.selmeria.zaltadex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Floating button group that the finger can drag; on release it sticks to the nearer side of its
 * parent. Taps go on to the children as usual.
 */
public class DragViewGroup extends FrameLayout {

    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public DragViewGroup(Context context) {
        this(context, null);
    }

    public DragViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getRawX();
                downY = lastY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Children keep the gesture until the slop is passed. From then on this view intercepts,
        // and the child that had the gesture receives a cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child consumed the down, so this view owns the gesture from its
                // start.
                downX = lastX = ev.getRawX();
                downY = lastY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop) {
                    dragging = true;
                }
                ViewGroup parent = (ViewGroup) getParent();
                // Movement here is not gated by the slop: every move applies the step since the
                // previous event, clamped to the parent's bounds.
                float x = getX() + ev.getRawX() - lastX;
                float y = getY() + ev.getRawY() - lastY;
                if (parent != null) {
                    x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
                    y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
                }
                setX(x);
                setY(y);
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real drag snaps to a side; a slight move under the slop leaves the view
                // where it ended.
                if (dragging) {
                    stickToSide();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void stickToSide() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) return;
        float center = getX() + getWidth() / 2f;
        // For example, a view 200 wide at x 300 in a parent 1080 wide has its centre at 400, left
        // of 540, so it slides to 0. At x 500 its centre is 600, which sends it to 880. Only x
        // animates.
        float target = center < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
        animate().x(target).setDuration(200).start();
    }
}
