// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// the cut timeline's controller: the duration spread over a strip of a given width, the current
// time, and the range sliders laid over the strip.
package com.tencent.qcloud.ugckit.component.timeline;

import android.view.ViewGroup;

public class VideoProgressController {
    private final long mTotalDurationMs;
    private final ViewGroup mSliderParent;
    private long mCurrentTimeMs;
    private int mDisplayWidth;

    public VideoProgressController(long totalDurationMs, ViewGroup sliderParent, int displayWidth) {
        mTotalDurationMs = totalDurationMs;
        mSliderParent = sliderParent;
        mDisplayWidth = displayWidth;
    }

    /** Lays the slider over the strip; type tells the kind of slider (2: cut range). */
    public void addRangeSliderView(int type, RangeSliderViewContainer container) {
        mSliderParent.addView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setCurrentTimeMs(long currentTimeMs) {
        mCurrentTimeMs = currentTimeMs;
    }

    public long getCurrentTimeMs() {
        return mCurrentTimeMs;
    }

    public int duration2Distance(long durationMs) {
        if (mTotalDurationMs <= 0) {
            return 0;
        }
        return (int) (durationMs * mDisplayWidth / mTotalDurationMs);
    }

    public long distance2Duration(float distance) {
        if (mDisplayWidth <= 0) {
            return 0;
        }
        return (long) (distance * mTotalDurationMs / mDisplayWidth);
    }
}
