/*
 * Lets a screen react when its root layout changes size, for example when the soft keyboard opens
 * or closes. The screen registers one OnResizeListener, and onSizeChanged passes every new and old
 * size on to it after the framework has updated the view.
 */
package com.selmeria.zaltadex.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root layout that reports its size changes (such as the soft keyboard opening or closing).
 */
public class RPLinearLayout extends LinearLayout {

    public interface OnResizeListener {
        void OnResize(int w, int h, int oldw, int oldh);
    }

    /**
     * Holds a single listener. A later call to setOnResizeListener replaces it, and null stops the
     * callbacks.
     */
    private OnResizeListener onResizeListener;

    public RPLinearLayout(Context context) {
        super(context);
    }

    public RPLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        this.onResizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onResizeListener != null) {
            onResizeListener.OnResize(w, h, oldw, oldh);
        }
    }
}
