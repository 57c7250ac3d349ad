// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// a timeline view under the editor preview, as the tree's TimeLineTextView implements it.
package com.tencent.qcloud.ugckit.module.effect;

public interface ITimeLineView {
    void initVideoProgressLayout();

    void updateUIByFragment(int fragmentID);

    void setCurrentProgessIconResource(int resId);

    void onPlaySeek(long time);
}
