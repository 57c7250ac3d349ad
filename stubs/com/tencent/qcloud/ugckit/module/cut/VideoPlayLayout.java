// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// the editor's preview area: the video's cover image with a play icon over it. There is no
// preview renderer, so the cover is what shows.
package com.tencent.qcloud.ugckit.module.cut;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class VideoPlayLayout extends FrameLayout {
    private final ImageView mCoverImage;
    private final ImageView mPlayIcon;
    private int mW;
    private int mH;

    public VideoPlayLayout(Context context) {
        this(context, null);
    }

    public VideoPlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCoverImage = new ImageView(context);
        mCoverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mCoverImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPlayIcon = new ImageView(context);
        mPlayIcon.setImageResource(android.R.drawable.ic_media_play);
        addView(mPlayIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Sizes the preview area to width x height pixels. */
    public void initPlayerLayout(int width, int height) {
        mW = width;
        mH = height;
        LayoutParams lp = (LayoutParams) mCoverImage.getLayoutParams();
        lp.width = width;
        lp.height = height;
        lp.gravity = Gravity.CENTER;
        mCoverImage.setLayoutParams(lp);
    }

    public int getW() {
        return mW;
    }

    public int getH() {
        return mH;
    }

    public void setCoverImage(Bitmap bitmap) {
        mCoverImage.setImageBitmap(bitmap);
    }

    public void showCoverImage(boolean show) {
        mCoverImage.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void showPlayIcon(boolean show) {
        mPlayIcon.setVisibility(show ? VISIBLE : GONE);
    }

    public void showPlayIcon1(boolean show) {
        showPlayIcon(show);
    }

    public void setClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    /** Lays the preview out again after the panels around it changed size. */
    public void setChangeSize() {
        requestLayout();
    }
}
