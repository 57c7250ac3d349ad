// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// the upload of videos and images to Tencent's VOD cloud. There is no cloud here: every publish
// ends at once (on the main thread) with a failure result.
package com.tencent.qcloud.ugckit;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.ugckit.module.upload.TXUGCPublishTypeDef;

public class UGCVideoPublishSDK {
    private static final int ERR_NO_SERVICE = -1;
    private static final String MSG_NO_SERVICE = "video cloud upload is not available in this build";
    private static UGCVideoPublishSDK sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mVideoPath;
    private String mCoverPath;

    public static synchronized UGCVideoPublishSDK getInstance() {
        if (sInstance == null) {
            sInstance = new UGCVideoPublishSDK();
        }
        return sInstance;
    }

    public void setVideoPublish(String videoPath, String coverPath) {
        mVideoPath = videoPath;
        mCoverPath = coverPath;
    }

    public void startPublish(String signature, final TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
                result.retCode = ERR_NO_SERVICE;
                result.descMsg = MSG_NO_SERVICE;
                if (listener != null) {
                    listener.onPublishComplete(result);
                }
            }
        });
    }

    public void startImagePublish(String signature, String imagePath,
                                  final TXUGCPublishTypeDef.ITXMediaPublishListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                TXUGCPublishTypeDef.TXMediaPublishResult result = new TXUGCPublishTypeDef.TXMediaPublishResult();
                result.retCode = ERR_NO_SERVICE;
                result.descMsg = MSG_NO_SERVICE;
                if (listener != null) {
                    listener.onMediaPublishComplete(result);
                }
            }
        });
    }
}
