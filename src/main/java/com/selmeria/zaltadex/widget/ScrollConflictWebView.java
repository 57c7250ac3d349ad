/*
 * On each down, and then on every move, this decides whether the parent may intercept.
 * requestDisallowInterceptTouchEvent(true) keeps the gesture in the WebView, and false hands it
 * back. The direction is judged from the total movement since the down. Every event is still
 * passed on to WebView's own dispatch.
 */
package com.selmeria.zaltadex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView inside a scrolling or paging parent: it keeps the horizontal and/or vertical gestures
 * (setIntercept) from the parent, so the page itself scrolls that way.
 */
public class ScrollConflictWebView extends WebView {

    private boolean interceptX;
    private boolean interceptY;
    private float downX, downY;

    public ScrollConflictWebView(Context context) {
        super(context);
    }

    public ScrollConflictWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollConflictWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Which directions the web view keeps for itself: horizontal, vertical.
     */
    public void setIntercept(boolean interceptX, boolean interceptY) {
        this.interceptX = interceptX;
        this.interceptY = interceptY;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Claimed at once on the down, so the parent cannot take the first moves before
                // the direction is known. With both flags false the parent is never blocked.
                if (interceptX || interceptY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Ties count as vertical. Example: dx 5 and dy 30 uses interceptY, while dx 30 and
                // dy 5 uses interceptX.
                boolean keep = dx > dy ? interceptX : interceptY;
                // vertically, the page keeps the gesture only while it can still scroll that way
                if (keep && dy >= dx) {
                    // A finger moving up scrolls the content down, which is direction 1. At the
                    // bottom of the page canScrollVertically(1) is false, so keep becomes false
                    // and the parent can scroll instead.
                    keep = canScrollVertically(ev.getY() < downY ? 1 : -1);
                }
                getParent().requestDisallowInterceptTouchEvent(keep);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
