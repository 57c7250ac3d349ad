/*
 * Plays one video URL, read from the "videourl" intent extra, full screen in a SuperPlayerView.
 * onCreate builds a SuperPlayerModel from the URL and from the overridable getTitleText and
 * getRightText hooks, then starts playback. The view's small return button goes through onBack,
 * and its right button calls toolbarRightClick. The player is paused in onStop, and onBack pauses
 * and releases it before the activity finishes.
 */
package com.selmeria.zaltadex.ui.activity.video;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.WindowManager;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;

public class PlayVideoActivity extends BaseActivity {

    private SuperPlayerView superView;
    String videourl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is set before super.onCreate and before any content view is
        // attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        videourl = getIntent().getStringExtra("videourl");
        getIntent().getStringExtra("image_url");
        // With no URL, a toast is shown and onCreate returns without setting a layout, leaving
        // superView null; onStop and onBack check for that null.
        if (TextUtils.isEmpty(videourl)) {
            ToastUtils.showToast("找不到播放地址");
            return;
        }

        setContentView(R.layout.inclued_upvideo);
        superView = (SuperPlayerView) findViewById(R.id.superView);
        superView.setITXVodPlayListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                // 播放进度事件
                if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                    if (player.isPlaying()) {
                        dialogDismiss();
                    }
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {

            }
        });

        superView.setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {
            @Override
            public void onStartFullScreenPlay() {

            }

            @Override
            public void onStopFullScreenPlay() {

            }

            @Override
            public void onClickFloatCloseBtn() {

            }

            @Override
            public void onClickSmallReturnBtn() {
                onBack();
            }

            @Override
            public void onStartFloatWindowPlay() {

            }


            @Override
            public void onSwitchPlayMode(int playerMode) {

            }

            @Override
            public void onClickRight() {
                toolbarRightClick();
            }
        });
        SuperPlayerModel superPlayerModel = new SuperPlayerModel();
        superPlayerModel.url = videourl;
        superPlayerModel.title = getTitleText();
        superPlayerModel.right = getRightText();
        superView.playWithModel(superPlayerModel);


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (superView != null && superView.getVodPlayer() != null) {
            superView.getVodPlayer().pause();
        }
    }

    public void onBack() {
        if (superView != null) {
            if (superView.getVodPlayer() != null)
                superView.getVodPlayer().pause();
            superView.release();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Runs the pause, release and finish in onBack before the default back handling.
        onBack();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Hooks for subclasses: by default the right text is empty, the right button does nothing and
     * the title is a fixed string.
     */
    protected String getRightText() {
        return "";
    }

    protected void toolbarRightClick() {

    }

    protected String getTitleText() {
        return "视频播放";
    }
}
