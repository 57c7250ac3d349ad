/*
 * Image view that remembers where on the screen the last finger-down landed, so callers can read
 * it through getTouchX and getTouchY. The point is captured in dispatchTouchEvent and again in
 * onTouchEvent, and both values are 0 until the first press.
 */
package com.selmeria.zaltadex.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selmeria.zaltadex.utils.FlyLogCat;

/**
 * Description: 监听 ACTION_DOWN 的坐标
 */
public class TouchEventImageView extends AppCompatImageView {

    /**
     * Raw screen coordinates from the latest ACTION_DOWN, not view-local ones; later move and up
     * events leave them unchanged.
     */
    private float touchX = 0 ;
    private float touchY = 0 ;

    public TouchEventImageView(Context context) {
        super(context);
    }

    public TouchEventImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchEventImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getTouchX() {
        return touchX;
    }

    public float getTouchY() {
        return touchY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            touchX = event.getRawX();
            touchY = event.getRawY();
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Also captured here because dispatch runs before any touch listener, so the point is set
        // even when a listener consumes the event and onTouchEvent is never reached.
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            touchX = event.getRawX();
            touchY = event.getRawY();
        }

        FlyLogCat.e("TouchEventImageView dispatchTouchEvent" + touchX + "==" + touchY);

        return super.dispatchTouchEvent(event);
    }
}
