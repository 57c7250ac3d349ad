/*
 * Copies the extras under the viewer's names before super.onCreate runs, so they are already in
 * the intent when the viewer reads it; a missing "POSITION" opens the first picture.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.os.Bundle;

import com.selmeria.zaltadex.ui.activity.thread.ThreadPictureActivity;

/**
 * Shows the pictures of a thread being written ("IMAGE_URL": their paths or addresses,
 * "POSITION": the one to open). It is the thread picture viewer, ThreadPictureActivity, with
 * the extras under its names.
 */
public class ShowImageActivity extends ThreadPictureActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putStringArrayListExtra("urlList", getIntent().getStringArrayListExtra("IMAGE_URL"));
        getIntent().putExtra("pos", getIntent().getIntExtra("POSITION", 0));
        super.onCreate(savedInstanceState);
    }
}
