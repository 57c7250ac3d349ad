// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// the cut panel's timeline: the session's thumbnails side by side across the view's width, with
// the range sliders laid over them by its VideoProgressController. The slider line and the
// play-status callback belong to the preview, which the stand-in kit does not have.
package com.tencent.qcloud.ugckit.module.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.qcloud.ugckit.component.timeline.VideoProgressController;

import java.util.List;

public class TimeLineView2 extends RelativeLayout {

    public interface VideoStatus {
        void onChangeStatus(int status);
    }

    private final LinearLayout mThumbnailStrip;
    private final FrameLayout mSliderLayer;
    private VideoProgressController mVideoProgressController;
    private VideoStatus mVideoStatus;
    private boolean mShowSlider;

    public TimeLineView2(Context context) {
        this(context, null);
    }

    public TimeLineView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbnailStrip = new LinearLayout(context);
        mThumbnailStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mThumbnailStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSliderLayer = new FrameLayout(context);
        addView(mSliderLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showSlider(boolean show) {
        mShowSlider = show;
    }

    public void setVideoStatus(VideoStatus videoStatus) {
        mVideoStatus = videoStatus;
    }

    /** Lays out the thumbnails and makes a controller spreading duration (ms) over the width. */
    public void initVideoProgressLayout(long duration) {
        mThumbnailStrip.removeAllViews();
        List<Bitmap> thumbnails = VideoEditerSDK.getInstance().getAllThumbnails();
        for (Bitmap bitmap : thumbnails) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageBitmap(bitmap);
            mThumbnailStrip.addView(image, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        mSliderLayer.removeAllViews();
        mVideoProgressController = new VideoProgressController(duration, mSliderLayer, width);
    }

    public VideoProgressController getVideoProgressController() {
        return mVideoProgressController;
    }

    public void updateUIByFragment(int fragmentID) {
        mThumbnailStrip.setVisibility(VISIBLE);
    }
}
