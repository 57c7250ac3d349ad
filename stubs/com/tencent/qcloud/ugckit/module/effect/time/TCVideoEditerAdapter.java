// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// holds the thumbnail click listener type that the tree's TCVideoEditerAdapter2 takes.
package com.tencent.qcloud.ugckit.module.effect.time;

import android.graphics.Bitmap;

public class TCVideoEditerAdapter {

    public interface TCVideoEditerClickListener {
        void onClick(Bitmap bitmap);
    }
}
