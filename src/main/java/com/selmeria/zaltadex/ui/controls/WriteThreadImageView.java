/*
 * Press feedback is its only behaviour: setPressed scales the view to 92% while pressed and back
 * to full size on release.
 */
package com.selmeria.zaltadex.ui.controls;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Floating "write a thread" button; pressed, it shrinks slightly as feedback.
 */
public class WriteThreadImageView extends AppCompatImageView {

    public WriteThreadImageView(Context context) {
        super(context);
    }

    public WriteThreadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WriteThreadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Scaling turns around the view's pivot, by default its centre, and leaves the layout
        // untouched, so neighbouring views stay put.
        float scale = pressed ? 0.92f : 1f;
        setScaleX(scale);
        setScaleY(scale);
    }
}
