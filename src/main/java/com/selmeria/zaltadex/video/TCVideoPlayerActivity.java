/*
 * Full-screen video player screen. It reads a URL, a start position and a play flag from its
 * intent, starts the SuperPlayerView at that position, and pauses at once if the caller was not
 * playing. Every player callback except onClickRight, and the Back key, go to playBack. playBack
 * returns the current playback time and whether the player is playing to the caller as a result
 * bundle. onPause pauses the player, and onDestroy resets and releases it.
 */
package com.selmeria.zaltadex.video;

import android.os.Bundle;
import android.view.WindowManager;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

public class TCVideoPlayerActivity extends BaseActivity {
    SuperPlayerView superView;
    private String videoUrl="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flag is set before super.onCreate and setContentView, so the layout is
        // attached to an already full-screen window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcvideo_player);
        superView = (SuperPlayerView) findViewById(R.id.superView);
        videoUrl = getIntent().getStringExtra("video_url");
        float pos = getIntent().getFloatExtra("position",0);
        // With no extra, the flag defaults to true, so a caller passing only the URL gets
        // immediate playback from position 0.
        boolean playing = getIntent().getBooleanExtra("video_play_status",true);
        SuperPlayerModel model = new SuperPlayerModel();
        model.url = videoUrl;
        model.isPlay=playing;
        superView.playWithModel(model,pos);

        superView.setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {
            @Override
            public void onStartFullScreenPlay() {
                playBack();
            }

            @Override
            public void onStopFullScreenPlay() {
                playBack();
            }

            @Override
            public void onClickFloatCloseBtn() {
                playBack();
            }

            @Override
            public void onClickSmallReturnBtn() {
                playBack();
            }

            @Override
            public void onStartFloatWindowPlay() {
                playBack();
            }

            @Override
            public void onClickRight() {

            }

            @Override
            public void onSwitchPlayMode(int playMode) {
                playBack();
            }
        });

        // model.isPlay already carries the flag; when the caller was not playing, the player is
        // also paused explicitly after playWithModel.
        if (!playing){
            superView.onPause();
        }

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        playBack();
    }

    private void playBack(){
        // The values go under the same "position" and "video_play_status" keys that onCreate
        // reads, so a caller can pass them straight back in to resume at the same point.
        float pos = superView.getVodPlayer().getCurrentPlaybackTime();
        Bundle bundle = new Bundle();
        bundle.putFloat("position",pos);
        // 2 表示正在播放
        bundle.putBoolean("video_play_status",superView.getControllerWindow().getCurrentPlayState()==2);
        // onBackPressed calls playBack instead of the default handling, so Back always returns
        // through jumpActivitySetResult with this bundle.
        jumpActivitySetResult(bundle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing keeps the stream and its position, so play goes on from there when the user
        // returns; the player is reset only when the screen is destroyed.
        if (superView != null){
            superView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (superView != null){
            superView.resetPlayer();
            superView.release();
        }
    }
}
