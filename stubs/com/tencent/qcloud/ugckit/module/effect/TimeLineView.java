// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// holds the timeline's time-change listener type (the view itself is not used by the tree).
package com.tencent.qcloud.ugckit.module.effect;

public class TimeLineView {

    public interface OnTimeChangeListener {
        void onTimeChange(long timeMs);
    }
}
