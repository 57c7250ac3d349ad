package com.selmeria.zaltadex.ui.fragment.page;

import android.view.View;

import zaltadex.ideal.com.video.Jzvd;

class VideoStateListener implements Jzvd.VideoState {

    final NewHomeFragment fragment;

    VideoStateListener(NewHomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void changeVisibility(final int visibility) {}

    public void onComplete() {
        // Closing only while the top video layout is visible means a completed video elsewhere
        // leaves the fragment's layout alone.
        if (fragment.videoTopLayout.getVisibility() != View.VISIBLE) {
            return;
        } else {
            fragment.onCloseVideo(false);
            return;
        }
    }

    public void onPause() {}

    public void onPlay() {
        fragment.videoIsPlayed = true;
    }
}
