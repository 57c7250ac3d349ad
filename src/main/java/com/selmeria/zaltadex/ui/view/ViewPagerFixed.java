/*
 * A ViewPager whose two touch hooks catch IllegalArgumentException from the pager's own handling.
 * They print the stack trace and report the event as not handled.
 */
package com.selmeria.zaltadex.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable images: drops the "pointerIndex out of range" errors that multi-touch
 * zooming gives inside a ViewPager.
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        // Reached only after the exception, so the event counts as not consumed and this gesture
        // step is dropped.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        // Returning false here means the pager does not take over the gesture, so the child keeps
        // getting the touch events.
        return false;
    }
}
