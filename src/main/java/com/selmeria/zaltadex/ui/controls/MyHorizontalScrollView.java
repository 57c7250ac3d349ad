/*
 * Turns touches into three scroll states for a listener. A drag reports TOUCH_SCROLL on every
 * move. Lifting or cancelling starts a main-thread poll every 50 ms that reports FLING while the
 * position still changes and IDLE once two polls read the same scrollX. A new drag stops the poll.
 */
package com.selmeria.zaltadex.ui.controls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports its scroll state (touch scroll, fling, idle) with the scroll
 * position to a listener.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public enum ScrollType {IDLE, TOUCH_SCROLL, FLING}

    public interface ScrollViewListener {
        void onScrollChanged(ScrollType scrollType, int scrollX);
    }

    private ScrollViewListener scrollViewListener;
    private ScrollType scrollType = ScrollType.IDLE;
    /**
     * Set to -1 on each lift, so the first poll, at any position of 0 or more, reports FLING
     * before it can report IDLE. Example: lifted at 300 with no fling, the listener gets FLING at
     * 300 and, 50 ms later, IDLE at 300.
     */
    private int lastScrollX = -1;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Checks every 50 ms whether the fling has stopped.
     */
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (getScrollX() == lastScrollX) {
                scrollType = ScrollType.IDLE;
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollChanged(scrollType, getScrollX());
                }
                // This also drops any other pending copy of this runnable, so polling ends here.
                handler.removeCallbacks(this);
                return;
            }
            scrollType = ScrollType.FLING;
            if (scrollViewListener != null) {
                scrollViewListener.onScrollChanged(scrollType, getScrollX());
            }
            lastScrollX = getScrollX();
            handler.postDelayed(this, 50);
        }
    };

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                scrollType = ScrollType.TOUCH_SCROLL;
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollChanged(scrollType, getScrollX());
                }
                // Stops a poll left over from an earlier lift, so it cannot report FLING or IDLE
                // during the drag.
                handler.removeCallbacks(scrollRunnable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastScrollX = -1;
                handler.post(scrollRunnable);
                break;
            default:
                break;
        }
        // The scrolling itself is still done by HorizontalScrollView; this method only observes
        // it.
        return super.onTouchEvent(ev);
    }
}
