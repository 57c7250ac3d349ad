// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// composing the edited video. There is no encoder here: a generate run hands the session's source
// clip on unchanged as its output, with the first frame the video info reader gives saved as the
// cover (when covers are on), and ends through the UI listener on the main thread; with no clip it
// fails and produces no file.
package com.tencent.qcloud.ugckit.module;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.qcloud.ugckit.basic.OnUpdateUIListener;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoGenerateKit {
    private static VideoGenerateKit sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnUpdateUIListener mOnUpdateUIListener;
    private int mCustomVideoBitrate;
    private int mVideoResolution;
    private boolean mCoverGenerate;
    private boolean mSaveToDCIM;
    private Bitmap mWaterMark;
    private String mOutputPath;
    private String mCoverPath;

    public static synchronized VideoGenerateKit getInstance() {
        if (sInstance == null) {
            sInstance = new VideoGenerateKit();
        }
        return sInstance;
    }

    /**
     * These setters only store their values and nothing here reads them, since the output is the
     * source clip itself; the real kit applies them when it encodes.
     */
    public void setCustomVideoBitrate(int bitrate) {
        mCustomVideoBitrate = bitrate;
    }

    public void setVideoResolution(int resolution) {
        mVideoResolution = resolution;
    }

    public void setCoverGenerate(boolean coverGenerate) {
        mCoverGenerate = coverGenerate;
    }

    public void saveVideoToDCIM(boolean save) {
        mSaveToDCIM = save;
    }

    public void setWaterMark(Bitmap waterMark) {
        mWaterMark = waterMark;
    }

    public void setOnUpdateUIListener(OnUpdateUIListener listener) {
        mOnUpdateUIListener = listener;
    }

    public void startGenerate() {
        final String source = VideoEditerSDK.getInstance().getVideoPath();
        mOutputPath = source;
        mCoverPath = source != null && mCoverGenerate ? saveCover(source) : null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnUpdateUIListener == null) {
                    return;
                }
                if (source == null) {
                    mOnUpdateUIListener.onUIComplete(-1, "no video to generate");
                } else {
                    mOnUpdateUIListener.onUIComplete(0, "ok");
                }
            }
        });
    }

    /** The clip's first frame as a JPEG in the cache folder; null when it can't be read. */
    private static String saveCover(String video) {
        TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance(UGCKit.getAppContext()).getVideoFileInfo(video);
        if (info == null || info.coverImage == null) {
            return null;
        }
        File cover = new File(UGCKit.getAppContext().getCacheDir(), "ugc_cover_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            info.coverImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return cover.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Only drops a completion not yet delivered, since there is no encode to cancel.
     */
    public void stopGenerate() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /** The source clip of the last run; null before one. */
    public String getVideoOutputPath() {
        return mOutputPath;
    }

    public String getCoverPath() {
        return mCoverPath;
    }
}
