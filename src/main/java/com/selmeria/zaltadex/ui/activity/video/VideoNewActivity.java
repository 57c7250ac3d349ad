/*
 * Plays one video whose address arrives in the "videourl" intent extra. An IjkVideoView with a
 * media controller is given a URL obtained from the application's proxy. Playback starts at
 * creation, pauses on stop and on back, and the player is released on destroy.
 */
package com.selmeria.zaltadex.ui.activity.video;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixvovia.ijkplayervideo.media.AndroidMediaController;
import com.ixvovia.ijkplayervideo.media.IjkVideoView;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.view.ToolBar;

public class VideoNewActivity extends BaseActivity{
   private IjkVideoView ijkVideoView;
   private ToolBar titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String videourl=getIntent().getStringExtra("videourl");
        super.onCreate(savedInstanceState);
        // An empty or missing extra closes the screen before any layout is set, so the view field
        // stays null and the lifecycle methods skip it.
        if(TextUtils.isEmpty(videourl)){
            finish();
            return;
        }
        setContentView(R.layout.activity_video_new);
        ijkVideoView = (IjkVideoView) findViewById(R.id.ijk_video);
        titlebar = (ToolBar) findViewById(R.id.titlebar);
        titlebar.setTitle("视频");
        titlebar.setLeftClickListener(view -> this.onBackPressed());
        if (!TextUtils.isEmpty(videourl)) {
            // Every occurrence of "https" in the string is replaced, not only the scheme.
            videourl = videourl.replace("https", "http");
        }

        String proxyUrl = FlyerApplication.getProxy().getProxyUrl(videourl);
        ijkVideoView.setAspectRatio(0);
        ijkVideoView.setVideoURI(Uri.parse(proxyUrl));
        ijkVideoView.setMediaController(new AndroidMediaController(this));
        ijkVideoView.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(ijkVideoView !=null){
            ijkVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if(ijkVideoView !=null){
            ijkVideoView.release(true);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(ijkVideoView !=null){
            ijkVideoView.pause();
        }
    }
}
