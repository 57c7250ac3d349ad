/*
 * Shows a list-item video: a cover image, play icon and time label laid over a Tencent cloud video
 * surface that a TXVodPlayer renders into. A caller sets the video and cover with initVideoConfig,
 * attaches a player with bindTXVodPlayer, then calls startPlay. unbindTXVodPlayer detaches the
 * player and restores the cover. While a player is bound, this view is its listener, and each
 * progress event decides whether the cover and play icon show and updates the remaining-time
 * label.
 */
package com.selmeria.zaltadex.ui.activity.video;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideApp;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.tencent.liteav.demo.play.utils.TCTimeUtil;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXListAutoVideoView extends RelativeLayout implements ITXVodPlayListener,View.OnClickListener {

    private View mRootView;
    private TXCloudVideoView mTxCloudVideoView;
    private ImageView mIvCover;
    private ImageView mIvPlay;
    private TextView mTvTime;

    private String mVideoPath;
    private String mCoverPath;

    /**
     * Null until bindTXVodPlayer is called; every player call below checks it first, so these
     * methods do nothing while no player is bound.
     */
    private TXVodPlayer mTXVodPlayer;

    public TXListAutoVideoView(Context context) {
        super(context);
        initView(context);
    }

    public TXListAutoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TXListAutoVideoView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_tx_list_auto_video, this);
        mTxCloudVideoView = mRootView.findViewById(R.id.tx_cloud_video_view);
        mIvCover = mRootView.findViewById(R.id.iv_cover);
        mIvPlay = mRootView.findViewById(R.id.iv_play);
        mTvTime = mRootView.findViewById(R.id.tv_time);
    }

    public ImageView getIvPlay() {
        return mIvPlay;
    }

    /**
     * The cover is requested at the image view's current size. The time string is parsed as a
     * whole number; a null or non-numeric value throws, the exception is caught, and the label
     * keeps its previous text.
     */
    public void initVideoConfig(String videoPath,String coverPath,String time){
        mVideoPath = videoPath;
        mCoverPath = coverPath;
        GlideAppUtils.displayImage(mIvCover.getContext(),coverPath,mIvCover.getWidth(),mIvCover.getHeight(),mIvCover);
        try {
            long duration = Long.valueOf(time);
            WidgetUtils.setText(mTvTime,TCTimeUtil.formattedTime(duration));
        } catch (Exception e) {

        }
    }

    /**
     * Sends the player's output to this view's surface, with fill-screen rendering and no looping,
     * and registers this view for play events. A null player is ignored, and any player bound
     * earlier stays bound.
     */
    public void bindTXVodPlayer(TXVodPlayer txVodPlayer){
        if (txVodPlayer == null) return;
        mTXVodPlayer = txVodPlayer;
        mTXVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        mTXVodPlayer.setLoop(false);
        mTXVodPlayer.setPlayerView(mTxCloudVideoView);
        mTXVodPlayer.setVodListener(this);
    }

    /**
     * Clears the listener and the reference, then puts back the cover and play icon. It does not
     * stop the player, so stop() has to be called beforehand to halt playback.
     */
    public void unbindTXVodPlayer(){
        if (mTXVodPlayer != null){
            mTXVodPlayer.setVodListener(null);
            mTXVodPlayer = null;
            GlideApp.with(getContext()).load(mCoverPath).into(mIvCover);
            showBackground();
            showPlayButton(true);
        }
    }

    public void startPlay(){
        if (mTXVodPlayer != null){
            mTXVodPlayer.startVodPlay(mVideoPath);
        }
    }

    public void stop(){
        if (mTXVodPlayer != null){
            mTXVodPlayer.stopPlay(false);
        }
    }

    public boolean isPlay(){
        if (mTXVodPlayer != null){
            return mTXVodPlayer.isPlaying();
        }
        return false;
    }


    /**
     * Posting defers the work to the view's UI message queue. The early return skips the fade when
     * the cover is already visible.
     */
    public void showBackground(){
        post(new Runnable() {
            @Override
            public void run() {
                if (mIvCover.getVisibility() == View.VISIBLE) return;
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,1);
                valueAnimator.setDuration(500);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Float fraction = (Float) animation.getAnimatedValue();
                        mIvCover.setAlpha(fraction);
                        // The animator's last frame yields exactly the end value 1, so visibility
                        // is set once, on the final update.
                        if (fraction == 1){
                            mIvCover.setVisibility(VISIBLE);
                        }
                    }
                });
                valueAnimator.start();
            }
        });
    }

    public void hideBackground(){
        post(new Runnable() {
            @Override
            public void run() {
                if (mIvCover.getVisibility() != View.VISIBLE) return;
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(1,0);
                valueAnimator.setDuration(500);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Float fraction = (Float) animation.getAnimatedValue();
                        mIvCover.setAlpha(fraction);
                        // The cover is marked GONE only on the final frame, when alpha has reached
                        // 0.
                        if (fraction == 0){
                            mIvCover.setVisibility(GONE);
                        }
                    }
                });
                valueAnimator.start();
            }
        });
    }

    private void showPlayButton(boolean isShow){
        WidgetUtils.setVisible(mIvPlay,isShow);
    }

    /**
     * The label shows remaining time, duration minus current, in whatever unit the caller passes;
     * onPlayEvent passes seconds.
     */
    public void updateVideoProgress(long current,long duration,boolean isPlay) {
        mTvTime.setText(TCTimeUtil.formattedTime((duration - current)));
        mTvTime.setVisibility(isPlay?View.VISIBLE:View.GONE);
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        switch (event){
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:{//视频播放进度
                boolean isPlay = false;
                // Integer division truncates milliseconds to whole seconds: 12500 ms of 60000 ms
                // gives 12 and 60, so the label shows 48 seconds remaining.
                long current = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS) / 1000;
                long duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS) / 1000;
                // A playing player hides the cover and icon, and a bound player that is not
                // playing shows them. With no player bound the cover is hidden. Only the playing
                // case keeps the time label visible.
                if (mTXVodPlayer != null) {
                    if (mTXVodPlayer.isPlaying()) {
                        hideBackground();
                        showPlayButton(false);
                        isPlay = true;
                    } else {
                        showPlayButton(true);
                        showBackground();
                    }
                } else {
                    hideBackground();
                    showPlayButton(false);
                }
                updateVideoProgress(current,duration,isPlay);
            }break;
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {

    }

    /**
     * Only a click on the play icon does anything, and it starts playback only when a player is
     * bound.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play: {//点击播放
                startPlay();
            }
            break;

        }
    }
}
