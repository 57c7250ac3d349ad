/*
 * Makes a web view grow to the full height of its content so that it does not scroll inside
 * itself. It only changes the height measurement. The width spec and all constructors pass
 * straight through to BaseWebView, and over-scroll events are forwarded unchanged.
 */
package com.selmeria.zaltadex.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class NoScrollWebView extends BaseWebView {

    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollWebView(Context context) {
        super(context);
    }

    /**
     * MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
     * size that fits. With AT_MOST, the view's own measurement, not a fixed cap, decides the final
     * height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the web view take its full content height so it never scrolls by itself
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Only forwards to the parent class, so over-scroll handling is the same as BaseWebView's.
     */
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }
}
