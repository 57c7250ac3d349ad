// Stand-in for the ijkplayer demo module's IjkVideoView (the tree's com.ixvovia copy of it is
// missing). There is no player here: the view is an empty FrameLayout that keeps what it is given
// (source, listeners, mute, aspect ratio), and start() reports that the video cannot be played
// through the registered OnErrorListener (posted to the main thread), so the callers' no-video
// path runs. The prepared, info and completion listeners are never called.
package com.ixvovia.ijkplayervideo.media;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout {
    private Uri mUri;
    private boolean mMute;
    private int mAspectRatio;
    private boolean mErrorReported;
    private AndroidMediaController mMediaController;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoPath(String path) {
        setVideoURI(path == null ? null : Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        mErrorReported = false;
    }

    public Uri getVideoURI() {
        return mUri;
    }

    public void setMute(boolean mute) {
        // Kept but never used, since no audio plays.
        mMute = mute;
    }

    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
    }

    public void setMediaController(AndroidMediaController controller) {
        mMediaController = controller;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    /** Reports, once per source, that it cannot be played. */
    public void start() {
        // The real view starts playback here. This one only posts MEDIA_ERROR_UNKNOWN to the error
        // listener, once per source. With no source set, or after stopPlayback or release, it does
        // nothing.
        if (mUri == null || mErrorReported) {
            return;
        }
        mErrorReported = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(NO_VIDEO, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            }
        });
    }

    public void pause() {
    }

    public void stopPlayback() {
        mUri = null;
    }

    public void release(boolean clearTargetState) {
        mUri = null;
    }

    public boolean isPlaying() {
        return false;
    }

    /** The player handed to the error listener: it has no video. */
    private static final IMediaPlayer NO_VIDEO = new IMediaPlayer() {
        @Override
        public int getVideoWidth() {
            return 0;
        }

        @Override
        public int getVideoHeight() {
            return 0;
        }

        @Override
        public long getDuration() {
            return 0;
        }

        @Override
        public long getCurrentPosition() {
            return 0;
        }

        @Override
        public boolean isPlaying() {
            return false;
        }

        @Override
        public void setVolume(float leftVolume, float rightVolume) {
        }
    };

    public int getCurrentPosition() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }
}
