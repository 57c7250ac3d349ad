// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// turns drags on a handle view into horizontal moves and an end-of-change call.
package com.tencent.qcloud.ugckit.component.timeline;

import android.view.MotionEvent;
import android.view.View;

public class ViewTouchProcess implements View.OnTouchListener {

    public interface OnPositionChangedListener {
        void onPostionChanged(float deltaX);

        void onChangeComplete();
    }

    private float mLastX;
    private OnPositionChangedListener mListener;

    public ViewTouchProcess(View view) {
        view.setOnTouchListener(this);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getRawX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mLastX;
                mLastX = event.getRawX();
                if (mListener != null && dx != 0) {
                    mListener.onPostionChanged(dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onChangeComplete();
                }
                return true;
            default:
                return false;
        }
    }
}
