// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// the editor's preview player. There is no renderer here: every play request ends at once
// (the preview listeners hear onPreviewFinish) and the state stays STATE_STOP.
package com.tencent.qcloud.ugckit.module;

import java.util.ArrayList;
import java.util.List;

public class PlayerManagerKit {
    public static final int STATE_NONE = 0;
    public static final int STATE_PLAY = 1;
    public static final int STATE_RESUME = 2;
    public static final int STATE_PAUSE = 4;
    public static final int STATE_STOP = 6;

    private static PlayerManagerKit sInstance;
    private final List<OnPreviewListener> mPreviewListeners = new ArrayList<>();
    private int mCurrentState = STATE_NONE;

    public interface OnPreviewListener {
        void onPreviewProgress(int time);

        void onPreviewFinish();
    }

    public static synchronized PlayerManagerKit getInstance() {
        if (sInstance == null) {
            sInstance = new PlayerManagerKit();
        }
        return sInstance;
    }

    public void addOnPreviewLitener(OnPreviewListener listener) {
        if (listener != null && !mPreviewListeners.contains(listener)) {
            mPreviewListeners.add(listener);
        }
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void startPlay(long startMs, long endMs) {
        finishPreview();
    }

    public void startPlayCutTime() {
        finishPreview();
    }

    public void restartPlay() {
        finishPreview();
    }

    public void resumePlay() {
        finishPreview();
    }

    /**
     * Empty here, so the state is never set to STATE_PAUSE, as the real kit sets it when it pauses
     * the editor preview.
     */
    public void pausePlay() {
    }

    public void stopPlay() {
        mCurrentState = STATE_STOP;
    }

    private void finishPreview() {
        mCurrentState = STATE_STOP;
        for (OnPreviewListener listener : new ArrayList<>(mPreviewListeners)) {
            listener.onPreviewFinish();
        }
    }
}
