/*
 * Reacts to the thread video's player events: playback clears the player's global ignoreAudio flag
 * and completion shows the activity's video cover again, while pause and visibility changes do
 * nothing.
 */
package com.selmeria.zaltadex.base;

import com.selmeria.zaltadex.utils.WidgetUtils;

import zaltadex.ideal.com.video.Jzvd;

class ThreadVideoStateListener implements Jzvd.VideoState {
    final BaseThreadActivity activity;

    ThreadVideoStateListener(BaseThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlay() {
        Jzvd.ignoreAudio = false;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onComplete() {
        WidgetUtils.setVisible(activity.videoCover, true);
    }

    @Override
    public void changeVisibility(int visible) {

    }

}
