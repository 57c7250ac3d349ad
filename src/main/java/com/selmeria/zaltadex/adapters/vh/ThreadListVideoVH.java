/*
 * Extends the text thread row with an inline video player: setData fills the text parts through
 * the parent, then resets and configures the video area. Any thumbnail request kept from an
 * earlier bind is cleared and the default thumbnail set before the new one loads, so a recycled
 * row does not show a previous thread's frame. Streamline mode hides the video area; otherwise the
 * controls depend on the flow mode and on Wi-Fi, and the loaded thumbnail's shape sets the area's
 * size.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.manager.SetCommonManager;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.model.entity.SmileyBean;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.utils.glide.GlideApp;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

import zaltadex.ideal.com.video.JzvdStd;

import java.util.List;

/**
 * 视频帖列表项的播放逻辑
 */
public class ThreadListVideoVH extends ThreadListTextVH {


    public View videoLayout;
    public JzvdStd videoView;
    /**
     * Holds the current thumbnail request between binds, so the next bind of this row can cancel
     * it; null before the first load and right after clearing.
     */
    private SimpleTarget<Bitmap> thumbTarget;

    public ThreadListVideoVH(View itemView) {
        super(itemView);
        videoLayout = itemView.findViewById(R.id.videoLayout);
        // The cast requires the view with this id to be a JzvdStd.
        videoView = (JzvdStd) itemView.findViewById(R.id.videoView);

    }

    @Override
    public void setData(ThreadRecyclerItem item, List<SmileyBean> smileyBeans) {
        // item must be non-null here, because it is read directly after the parent call.
        super.setData(item, smileyBeans);

        if (thumbTarget != null) {
            GlideApp.with(videoView.getContext()).clear(thumbTarget);
            thumbTarget = null;
        }
        videoView.thumbImageView.setImageResource(R.drawable.post_def);
        // Read from getData(), while the parent reads getThreadSubjectBean(); if it is null, the
        // first use inside the try block throws and the video area is hidden.
        ThreadSubjectBean itemData = item.getData();

        if (SetCommonManager.isThreadStreamlineMode()) {
            videoLayout.setVisibility(View.GONE);
        } else {
            videoLayout.setVisibility(View.VISIBLE);
            videoView.setShowBottomProgress(false);
            videoView.setShowBottomContainer(false);
            videoView.setLoop(true);
            // Outside flow mode, or in flow mode on Wi-Fi, the start button is hidden and the
            // countdown shown; only flow mode without Wi-Fi shows the start button and turns
            // setShowShart on.
            if (!SetCommonManager.isFlowbyMode()) {
                videoView.startButton.setVisibility(View.GONE);
                videoView.setShowCountdown(true);
                videoView.setShowShart(false);
            } else {

                if (FlyerApplication.isWifi()) {
                    videoView.startButton.setVisibility(View.GONE);
                    videoView.setShowCountdown(true);
                    videoView.setShowShart(false);
                } else {
                    videoView.startButton.setVisibility(View.VISIBLE);
                    videoView.setShowCountdown(false);
                    videoView.setShowShart(true);
                }
            }
            String videoUrl = "";
            try {
                videoUrl = itemData.getVideos().getVideourl();
                if(!TextUtils.isEmpty(videoUrl)){
                    videoUrl=videoUrl.replace("https","http");
                }
                // A non-empty URL is routed through the application's proxy before setUp; an empty
                // one only disables the start button.
                if (!TextUtils.isEmpty(videoUrl)) {
                    videoUrl = FlyerApplication.getProxy().getProxyUrl(videoUrl);
                    videoView.setUp(videoUrl, "", 1);
                    videoView.startButton.setEnabled(true);
                } else {
                    videoView.startButton.setEnabled(false);
                }
                // The load is kept so that the next bind of this row clears it before a late
                // result can resize and fill the recycled row.
                thumbTarget = GlideApp.with(videoView.getContext())
                        .asBitmap()
                        .load(itemData.getVideos().getThumbnail())
                        .placeholder(R.drawable.post_def)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(
                                    @NonNull Bitmap resource,
                                    @Nullable Transition<? super Bitmap> transition) {

                                // Chooses a fixed box by orientation: landscape 240 by 180 dp,
                                // square 180 by 180 dp, portrait 180 by 240 dp, converted to
                                // pixels. E.g. a 1280 by 720 frame gets the 240 by 180 box.
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                int firstW, firstH;
                                if (    width > height) {
                                    firstW = DensityUtil.dip2px(videoView.getContext(), 240);
                                    firstH = DensityUtil.dip2px(videoView.getContext(), 180);
                                } else if (width == height) {
                                    firstW = DensityUtil.dip2px(videoView.getContext(),180);
                                    firstH = DensityUtil.dip2px(videoView.getContext(), 180);
                                } else {
                                    firstW = DensityUtil.dip2px(videoView.getContext(), 180);
                                    firstH = DensityUtil.dip2px(videoView.getContext(), 240);
                                }
                                // The cast requires videoLayout's parent to be a LinearLayout.
                                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) videoLayout.getLayoutParams();
                                lp.width = firstW;
                                lp.height = firstH;
                                videoLayout.setLayoutParams(lp);

                                videoView.thumbImageView.setImageBitmap(resource);
                                // CENTER_CROP fills the fixed box, cutting off the parts of the
                                // frame outside its ratio.
                                videoView.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        });

            } catch (Exception e) {
                // Any failure, such as missing video data, hides the whole video area for this
                // bind.
                e.printStackTrace();
                videoLayout.setVisibility(View.GONE);
            }
        }
    }
}
