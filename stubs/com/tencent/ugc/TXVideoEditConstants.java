// Stand-in for the Tencent UGC SDK (LiteAVSDK_UGC) editor constants and value classes.
package com.tencent.ugc;

import android.graphics.Bitmap;

public class TXVideoEditConstants {

    /** Facts about a video file, as TXVideoInfoReader reads them. Times in ms, size in bytes. */
    public static class TXVideoInfo {
        public Bitmap coverImage;
        public long duration;
        public long fileSize;
        public float fps;
        public int bitrate;
        public int width;
        public int height;
        public int audioSampleRate;
    }

    /** Result of a generate (compose) run; retCode 0 is success. */
    public static class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }

    public static final int GENERATE_RESULT_OK = 0;
    public static final int GENERATE_RESULT_FAILED = -1;
}
