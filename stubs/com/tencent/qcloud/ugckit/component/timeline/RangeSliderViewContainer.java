// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// the cut range slider: a band with a handle at each end. Dragging a handle moves that end of the
// range (the range stays within 0..maxDuration and at least 0 long) and reports the new range.
package com.tencent.qcloud.ugckit.component.timeline;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

public class RangeSliderViewContainer extends FrameLayout {

    public interface OnDurationChangeListener {
        void onDurationChange(long startTimeMs, long endTimeMs);
    }

    private static final int HANDLE_WIDTH = 24;
    private final View mStartView;
    private final View mEndView;
    private final View mMiddleView;
    private VideoProgressController mController;
    private long mStartTimeMs;
    private long mEndTimeMs;
    private long mMaxDuration;
    private OnDurationChangeListener mListener;

    public RangeSliderViewContainer(Context context) {
        super(context);
        mMiddleView = new View(context);
        mMiddleView.setBackgroundColor(Color.parseColor("#33FFFFFF"));
        addView(mMiddleView, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        mStartView = new View(context);
        mStartView.setBackgroundColor(Color.WHITE);
        addView(mStartView, new LayoutParams(HANDLE_WIDTH, LayoutParams.MATCH_PARENT));
        mEndView = new View(context);
        mEndView.setBackgroundColor(Color.WHITE);
        addView(mEndView, new LayoutParams(HANDLE_WIDTH, LayoutParams.MATCH_PARENT));
    }

    public void init(VideoProgressController controller, long startTimeMs, long durationMs, long maxDuration) {
        mController = controller;
        mStartTimeMs = startTimeMs;
        mEndTimeMs = startTimeMs + durationMs;
        mMaxDuration = maxDuration;
        if (mEndTimeMs > mMaxDuration) {
            mEndTimeMs = mMaxDuration;
        }
        layoutHandles();
        new ViewTouchProcess(mStartView).setOnPositionChangedListener(new ViewTouchProcess.OnPositionChangedListener() {
            @Override
            public void onPostionChanged(float deltaX) {
                long start = mStartTimeMs + mController.distance2Duration(deltaX);
                mStartTimeMs = Math.max(0, Math.min(start, mEndTimeMs));
                layoutHandles();
            }

            @Override
            public void onChangeComplete() {
                notifyChange();
            }
        });
        new ViewTouchProcess(mEndView).setOnPositionChangedListener(new ViewTouchProcess.OnPositionChangedListener() {
            @Override
            public void onPostionChanged(float deltaX) {
                long end = mEndTimeMs + mController.distance2Duration(deltaX);
                mEndTimeMs = Math.min(mMaxDuration, Math.max(end, mStartTimeMs));
                layoutHandles();
            }

            @Override
            public void onChangeComplete() {
                notifyChange();
            }
        });
    }

    public void setDurationChangeListener(OnDurationChangeListener listener) {
        mListener = listener;
    }

    private void notifyChange() {
        if (mListener != null) {
            mListener.onDurationChange(mStartTimeMs, mEndTimeMs);
        }
    }

    private void layoutHandles() {
        int start = mController.duration2Distance(mStartTimeMs);
        int end = mController.duration2Distance(mEndTimeMs);
        LayoutParams startLp = (LayoutParams) mStartView.getLayoutParams();
        startLp.leftMargin = start;
        mStartView.setLayoutParams(startLp);
        LayoutParams endLp = (LayoutParams) mEndView.getLayoutParams();
        endLp.leftMargin = end + HANDLE_WIDTH;
        mEndView.setLayoutParams(endLp);
        LayoutParams middleLp = (LayoutParams) mMiddleView.getLayoutParams();
        middleLp.leftMargin = start + HANDLE_WIDTH;
        middleLp.width = Math.max(0, end - start);
        mMiddleView.setLayoutParams(middleLp);
    }
}
