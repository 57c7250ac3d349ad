// Stand-in for the changed copy of Album's (com.yanzhenjie:album) BasicChoiceAlbumWrapper that the
// tree's album module was built against. It replaces the served class of the same name and keeps
// its API (the served AlbumMultipleWrapper and AlbumSingleWrapper extend it); the copy adds a
// camera callback (type parameter Camera) and the hide-image switch, which the tree's
// AlbumMultipleNewWrapper and AlbumSingleNewWrapper hand to MultipleTypesAlbumActivity.
package com.yanzhenjie.album.api;

import android.content.Context;
import android.support.annotation.IntRange;

import com.yanzhenjie.album.Action;

public abstract class BasicChoiceAlbumWrapper<Returner extends BasicChoiceAlbumWrapper, Result, Cancel, Camera, Checked>
        extends BasicChoiceWrapper<Returner, Result, Cancel, Checked> {

    int mQuality = 1;
    long mLimitDuration = Long.MAX_VALUE;
    long mLimitBytes = Long.MAX_VALUE;
    Action<Camera> mCamera;
    boolean hideImage;

    BasicChoiceAlbumWrapper(Context context) {
        super(context);
    }

    public Returner cameraVideoQuality(@IntRange(from = 0, to = 1) int quality) {
        mQuality = quality;
        return (Returner) this;
    }

    public Returner cameraVideoLimitDuration(@IntRange(from = 1) long duration) {
        mLimitDuration = duration;
        return (Returner) this;
    }

    public Returner cameraVideoLimitBytes(@IntRange(from = 1) long bytes) {
        mLimitBytes = bytes;
        return (Returner) this;
    }

    /** Called when the user asks for the camera (record) instead of picking files. */
    public Returner onCamera(Action<Camera> camera) {
        mCamera = camera;
        return (Returner) this;
    }

    /** Hides the image tab, leaving record and video. */
    public Returner hideImage(boolean hide) {
        hideImage = hide;
        return (Returner) this;
    }
}
