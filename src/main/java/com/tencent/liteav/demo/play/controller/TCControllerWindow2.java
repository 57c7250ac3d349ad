/*
 * Shows a small player control overlay with a pause icon, a remaining-time label, a seek bar, a
 * loading spinner, a fading background image and a positioned watermark, and passes user actions
 * to an IControllerCallback. The player pushes data in through updatePlayState and
 * updateVideoProgress, which store the current state and duration in fields. Those fields are read
 * back later when a seek-bar drag ends, turning the bar position into a seek time for the
 * callback. A drag flag shared between the seek listener and updateVideoProgress keeps incoming
 * progress from moving the thumb while the user holds it.
 */
package com.tencent.liteav.demo.play.controller;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.liteav.demo.play.R;
import com.tencent.liteav.demo.play.bean.TCPlayImageSpriteInfo;
import com.tencent.liteav.demo.play.bean.TCPlayKeyFrameDescInfo;
import com.tencent.liteav.demo.play.bean.TCVideoQuality;
import com.tencent.liteav.demo.play.utils.TCTimeUtil;
import com.tencent.liteav.demo.play.view.TCPointSeekBar;

import java.util.List;

public class TCControllerWindow2 extends RelativeLayout implements IController, View.OnClickListener,
        TCPointSeekBar.OnSeekBarChangeListener {

    private LinearLayout         mLayoutBottom;
    private ProgressBar          mPbLiveLoading;
    private TCPointSeekBar       mSeekBarProgress;
    private ImageView            mIvPause;
    private TextView             mTvCurrent;
    /**
     * Time of the last accepted click, which onClick uses to drop taps that come less than 300 ms
     * later.
     */
    private long                 mLastClickTime;
    private long                 mProgress;
    /**
     * True from the start to the end of a seek-bar drag; while set, updateVideoProgress leaves the
     * bar alone so the thumb is not pulled back under the finger.
     */
    private boolean              mIsChangingSeekBarProgress;
    private ImageView            mBackground;
    private ImageView            mIvWatermark;
    private Bitmap               mWaterMarkBmp;
    /**
     * Watermark position as fractions of this view's width and height, not pixels, as setWatermark
     * scales them by getWidth and getHeight.
     */
    private float                mWaterMarkBmpX;
    private float                mWaterMarkBmpY;

    private IControllerCallback  mControllerCallback;

    /**
     * Last value given to updatePlayState; the initial -1 matches no case in togglePlayState, so
     * it does nothing until a state arrives.
     */
    private int                  mCurrentPlayState = -1;
    private int                  mPlayType;
    /**
     * Duration clamped to zero or more by updateVideoProgress, and later used by
     * onStopTrackingTouch to map the bar position to a time.
     */
    private long                 mDuration;
    private long                 mLivePushDuration;

    public TCControllerWindow2(Context context) {
        super(context);
        init(context);
    }

    public TCControllerWindow2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TCControllerWindow2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ImageView getBackgroundView() {
        return mBackground;
    }

    private void init(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.vod_controller_window2, this);
        mLayoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
        mLayoutBottom.setOnClickListener(this);
        mIvPause = (ImageView) findViewById(R.id.iv_pause);
        mTvCurrent = (TextView) findViewById(R.id.tv_current);
        mSeekBarProgress = (TCPointSeekBar) findViewById(R.id.seekbar_progress);
        mSeekBarProgress.setProgress(0);
        mSeekBarProgress.setMax(100);
        mPbLiveLoading = (ProgressBar) findViewById(R.id.pb_live);
        mIvPause.setOnClickListener(this);
        mSeekBarProgress.setOnSeekBarChangeListener(this);

        mBackground = (ImageView) findViewById(R.id.small_iv_background);
        mIvWatermark = (ImageView) findViewById(R.id.small_iv_water_mark);
    }

    /**
     * Maps the stored state to a callback call: states 1 and 3 request a pause, 2 and 4 a resume,
     * and any other value does nothing.
     */
    private void togglePlayState() {
        switch (mCurrentPlayState) {
            case 1:
            case 3:
                // 直播/点播 暂停
                if (mControllerCallback != null)
                    mControllerCallback.onPause();
                break;
            case 2:
            case 4:
                // 直播/点播 继续
                if (mControllerCallback != null)
                    mControllerCallback.onResume();
                break;
        }
    }

    /**
     * 添加状态信息回调
     */
    @Override
    public void setCallback(IControllerCallback callback) {
        // May be null; every call site in this class checks it before use.
        mControllerCallback = callback;
    }

    /**
     *设置标题
     */
    @Override
    public void updateTitle(String name) {

    }

    @Override
    public void updateRight(String type) {

    }

    /**
     * 设置关键帧时间戳信息
     */
    @Override
    public void updateKeyFrameDescInfo(List<TCPlayKeyFrameDescInfo> list) {

    }

    /**
     * 设置雪碧图信息
     */
    @Override
    public void updateImageSpriteInfo(TCPlayImageSpriteInfo info) {

    }

    @Override
    public void setBackground(Bitmap bmp) {

    }

    @Override
    public void setWatermark(final Bitmap bmp, final float x, final float y) {
        // The posted task reads these fields when it runs, so a later call before then changes the
        // position it uses.
        mWaterMarkBmp = bmp;
        mWaterMarkBmpX = x;
        mWaterMarkBmpY = y;
        if (bmp != null) {
            // Posting defers the sizing to a later pass of the UI thread, so getWidth and
            // getHeight are read then rather than during this call.
            post(new Runnable() {
                @Override
                public void run() {
                    int w = getWidth();
                    int h = getHeight();
                    // Centres the bitmap on the fractional point: width 1000, x 0.9 and a
                    // 100-pixel-wide bitmap give 900 - 50 = 850.
                    int marginLeft = (int) (w * mWaterMarkBmpX) - bmp.getWidth() / 2;
                    int marginTop = (int) (h * mWaterMarkBmpY) - bmp.getHeight() / 2;
                    mIvWatermark.setX(marginLeft);
                    mIvWatermark.setY(marginTop);
                    mIvWatermark.setVisibility(VISIBLE);
                    setBitmap(mIvWatermark, bmp);
                }
            });
        } else {
            mIvWatermark.setVisibility(GONE);
        }
    }

    /**
     * 更新播放进度
     */
    @Override
    public void updateVideoProgress(long current, long duration) {
        // Negative inputs are clamped to zero before any use.
        mProgress = current < 0 ? 0 : current;
        mDuration = duration < 0 ? 0 : duration;
        // A zero duration gives 0 instead of dividing by zero; current 30000 of 120000 gives 0.25,
        // which is 25 on the max of 100.
        float percentage = mDuration > 0 ? ((float) mProgress / mDuration) : 0;
        if (!mIsChangingSeekBarProgress) {
            mSeekBarProgress.setProgress(Math.round(percentage * mSeekBarProgress.getMax()));
        }
        // Shows the remaining time, not the elapsed time: 120000 - 30000 = 90000 in the example
        // above.
        mTvCurrent.setText(TCTimeUtil.formattedTime(mDuration - mProgress));
    }

    /**
     * 播放状态更新
     */
    @Override
    public void updatePlayState(int state) {
        // State 1 hides both the spinner and the pause icon, 2 and 4 show the play icon without
        // the spinner, 3 shows the spinner, and 4 also resets the label to 00:00.
        switch (state) {
            case 1:
                toggleView(mPbLiveLoading, false);
                mIvPause.setVisibility(View.GONE);
                break;
            case 2:
                mIvPause.setImageResource(R.drawable.ic_vod_play_normal);
                toggleView(mPbLiveLoading, false);
                mIvPause.setVisibility(View.VISIBLE);
                break;
            case 3:
                toggleView(mPbLiveLoading, true);
                mIvPause.setVisibility(View.VISIBLE);
                break;
            case 4:
                mIvPause.setVisibility(View.VISIBLE);
                mIvPause.setImageResource(R.drawable.ic_vod_play_normal);
                toggleView(mPbLiveLoading, false);
                mTvCurrent.setText("00:00");
                break;
        }
        // Stored even when it matches no case, so togglePlayState and getCurrentPlayState see the
        // latest value.
        mCurrentPlayState = state;
    }

    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    @Override
    public void updatePlayType(int type) {
    }

    @Override
    public void setVideoQualityList(List<TCVideoQuality> list) {

    }

    @Override
    public void updateVideoQuality(TCVideoQuality quality) {

    }

    private void setBitmap(ImageView view, Bitmap bmp) {
        // A null view or bitmap leaves the view unchanged.
        if (view == null || bmp == null) {
            return;
        }
        view.setImageBitmap(bmp);
    }

    /**
     * 显示背景图
     */
    @Override
    public void showBackground() {
        post(new Runnable() {
            @Override
            public void run() {
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                // Fades the background in from alpha 0 to 1 over 500 ms; visibility becomes
                // VISIBLE only on the frame where the value is exactly 1, so a GONE background
                // shows nothing until the fade ends.
                valueAnimator.setDuration(500);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float animatedValue = (float) animation.getAnimatedValue();
                        mBackground.setAlpha(animatedValue);
                        if (animatedValue == 1) {
                            mBackground.setVisibility(VISIBLE);
                        }
                    }
                });
                valueAnimator.start();
            }
        });

    }

    /**
     * 隐藏背景图
     */
    @Override
    public void hideBackground() {
        post(new Runnable() {
            @Override
            public void run() {
                // Returns at once if the background is not visible, so repeated hides do not
                // restart the fade.
                if (mBackground.getVisibility() != VISIBLE) return;
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
                valueAnimator.setDuration(500);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float animatedValue = (float) animation.getAnimatedValue();
                        mBackground.setAlpha(animatedValue);
                        // The view is set to GONE only on the final frame, after the alpha reaches
                        // 0.
                        if (animatedValue == 0) {
                            mBackground.setVisibility(GONE);
                        }
                    }
                });
                valueAnimator.start();
            }
        });
    }

    @Override
    public void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        long interval = 300;
        // Clicks are debounced: with one accepted at 1000 ms, a tap at 1200 ms is ignored and one
        // at 1300 ms is handled.
        if (currentTimeMillis - mLastClickTime < interval) {
            return;
        }
        mLastClickTime = System.currentTimeMillis();
        int id = view.getId();
        // Both ids resume playback and fade out the background; only the pause icon also hides
        // itself.
        if (id == R.id.iv_pause) {
            mIvPause.setVisibility(View.GONE);
            if (mControllerCallback != null)
                mControllerCallback.onResume();
            hideBackground();
        } else if (id == R.id.layout_replay) {
            if (mControllerCallback != null)
                mControllerCallback.onResume();
            hideBackground();
        }
    }

    @Override
    public void onStartTrackingTouch(TCPointSeekBar seekBar) {
        // Stops updateVideoProgress from moving the bar during the drag.
        mIsChangingSeekBarProgress = true;
    }

    @Override
    public void onProgressChanged(TCPointSeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStopTrackingTouch(TCPointSeekBar seekBar) {
        // Cleared first so that progress updates move the bar again once the drag ends.
        mIsChangingSeekBarProgress = false;
        int progress = seekBar.getProgress();
        int max = seekBar.getMax();
        // A position outside 0 to max triggers no seek.
        if (progress < 0 || progress > max) {
            return;
        }
        // Scales the bar position to a time: duration 120000 at 40 of 100 gives 48000, truncated
        // to an int, then the callback seeks and resumes.
        int time = (int) (mDuration * ((float) progress / max));
        if (mControllerCallback != null) {
            mControllerCallback.onSeekTo(time);
            mControllerCallback.onResume();
        }
    }

    /**
     * 切换View隐藏/显示状态
     */
    private void toggleView(View view, boolean isShow) {
        // Hiding uses GONE, so the hidden view takes no layout space.
        view.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void release() {

    }
}
