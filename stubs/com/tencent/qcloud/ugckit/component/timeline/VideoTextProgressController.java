// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// maps between time and position on a text/sticker timeline: the video's whole duration spans
// the progress view's display width. Setting the current time scrolls the thumbnail strip.
package com.tencent.qcloud.ugckit.component.timeline;

public class VideoTextProgressController {

    public interface VideoProgressSeekListener {
        void onVideoProgressSeek(long currentTimeMs);

        void onVideoProgressSeekFinish(long currentTimeMs);
    }

    private final long mTotalDurationMs;
    private long mCurrentTimeMs;
    private int mDisplayWidth;
    private boolean mIsRangeSliderChanged;
    private VideoProgressTextView mVideoProgressView;
    private VideoProgressSeekListener mSeekListener;

    public VideoTextProgressController(long totalDurationMs) {
        mTotalDurationMs = totalDurationMs;
    }

    public void setVideoProgressView(VideoProgressTextView view) {
        mVideoProgressView = view;
    }

    public void setVideoProgressSeekListener(VideoProgressSeekListener listener) {
        mSeekListener = listener;
    }

    public void setVideoProgressDisplayWidth(int width) {
        mDisplayWidth = width;
    }

    public void setIsRangeSliderChanged(boolean changed) {
        mIsRangeSliderChanged = changed;
    }

    public long getCurrentTimeMs() {
        return mCurrentTimeMs;
    }

    public void setCurrentTimeMs(long currentTimeMs) {
        int scrollTo = duration2Distance(currentTimeMs);
        int scrolled = duration2Distance(mCurrentTimeMs);
        mCurrentTimeMs = currentTimeMs;
        if (mVideoProgressView != null) {
            mVideoProgressView.getRecyclerView().scrollBy(scrollTo - scrolled, 0);
        }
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

    /** Left margin of a container's start handle: its start time as a distance. */
    public int calculateStartViewPosition(TextIndexViewContainer container) {
        return duration2Distance(container.getStartTimeUs());
    }
}
