// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// the output settings of an edit.
package com.tencent.qcloud.ugckit.module.editer;

import android.graphics.Bitmap;

public class UGCKitEditConfig {
    public int resolution;
    public int videoBitrate;
    public boolean isCoverGenerate = true;
    public boolean isSaveToDCIM;
    public boolean isPublish;
    /** Watermark image; null for none. */
    public Bitmap mWaterMarkConfig;
}
