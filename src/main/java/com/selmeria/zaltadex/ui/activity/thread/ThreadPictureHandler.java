/*
 * On any message, starts a worker thread that saves the image the activity is showing, if index is
 * within images; the message contents are not read.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import android.os.Handler;
import android.os.Message;

class ThreadPictureHandler extends Handler {
    final ThreadPictureActivity activity;

    ThreadPictureHandler(ThreadPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        new Thread(() -> {
            if (activity.images != null && activity.images.size() > activity.index) {
                String url = activity.images.get(activity.index);
                activity.save(url);
            }
        }).start();
    }
}
