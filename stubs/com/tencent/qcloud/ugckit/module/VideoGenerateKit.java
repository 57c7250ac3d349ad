// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// composing the edited video. There is no encoder here: a generate run ends at once, on the
// main thread, with a failure through the UI listener, and produces no file.
package com.tencent.qcloud.ugckit.module;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.ugckit.basic.OnUpdateUIListener;

public class VideoGenerateKit {
    private static VideoGenerateKit sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnUpdateUIListener mOnUpdateUIListener;
    private int mCustomVideoBitrate;
    private int mVideoResolution;
    private boolean mCoverGenerate;
    private boolean mSaveToDCIM;
    private Bitmap mWaterMark;

    public static synchronized VideoGenerateKit getInstance() {
        if (sInstance == null) {
            sInstance = new VideoGenerateKit();
        }
        return sInstance;
    }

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
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnUpdateUIListener != null) {
                    mOnUpdateUIListener.onUIComplete(-1, "video generate is not available in this build");
                }
            }
        });
    }

    public void stopGenerate() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /** No file is ever produced. */
    public String getVideoOutputPath() {
        return null;
    }

    public String getCoverPath() {
        return null;
    }
}
