// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// the editing session: the editor, the source video's facts, the cut range and the thumbnails.
// It keeps real state; the editor it holds is the stand-in TXVideoEditer (no preview, no encoder).
package com.tencent.qcloud.ugckit.module.effect;

import android.graphics.Bitmap;

import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.util.ArrayList;
import java.util.List;

public class VideoEditerSDK {
    private static final int THUMBNAIL_WIDTH = 100;
    private static VideoEditerSDK sInstance;

    private TXVideoEditer mEditer;
    private String mVideoPath;
    private TXVideoEditConstants.TXVideoInfo mTXVideoInfo;
    private long mCutterStartTime;
    private long mCutterEndTime;
    private long mCutterDuration;
    private boolean mPublish;
    private final List<Long> mThumbnailTimes = new ArrayList<>();
    private final List<Bitmap> mThumbnails = new ArrayList<>();

    public static synchronized VideoEditerSDK getInstance() {
        if (sInstance == null) {
            sInstance = new VideoEditerSDK();
        }
        return sInstance;
    }

    public void initSDK() {
        mEditer = new TXVideoEditer(UGCKit.getAppContext());
    }

    public TXVideoEditer getEditer() {
        return mEditer;
    }

    public void setVideoPath(String videoPath) {
        mVideoPath = videoPath;
        if (mEditer != null) {
            mEditer.setVideoPath(videoPath);
        }
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public TXVideoEditConstants.TXVideoInfo getTXVideoInfo() {
        return mTXVideoInfo;
    }

    public void setTXVideoInfo(TXVideoEditConstants.TXVideoInfo info) {
        mTXVideoInfo = info;
    }

    /** Duration of the source video in ms, 0 when unknown. */
    public long getVideoDuration() {
        return mTXVideoInfo == null ? 0 : mTXVideoInfo.duration;
    }

    /** Sets the cut range back to the whole video. */
    public void resetDuration() {
        mCutterStartTime = 0;
        mCutterEndTime = getVideoDuration();
    }

    public void setCutterStartTime(long startTime, long endTime) {
        mCutterStartTime = startTime;
        mCutterEndTime = endTime;
    }

    public long getCutterStartTime() {
        return mCutterStartTime;
    }

    public long getCutterEndTime() {
        return mCutterEndTime;
    }

    public void setCutterDuration(long duration) {
        mCutterDuration = duration;
    }

    public void setPublishFlag(boolean publish) {
        mPublish = publish;
    }

    public boolean isPublish() {
        return mPublish;
    }

    /** Asks the editor for one thumbnail every intervalMs of the video. */
    public void initThumbnailList(TXVideoEditer.TXThumbnailListener listener, int intervalMs) {
        long duration = getVideoDuration();
        if (mEditer == null || duration <= 0 || intervalMs <= 0) {
            return;
        }
        int count = (int) Math.max(1, duration / intervalMs);
        int width = THUMBNAIL_WIDTH;
        int height = mTXVideoInfo.width > 0 ? THUMBNAIL_WIDTH * mTXVideoInfo.height / mTXVideoInfo.width : THUMBNAIL_WIDTH;
        mEditer.getThumbnail(count, width, height, false, listener);
    }

    public synchronized void addThumbnailBitmap(long timeMs, Bitmap bitmap) {
        mThumbnailTimes.add(timeMs);
        mThumbnails.add(bitmap);
    }

    public synchronized void clearThumbnails() {
        mThumbnailTimes.clear();
        mThumbnails.clear();
    }

    public synchronized List<Bitmap> getAllThumbnails() {
        return new ArrayList<>(mThumbnails);
    }

    /** The thumbnails taken between startMs and endMs (both included). */
    public synchronized List<Bitmap> getThumbnailList(long startMs, long endMs) {
        List<Bitmap> list = new ArrayList<>();
        for (int i = 0; i < mThumbnails.size(); i++) {
            long t = mThumbnailTimes.get(i);
            if (t >= startMs && t <= endMs) {
                list.add(mThumbnails.get(i));
            }
        }
        return list;
    }

    public void releaseSDK() {
        // Only drops the reference, so the editor is left for garbage collection; UGCKit's own
        // releaseSDK also releases the editor.
        mEditer = null;
    }

    /** Forgets the session: video, facts, range, thumbnails and publish flag. */
    public void clear() {
        mVideoPath = null;
        mTXVideoInfo = null;
        mCutterStartTime = 0;
        mCutterEndTime = 0;
        mCutterDuration = 0;
        mPublish = false;
        clearThumbnails();
    }
}
