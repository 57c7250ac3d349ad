// Stand-in for the Tencent LiteAV (TXLiteAVSDK) VOD player. There is no decoder here: every source
// handed to startVodPlay fails, reported once as PLAY_ERR_NET_DISCONNECT through the registered
// listener on the main thread; the player never reaches the playing state.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener mListener;
    private TXCloudVideoView mPlayerView;
    private TXVodPlayConfig mConfig;
    private boolean mAutoPlay = true;
    private boolean mLoop;
    private boolean mMute;
    private int mRenderMode;
    private int mRenderRotation;

    public TXVodPlayer(Context context) {
        mContext = context;
    }

    /**
     * This and the setters below only store their values and nothing in this stub reads them,
     * whereas the SDK player applies them to playback and rendering.
     */
    public void setConfig(TXVodPlayConfig config) {
        mConfig = config;
    }

    public void setPlayerView(TXCloudVideoView view) {
        mPlayerView = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        mListener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
    }

    public void setMute(boolean mute) {
        mMute = mute;
    }

    public void setRenderMode(int mode) {
        mRenderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        mRenderRotation = rotation;
    }

    public boolean enableHardwareDecode(boolean enable) {
        return false;
    }

    /** Returns 0 (accepted) and then reports the failure to load the source. */
    public int startVodPlay(final String url) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ITXVodPlayListener listener = mListener;
                if (listener != null) {
                    Bundle param = new Bundle();
                    param.putString(TXLiveConstants.EVT_DESCRIPTION, "no video player in this build: " + url);
                    listener.onPlayEvent(TXVodPlayer.this, TXLiveConstants.PLAY_ERR_NET_DISCONNECT, param);
                }
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        mHandler.removeCallbacksAndMessages(null);
        return 0;
    }

    /**
     * pause, resume and seek do nothing here, and isPlaying, getCurrentPlaybackTime and
     * getDuration always give false or 0, unlike the SDK player, which controls and reports real
     * playback.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void seek(int time) {
    }

    public void seek(float time) {
    }

    public boolean isPlaying() {
        return false;
    }

    public float getCurrentPlaybackTime() {
        return 0;
    }

    public float getDuration() {
        return 0;
    }
}
