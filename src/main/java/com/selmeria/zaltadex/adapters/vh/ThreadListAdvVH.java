/*
 * Shows a native ad as a feed item styled like a post. In streamline mode setData returns early.
 * When the item carries no ad data it hides only the user row. Otherwise it fills the fixed user
 * row, and initItemView picks one of three layouts from the ad's pattern type, loads the images
 * and binds the ad to the container. setAdListener then attaches an event listener. For video ads
 * it also binds the MediaView and a play button that starts playback.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.FlyTextView;
import com.selmeria.zaltadex.manager.SetCommonManager;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子广告
 */

public class ThreadListAdvVH extends RecyclerView.ViewHolder {
    private String TAG = ThreadListAdvVH.class.getSimpleName();
    // 用户信息
    ImageView userFace;
    ImageView userLevel;
    TextView userName;
    TextView tvMarkDesc;
    FlyTextView time;
    LinearLayout userLayout;
    public ImageView advClose;
    // 图文单图
    ImageView bigImage;
    TextView advLogo;
    RelativeLayout boxImage;
    // 图集3图
    ImageView img1;
    ImageView img2;
    ImageView img3;
    LinearLayout boxMultipleImage;
    // 视频
    MediaView gdtMediaView;
    ImageView gdtMediaImage;
    FrameLayout boxVideo;
    // 图文 + 图集 + 视频
    LinearLayout box;
    NativeAdContainer container;
    TextView title;
    ImageView gdtMediaPlay;

    public ThreadListAdvVH(View itemView) {
        super(itemView);
        userFace = itemView.findViewById(R.id.userFace);
        userLevel = itemView.findViewById(R.id.userLevel);
        userName = itemView.findViewById(R.id.userName);
        tvMarkDesc = itemView.findViewById(R.id.tv_markdesc);
        time = itemView.findViewById(R.id.time);
        userLayout = itemView.findViewById(R.id.userLayout);
        bigImage = itemView.findViewById(R.id.big_image);
        advLogo = itemView.findViewById(R.id.adv_logo);
        boxImage = itemView.findViewById(R.id.box_image);
        img1 = itemView.findViewById(R.id.img_1);
        img2= itemView.findViewById(R.id.img_2);
        img3 = itemView.findViewById(R.id.img_3);
        boxMultipleImage = itemView.findViewById(R.id.box_multiple_image);
        gdtMediaView = itemView.findViewById(R.id.gdt_media_view);
        gdtMediaImage = itemView.findViewById(R.id.gdt_media_image);
        boxVideo = itemView.findViewById(R.id.box_video);
        box = itemView.findViewById(R.id.box);
        container = itemView.findViewById(R.id.container);
        title = itemView.findViewById(R.id.title);
        gdtMediaPlay = itemView.findViewById(R.id.gdt_media_play);
        advClose = itemView.findViewById(R.id.advClose);
    }

    /**
     * item is ignored: every ad row gets the same bundled logo and fixed name, whatever the ad is.
     */
    private void setUserLayout(ThreadRecyclerItem item){
        userFace.setImageResource(R.drawable.qqad_logo);
        userName.setText("优量汇");
    }

    public void setData(ThreadRecyclerItem item){
        // In streamline mode nothing is touched, so the views keep whatever an earlier binding
        // set, including whether the user row is visible.
        if(SetCommonManager.isThreadStreamlineMode()){
            return;
        }
        NativeUnifiedADData data = item.getNativeExpressADView();
        // A missing ad hides only the user row; the title, image and video views are not reset.
        if(data == null){
            WidgetUtils.setVisible(userLayout,false);
            return;
        }
        WidgetUtils.setVisible(userLayout,true);
        setUserLayout(item);
        initItemView(data);
    }

    /**
     * 初始View
     */
    private void initItemView(final NativeUnifiedADData data){
        WidgetUtils.setText(title,data.getTitle());

        // Only box is passed to bindAdToView as a clickable view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(box);
        // Pattern type 2 shows the video box, 3 shows the three-image box, and any other value
        // shows the single big image. Each branch sets all three boxes, so a recycled holder does
        // not keep the previous layout.
        if(data.getAdPatternType()== 2){
            WidgetUtils.setVisible(boxImage,false);
            WidgetUtils.setVisible(boxMultipleImage,false);
            WidgetUtils.setVisible(boxVideo,true);
            // getWidth and getHeight give the view's current size, which is 0 if it has not been
            // laid out yet. The cover stays visible until onVideoStart hides it.
            GlideAppUtils.displayImage(gdtMediaImage.getContext(), data.getImgUrl(), gdtMediaImage, gdtMediaImage.getWidth(), gdtMediaImage.getHeight());
        }else if(data.getAdPatternType()==3){
            WidgetUtils.setVisible(boxImage,false);
            WidgetUtils.setVisible(boxMultipleImage,true);
            WidgetUtils.setVisible(boxVideo,false);
            // The first three entries of the image list are read by index, one per image view.
            GlideAppUtils.displayImage(img1.getContext(),data.getImgList().get(0), img1, img1.getWidth(), img1.getHeight());
            GlideAppUtils.displayImage(img2.getContext(),data.getImgList().get(1), img2, img2.getWidth(), img2.getHeight());
            GlideAppUtils.displayImage(img3.getContext(),data.getImgList().get(2), img3, img3.getWidth(), img3.getHeight());
        }else {
            WidgetUtils.setVisible(boxImage,true);
            WidgetUtils.setVisible(boxMultipleImage,false);
            WidgetUtils.setVisible(boxVideo,false);
            GlideAppUtils.displayImage(bigImage.getContext(), data.getImgUrl(), bigImage, bigImage.getWidth(), bigImage.getHeight());
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                0, 0);
        data.bindAdToView(container.getContext(),container,layoutParams,clickableViews);
        setAdListener(data);
    }


    private void setAdListener(final NativeUnifiedADData ad){
        // Every event callback here is empty, so exposure, click, error and status changes are not
        // handled in this holder.
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADError(AdError error) {

            }

            @Override
            public void onADStatusChanged() {

            }
        });
        // Only video ads get a media binding and a play-button listener. For other types,
        // gdtMediaPlay keeps any click listener set by an earlier video binding.
        if(ad.getAdPatternType()==2) {
            // Of the media callbacks, only start and stop change any view; the others are empty.
            ad.bindMediaView(gdtMediaView, null, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoLoaded(int videoDuration) {

                }

                @Override
                public void onVideoStart() {
                    // Hides the static cover image once playback begins.
                    WidgetUtils.setVisible(gdtMediaImage, false);
                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onVideoCompleted() {

                }

                @Override
                public void onVideoError(AdError error) {

                }

                @Override
                public void onVideoStop() {
                    // Shows the play button again after playback stops, so the click listener
                    // below can restart the video.
                    WidgetUtils.setVisible(gdtMediaPlay, true);
                }

                @Override
                public void onVideoClicked() {

                }
            });
            // Starts the video and hides the play button. onVideoStop later makes the button
            // visible again.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**
                     * 调用startVideo()就可以开始展示视频广告啦
                     */
                    ad.startVideo();
                    WidgetUtils.setVisible(gdtMediaPlay,false);
                }
            };
            gdtMediaPlay.setOnClickListener(onClickListener);
        }
    }
}
