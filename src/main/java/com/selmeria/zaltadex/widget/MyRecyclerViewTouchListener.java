/*
 * Every event that RecyclerView offers for interception goes to a GestureDetector, which reports
 * taps and long presses. The down, up and cancel callbacks are reported directly. Returning false
 * means RecyclerView never hands the gesture to onTouchEvent, so scrolling and child clicks go on
 * as usual.
 */
package com.selmeria.zaltadex.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Reports the touches on a RecyclerView (down, up, tap, long press) without taking them: the list
 * keeps scrolling as usual.
 */
public class MyRecyclerViewTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnTouchListener {
        void onTouchDown(MotionEvent e);

        void onTouchUp(MotionEvent e);

        void onSingleTapUp(MotionEvent e);

        void onLongPress(MotionEvent e);
    }

    private final GestureDetector gestureDetector;
    private final OnTouchListener listener;

    public MyRecyclerViewTouchListener(Context context, RecyclerView recyclerView, OnTouchListener listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true only tells the detector the tap was used. The list is unaffected,
                // because onInterceptTouchEvent ignores the detector's result.
                listener.onSingleTapUp(e);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                listener.onLongPress(e);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector sees each event before the callbacks below, so onSingleTapUp arrives before
        // onTouchUp for the same up event.
        gestureDetector.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.onTouchDown(e);
                break;
            case MotionEvent.ACTION_UP:
            // A cancel, such as when a parent takes over the gesture, is reported as onTouchUp
            // too, so listeners always get a matching end.
            case MotionEvent.ACTION_CANCEL:
                listener.onTouchUp(e);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
