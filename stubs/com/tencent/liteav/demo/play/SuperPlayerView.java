// Stand-in for the Tencent SuperPlayer demo module's player view (com.tencent.liteav.demo.play).
// A render view (empty, see TXCloudVideoView) under the tree's TCControllerWindow2, driving the
// stand-in TXVodPlayer: a play request reaches the player, which reports that the source cannot be
// played; the view then shows the controller in its paused state and passes every event on to the
// listener the app set.
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.liteav.demo.play.bean.TCVideoQuality;
import com.tencent.liteav.demo.play.controller.IControllerCallback;
import com.tencent.liteav.demo.play.controller.TCControllerWindow2;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class SuperPlayerView extends FrameLayout implements ITXVodPlayListener, IControllerCallback {

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();

        void onSwitchPlayMode(int playMode);

        void onClickRight();
    }

    private TXCloudVideoView mVideoView;
    private TCControllerWindow2 mControllerWindow;
    private TXVodPlayer mVodPlayer;
    private ITXVodPlayListener mVodPlayListener;
    private OnSuperPlayerViewCallback mPlayerViewCallback;
    private SuperPlayerModel mModel;

    public SuperPlayerView(Context context) {
        super(context);
        init(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mVideoView = new TXCloudVideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mControllerWindow = new TCControllerWindow2(context);
        addView(mControllerWindow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mControllerWindow.setCallback(this);
        mVodPlayer = new TXVodPlayer(context);
        mVodPlayer.setPlayerView(mVideoView);
        mVodPlayer.setVodListener(this);
    }

    public void setITXVodPlayListener(ITXVodPlayListener listener) {
        mVodPlayListener = listener;
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        mPlayerViewCallback = callback;
    }

    public void playWithModel(SuperPlayerModel model) {
        playWithModel(model, 0);
    }

    /** Starts the model's url, then seeks to startPosition (seconds). */
    public void playWithModel(SuperPlayerModel model, float startPosition) {
        mModel = model;
        mControllerWindow.updateTitle(model.title);
        mControllerWindow.updateRight(model.right);
        mControllerWindow.updatePlayState(3);
        mVodPlayer.setAutoPlay(model.isPlay);
        mVodPlayer.startVodPlay(model.url);
        if (startPosition > 0) {
            mVodPlayer.seek(startPosition);
        }
    }

    public TXVodPlayer getVodPlayer() {
        return mVodPlayer;
    }

    public TCControllerWindow2 getControllerWindow() {
        return mControllerWindow;
    }

    /** Called by the app, and by the controller's pause button. */
    @Override
    public void onPause() {
        mVodPlayer.pause();
        mControllerWindow.updatePlayState(2);
    }

    public void resetPlayer() {
        mVodPlayer.stopPlay(false);
        mControllerWindow.updatePlayState(2);
    }

    public void release() {
        mVodPlayer.stopPlay(true);
        mControllerWindow.release();
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (event < 0) {
            mControllerWindow.updatePlayState(2);
        }
        if (mVodPlayListener != null) {
            mVodPlayListener.onPlayEvent(player, event, param);
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
        if (mVodPlayListener != null) {
            mVodPlayListener.onNetStatus(player, status);
        }
    }

    @Override
    public void onSwitchPlayMode(int playMode) {
        if (mPlayerViewCallback != null) {
            mPlayerViewCallback.onSwitchPlayMode(playMode);
        }
    }

    @Override
    public void onBackPressed(int playMode) {
        if (mPlayerViewCallback != null) {
            mPlayerViewCallback.onClickSmallReturnBtn();
        }
    }

    @Override
    public void onResume() {
        if (mModel != null) {
            mControllerWindow.updatePlayState(3);
            mVodPlayer.startVodPlay(mModel.url);
        }
    }

    @Override
    public void onSeekTo(int position) {
        mVodPlayer.seek(position);
    }

    /**
     * Empty in this stub, while the demo module's player takes a snapshot of the current frame.
     */
    @Override
    public void onSnapshot() {
    }

    @Override
    public void onRightClick() {
        if (mPlayerViewCallback != null) {
            mPlayerViewCallback.onClickRight();
        }
    }

    /**
     * This toggle and the ones below for hardware acceleration, quality, live resume, speed and
     * float position do nothing in this stub, unlike the demo module's player, which applies them
     * to the player or its window.
     */
    @Override
    public void onMirrorToggle(boolean isMirror) {
    }

    @Override
    public void onHWAccelerationToggle(boolean isAccelerate) {
    }

    @Override
    public void onQualityChange(TCVideoQuality quality) {
    }

    @Override
    public void onResumeLive() {
    }

    @Override
    public void onSpeedChange(float speed) {
    }

    @Override
    public void onFloatPositionChange(int x, int y) {
    }

    @Override
    public void setMute(Boolean isMute) {
        mVodPlayer.setMute(isMute != null && isMute);
    }

    /**
     * Empty here, while the demo module's player shows or hides its danmaku layer.
     */
    @Override
    public void onDanmuToggle(boolean isOpen) {
    }
}
