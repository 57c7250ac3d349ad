// Stand-in for the JiaoZiVideoPlayer base player view of the tree's video module
// (zaltadex.ideal.com.video, a renamed copy of that library, not served by any registry).
// There is no decoder or renderer: the view shows its thumbnail and start button only, keeps what
// it is set up with, and when started reports an error (STATE_ERROR, then the OnErrorListener on
// the main thread), so the callers' no-video path runs. VideoState is never told of playback.
package zaltadex.ideal.com.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class Jzvd extends FrameLayout implements View.OnClickListener {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_ERROR = 7;
    public static final int SCREEN_NORMAL = 0;
    public static final int SCREEN_LIST = 1;
    public static final int SCREEN_FULLSCREEN = 2;

    /** Read and reset by the app's callbacks; the stand-in never plays audio anyway. */
    public static boolean ignoreAudio = true;

    public int currentState = STATE_NORMAL;
    public int currentScreen = SCREEN_NORMAL;
    public JZDataSource jzDataSource;
    public ImageView startButton;
    public ImageView thumbImageView;
    public ViewGroup textureViewContainer;

    protected long seekToInAdvance;
    protected boolean loop;
    protected VideoState videoState;
    protected OnErrorListener onErrorListener;

    public Jzvd(Context context) {
        super(context);
        init(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        setBackgroundColor(android.graphics.Color.BLACK); // the video area, as a player draws it
        textureViewContainer = new FrameLayout(context);
        addView(textureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER));
        startButton.setOnClickListener(this);
    }

    public void setUp(String url, String title, int screen) {
        jzDataSource = new JZDataSource(url, title);
        currentScreen = screen;
        currentState = STATE_NORMAL;
    }

    /** Tries to play; the stand-in cannot, so it reports an error. */
    public void startVideo() {
        JzvdMgr.setCurrentJzvd(this);
        currentState = STATE_ERROR;
        post(new Runnable() {
            @Override
            public void run() {
                if (onErrorListener != null) {
                    // The listener always gets what 1 and extra 0 in this stub, while a real
                    // engine passes the codes its decoder reports.
                    onErrorListener.onError(1, 0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            if (jzDataSource == null || jzDataSource.url == null || jzDataSource.url.isEmpty()) {
                return;
            }
            startVideo();
        }
    }

    /**
     * In this stub release only clears the registry and the state. The library's release also
     * frees the media engine, takes away the texture view and leaves full screen.
     */
    public void release() {
        if (JzvdMgr.getCurrentJzvd() == this) {
            JzvdMgr.setCurrentJzvd(null);
        }
        currentState = STATE_NORMAL;
    }

    public boolean isCurrentPlay() {
        return JzvdMgr.getCurrentJzvd() == this && currentState == STATE_PLAYING;
    }

    public void setSeekToInAdvance(long seekToInAdvance) {
        this.seekToInAdvance = seekToInAdvance;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setVideoState(VideoState videoState) {
        this.videoState = videoState;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public static void releaseAllVideos() {
        Jzvd current = JzvdMgr.getCurrentJzvd();
        if (current != null) {
            current.release();
        }
    }

    /** Leaves full screen if a player is in it; there never is one here. */
    public static boolean backPress() {
        // Always false in this stub. JiaoZiVideoPlayer returns true after it has left full screen
        // or a tiny window.
        return false;
    }

    public interface VideoState {
        void onPlay();

        void onPause();

        void onComplete();

        void changeVisibility(int visibility);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }
}
