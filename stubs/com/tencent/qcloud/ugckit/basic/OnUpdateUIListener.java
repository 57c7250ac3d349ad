// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// progress and end of a generate run, called on the main thread.
package com.tencent.qcloud.ugckit.basic;

public interface OnUpdateUIListener {
    void onUIProgress(float progress);

    void onUIComplete(int errCode, String desMsg);

    void onUICancel();
}
