// Stand-in for the standard JiaoZiVideoPlayer view of the tree's video module
// (zaltadex.ideal.com.video). Adds the top bar, the full-screen, back and volume buttons and the
// display switches the app sets; like Jzvd it plays nothing (a start reports an error).
package zaltadex.ideal.com.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class JzvdStd extends Jzvd {
    public ViewGroup topContainer;
    public ImageView backButton;
    public ImageView fullscreenButton;
    public ImageView ivVolumeSwitch;

    private boolean muteMode;
    private boolean showVolumeSwitch;
    private boolean showBottomProgress = true;
    private boolean showLoading = true;
    private boolean showBottomContainer = true;
    private boolean showCountdown = true;
    private boolean showShare = true;
    private boolean showReplay = true;
    private boolean clickSkip;
    private OnClickSkipListener onClickSkipListener;
    private ProgressTimerListener progressTimerListener;

    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setVisibility(View.GONE);
        backButton = new ImageView(context);
        top.addView(backButton);
        topContainer = top;
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        fullscreenButton = new ImageView(context);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        ivVolumeSwitch = new ImageView(context);
        ivVolumeSwitch.setVisibility(View.GONE);
        addView(ivVolumeSwitch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        backButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        ivVolumeSwitch.setOnClickListener(this);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == ivVolumeSwitch) {
            setMuteMode(!muteMode);
        } else if (v == this) {
            // A tap on the player reaches only the skip listener here, while the library's JzvdStd
            // shows or hides its controls on such a tap.
            if (clickSkip && onClickSkipListener != null) {
                onClickSkipListener.onClickSkip();
            }
        } else if (v == backButton) {
            // Only hides the top bar in this stub; JiaoZiVideoPlayer's back button calls backPress
            // to leave full screen.
            topContainer.setVisibility(View.GONE);
        } else {
            // The full-screen button ends up here, and Jzvd.onClick ignores it, so the button does
            // nothing; the library would enter full screen.
            super.onClick(v);
        }
    }

    public void setMuteMode(boolean mute) {
        muteMode = mute;
    }

    public boolean getMuteMode() {
        return muteMode;
    }

    /** Takes the mute state as it is; there is no audio to set it on. */
    public void initVolume() {
        setMuteMode(muteMode);
    }

    public void setShowVolumeSwitch(boolean show) {
        showVolumeSwitch = show;
        ivVolumeSwitch.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setShowBottomProgress(boolean show) {
        showBottomProgress = show;
    }

    public void setShowLoading(boolean show) {
        showLoading = show;
    }

    public void setShowBottomContainer(boolean show) {
        showBottomContainer = show;
    }

    public void setShowCountdown(boolean show) {
        showCountdown = show;
    }

    public void setShowShart(boolean show) {
        showShare = show;
    }

    public void setShowReplay(boolean show) {
        showReplay = show;
    }

    public void setClickSkip(boolean clickSkip) {
        this.clickSkip = clickSkip;
    }

    public void setOnClickSkipListener(OnClickSkipListener listener) {
        onClickSkipListener = listener;
    }

    /** Never called back: no video plays. */
    public void setProgressTimerListener(ProgressTimerListener listener) {
        progressTimerListener = listener;
    }

    public interface OnClickSkipListener {
        void onClickSkip();
    }

    public interface ProgressTimerListener {
        void onProgress(int percent, long positionMs, long durationMs);
    }
}
