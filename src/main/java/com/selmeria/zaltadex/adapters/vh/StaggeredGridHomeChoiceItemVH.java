/*
 * Binds one card of a two-column staggered home feed: a cover picture or, for ad posts that carry
 * video data, an inline video player, plus message text, an author or price line, hotel name,
 * flower count and an ad label. setData does all the work on each bind. Image loads finish later
 * through Glide, so each callback compares the boundItem field with the item it was started for
 * and drops results that arrive after the holder was reused for another item. Card width W is
 * computed once in the constructor and sizes both the scaled cover and the video view. Video
 * completion is stored on the item, so the replay overlay survives rebinding, and is also passed
 * to the optional CompleteListener.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.utils.FlyNetworkUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideApp;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.tencent.qcloud.ugckit.utils.BitmapUtils;
import com.tencent.qcloud.ugckit.utils.ScreenUtils;

import zaltadex.ideal.com.video.Jzvd;
import zaltadex.ideal.com.video.JzvdListenManager;
import zaltadex.ideal.com.video.JzvdStd;

public class StaggeredGridHomeChoiceItemVH extends RecyclerView.ViewHolder {
    public ImageView coverImage;
    public JzvdStd videoView;
    TextView adv;
    TextView msgText;
    ImageView userFace;
    TextView publishName;
    public TextView flowerNum;
    public ImageView ivFlower;
    public View llFlower;
    public View bottom;
    public TextView tvHotel;
    public ImageView ivPlay;
    public TextView tvMarkdesc;
    private LinearLayout completeLayout;
    /**
     * Optional; while it is null, completion is only recorded on the item.
     */
    private CompleteListener listener;
    /**
     * Item from the latest setData call; the image callbacks compare it by identity with their own
     * item to discard stale results.
     */
    private ThreadRecyclerItem boundItem;
    /**
     * Pixel width of one card column, computed once; every scaled cover and the video view use it
     * as their width.
     */
    private int W;
    private TextView replayTv;
    /**
     * Wi-Fi state is sampled once when the holder is created, not on each bind; it decides whether
     * the animated cover is loaded over the static thumbnail.
     */
    boolean isWifi = false;

    public StaggeredGridHomeChoiceItemVH(@NonNull View itemView) {
        super(itemView);
        isWifi = FlyNetworkUtils.isWifiConnected(FlyerApplication.getContext());
        coverImage = (ImageView) itemView.findViewById(R.id.coverImage);
        videoView = (JzvdStd) itemView.findViewById(R.id.videoView);
        adv = (TextView) itemView.findViewById(R.id.adv);
        msgText = (TextView) itemView.findViewById(R.id.msgText);
        userFace = (ImageView) itemView.findViewById(R.id.userFace);
        publishName = (TextView) itemView.findViewById(R.id.publishName);
        flowerNum = (TextView) itemView.findViewById(R.id.flowerNum);
        ivFlower = (ImageView) itemView.findViewById(R.id.iv_flower);
        llFlower = itemView.findViewById(R.id.ll_flower);
        bottom = itemView.findViewById(R.id.bottom);
        tvHotel = (TextView) itemView.findViewById(R.id.tv_hotel);
        ivPlay = (ImageView) itemView.findViewById(R.id.iv_play);
        tvMarkdesc=itemView.findViewById(R.id.tv_gridemarkdesc);
        completeLayout = itemView.findViewById(R.id.ll_complete);
        replayTv=itemView.findViewById(R.id.tv_complete_replay);
        // Screen width minus 40dp of margins, halved for two columns: on a 1080px-wide screen at
        // 3x density, 40dp is 120px, so W = (1080 - 120) / 2 = 480.
        W = (ScreenUtils.getScreenWidth(FlyerApplication.getContext()) - DensityUtil.dip2px(40)) / 2;

    }

    /**
     * Resets and fills every view for the given item. A null item returns before anything changes.
     * An item with null data returns after boundItem is set and the overlay is hidden, leaving the
     * other views from the previous bind as they were.
     */
    public void setData(final ThreadRecyclerItem item) {
        if (item == null) {
            return;
        }
        // Set before any load starts, so the callbacks created below can tell that the holder has
        // since been rebound.
        boundItem = item;
        // Hidden on every bind so a recycled holder does not carry over the replay overlay; the
        // video branch shows it again if this item already finished playing.
        WidgetUtils.setVisible(completeLayout,false);
        final ThreadSubjectBean threadSubjectBean = item.getData();
        if (threadSubjectBean == null) return;
        // Ads of the ctid kind show no message text and no bottom bar.
        if (threadSubjectBean.isCtidAdv()) {
            WidgetUtils.setVisible(msgText, false);
            WidgetUtils.setVisible(bottom, false);
        } else {
            WidgetUtils.setVisible(msgText, true);
            WidgetUtils.setVisible(bottom, true);
        }
       // The mark label is shown only when markdesc is non-empty.
       if(item.getData().getMarkdesc()!=null
               && !TextUtils.isEmpty( item.getData().getMarkdesc())){
           WidgetUtils.setVisible(tvMarkdesc,true);
           tvMarkdesc.setText(threadSubjectBean.getMarkdesc());
       }else{
           WidgetUtils.setVisible(tvMarkdesc,false);
       }
        WidgetUtils.setImageNight(coverImage);
        String Url = "";
        String annateUrl = "";
        try {
            // With a thumbnail, the cover comes from it and may be replaced by the animated URL.
            // Without one, the cover is picked from the post's cover image or its first
            // attachment.
            if (!TextUtils.isEmpty(threadSubjectBean.getThumbnail())) {
                Url= StringTools.notHostImage(threadSubjectBean.getThumbnail());

                if (!TextUtils.isEmpty(threadSubjectBean.getAnimateurl())) {
                    annateUrl = StringTools.notHostImage(threadSubjectBean.getAnimateurl());
                }
                // A GIF animation is loaded straight into the cover and the static thumbnail is
                // never fetched. An empty annateUrl fails this test and takes the else branch.
                if (annateUrl.endsWith(".gif")) {
                    GlideApp.with(FlyerApplication.getContext())
                            .asGif()
                            .override(-2, -2)
                            .load(annateUrl)
                            .into(coverImage);
                } else {
                    // Copied to a final local so the anonymous callback can read it.
                    final String gifUrl =annateUrl;
                    // Loads the thumbnail at its original size so its real aspect ratio can be
                    // measured before it is scaled to the column width.
                    Glide.with(FlyerApplication.getContext())
                            .asBitmap()
                            .load(Url)
                            .into(new SimpleTarget<Bitmap>(ViewTarget.SIZE_ORIGINAL, ViewTarget.SIZE_ORIGINAL) {
                                @Override
                                public void onResourceReady(@NonNull Bitmap bm, @Nullable Transition<? super Bitmap> transition) {
                                    // The holder now shows a different item, and applying this
                                    // bitmap would put the wrong picture on it.
                                    if (boundItem != item) return;
                                    // keep the height/width ratio between 0.75 and 1.33
                                    float hw = (float) bm.getHeight() / bm.getWidth();
                                    // Example with W = 480: a 600x1200 thumbnail gives hw 2.0,
                                    // which is capped to 1.33, so h = (int)(480 * 1.33) = 638. A
                                    // 1200x600 one gives 0.5, which is raised to 0.75, so h = 360.
                                    if (hw > 1.33f) {
                                        hw = 1.33f;
                                    }
                                    if (hw < 3 / 4f) {
                                        hw = 3 / 4f;
                                    }
                                    int w = StaggeredGridHomeChoiceItemVH.this.W;
                                    int h = (int) (StaggeredGridHomeChoiceItemVH.this.W * hw);
                                    // zoomImg gets the column width and the clamped height, so the
                                    // cover's height follows the clamped ratio.
                                    final Bitmap newBitmap = BitmapUtils.zoomImg(bm, w, h);
                                    coverImage.setImageBitmap(newBitmap);
                                    // On Wi-Fi only, the non-GIF animation replaces the static
                                    // cover. It is requested at the scaled bitmap's size so the
                                    // card keeps its height. The center crop is applied both as a
                                    // plain transform and to animated WebP frames.
                                    if(!TextUtils.isEmpty(gifUrl) && isWifi){
                                        CenterCrop centerCrop = new CenterCrop();
                                        WebpDrawableTransformation webpDrawableTransformation = new WebpDrawableTransformation(centerCrop);
                                        Glide.with(FlyerApplication.getContext())
                                                .load(gifUrl)
                                                .optionalTransform(centerCrop)
                                                .optionalTransform(WebpDrawable.class, webpDrawableTransformation)
                                                .override(newBitmap.getWidth(),newBitmap.getHeight())
                                                .into(coverImage);
                                    }

                                }
                            });
                }
                coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Without a thumbnail, ctid ads use the cover image as given, price posts pass the
                // cover image through homeImageRule, and every other post uses its first
                // attachment. A null or empty attachment list throws and ends in the catch below.
                if (threadSubjectBean.isCtidAdv()) {
                    Url = StringTools.notHostImage(threadSubjectBean.getCoverimage());
                } else if (threadSubjectBean.isGoodPrice()) {
                    Url = StringTools.homeImageRule(threadSubjectBean.getCoverimage());
                } else {
                    Url = StringTools.homeImageRule(threadSubjectBean.getAttachments().get(0));
                }
                Log.d("Stagger",Url);
                int w = threadSubjectBean.getImageW();
                int h = threadSubjectBean.getImageH();
                // If either dimension is missing, both fall back to Glide's original-size marker
                // instead of a zero override.
                if (w ==0 || h ==0) {
                    w = ViewTarget.SIZE_ORIGINAL;
                    h = ViewTarget.SIZE_ORIGINAL;
                }
                // GIF covers are decoded as animations. Both branches request w by h with no
                // transformation.
                if(Url.endsWith(".gif")) {
                    GlideApp.with(FlyerApplication.getContext())
                            .asGif()
                            .load(Url)
                            .override(w, h)
                            .dontTransform()
                            .into(coverImage);
                }else{
                    GlideApp.with(FlyerApplication.getContext())
                            .load(Url)
                            .override(w, h)
                            .placeholder(R.drawable.def_logo)//精选做占位
                            .dontTransform()
                            .into(coverImage);
                }


            }
        } catch (Exception e) {
            // Any failure while choosing or loading the cover leaves the default logo. Url keeps
            // whatever was assigned before the failure, and that value later decides whether the
            // cover is visible.
            WidgetUtils.setImageResource(coverImage, R.drawable.def_logo);
        }
        // 视频播放
        if ((threadSubjectBean.isAdv() || threadSubjectBean.isLocalAdv()) && threadSubjectBean.getVideos() != null) {
            // Reached only for ad posts that carry video data. The cover is hidden and the player
            // takes its place, and the replay overlay reappears if this item finished playing
            // before it was rebound.
            WidgetUtils.setVisible(completeLayout,item.isPlayComplete());
            WidgetUtils.setVisible(coverImage, false);
            WidgetUtils.setVisible(videoView, true);
            // Bottom progress, bottom container, looping, built-in replay, setShowShart and
            // countdown are all turned off, leaving completeLayout as the only replay control.
            videoView.setShowBottomProgress(false);
            videoView.setShowBottomContainer(false);
            videoView.setLoop(false);
            videoView.setShowReplay(false);
            videoView.setShowShart(false);
            videoView.setShowCountdown(false);
            // A new callback is created on each bind and captures this item, so completion is
            // stored on the item bound at that time; onPause and changeVisibility do nothing.
            videoView.setVideoState(new Jzvd.VideoState() {
                @Override
                public void onPlay() {
                    completeLayout.setVisibility(View.GONE);
                }

                @Override
                public void onComplete() {
                    // Stored on the item rather than the holder, so rebinding the same item shows
                    // the overlay again.
                    item.setPlayComplete(true);
                    if(listener!=null){
                        listener.onComplete();
                    }
                }

                @Override
                public void onPause() {

                }

                @Override
                public void changeVisibility(int isVisible) {

                }
            });
            // Replay clears the stored flag, restarts playback through the player's own start
            // button and hides the overlay.
            replayTv.setOnClickListener(view -> {
                item.setPlayComplete(false);
                videoView.startButton.performClick();
                completeLayout.setVisibility(View.GONE);
            });
            // The video thumbnail reuses Url from the cover logic above, which may be the
            // thumbnail or the cover picked without one.
            GlideApp.with(videoView.getContext()).asBitmap().load(Url).placeholder(R.drawable.post_def).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bm, @Nullable Transition<? super Bitmap> transition) {
                    if (boundItem != item) return;
                    // Same clamp as the cover: height/width is kept between 0.75 and 1.33, then
                    // multiplied by W.
                    final float hw = (float) bm.getHeight() / bm.getWidth();
                    float thumbWHratio = hw;
                    if (thumbWHratio > 1.33f) {
                        thumbWHratio = 1.33f;
                    }

                    if (thumbWHratio < 3f / 4) {
                        thumbWHratio = 3f / 4;
                    }
                    int h = (int) (W * thumbWHratio);
                    int w=W;
                    final Bitmap newBitmap = BitmapUtils.zoomImg(bm, w, h);
                    // The player and the overlay get the same width and height so the overlay
                    // covers the video exactly; the cast requires the player's parent to be a
                    // FrameLayout.
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoView.getLayoutParams();
                    lp.width = w;
                    lp.height = h;
                    videoView.setLayoutParams(lp);
                    videoView.thumbImageView.setImageBitmap(newBitmap);
                    videoView.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    completeLayout.setLayoutParams(lp);
                }
            });
            // A local video file is set up only once JzvdListenManager reports its size. On a
            // playback error the cover is shown again if a cover URL exists, the player is hidden
            // and the local file is deleted.
            if (!TextUtils.isEmpty(threadSubjectBean.getLocalVideoUrl())) {
                final String finalImageUrl = Url;
                JzvdListenManager.instance().getVideoSize(FlyerApplication.getInstances(), threadSubjectBean.getLocalVideoUrl(), new JzvdListenManager.OnVideoSizeListener() {
                    @Override
                    public void onVideoSize(float width, float height, float rotation) {
                        videoView.setUp(threadSubjectBean.getLocalVideoUrl(), "", 1);
                        videoView.setTag("adv_video");
                        videoView.setOnErrorListener((what, extra) -> {
                            WidgetUtils.setVisible(coverImage, StringTools.isExist(finalImageUrl));
                            WidgetUtils.setVisible(videoView, false);
                            JzvdListenManager.instance().deleteFile(threadSubjectBean.getLocalVideoUrl());
                        });
                    }
                });
            } else {
                String videoUrl = threadSubjectBean.getVideos().getVideourl();
                if (!TextUtils.isEmpty(videoUrl)) {
                    // Every "https" in the URL becomes "http" before the application's proxy maps
                    // it to the URL the player opens.
                    videoUrl = videoUrl.replace("https", "http");
                }
                String proxyUrl = FlyerApplication.getProxy().getProxyUrl(videoUrl);
                videoView.setUp(proxyUrl, "", 1);
                videoView.setTag("adv_video");
            }
        } else {
            // For items without video, the cover is visible only if a cover URL was found, and the
            // player and overlay are hidden.
            WidgetUtils.setVisible(completeLayout,false);
            WidgetUtils.setVisible(coverImage, StringTools.isExist(Url));
            WidgetUtils.setVisible(videoView, false);
        }


        //酒店
        WidgetUtils.setText(tvHotel, threadSubjectBean.getHotelName());
        // The hotel label shows only when a hotel name exists.
        WidgetUtils.setVisible(tvHotel, StringTools.isExist(threadSubjectBean.getHotelName()));


        // The avatar loads as a circle, with def_face as the default image.
        GlideAppUtils.displayCircleImage(userFace, threadSubjectBean.getAvatar(), R.drawable.def_face);

        WidgetUtils.setImageNight(userFace);
        // An alpha of 175 out of 255 draws the avatar partly transparent.
        userFace.setImageAlpha(175);

        // Price posts hide the avatar and show the HTML subsubject at size 15 in a separate color.
        // All other posts show the author at size 12.
        if (threadSubjectBean.isGoodPrice()) {
            WidgetUtils.setVisible(userFace, false);
            WidgetUtils.setTextHtml(publishName, threadSubjectBean.getSubsubject());
            WidgetUtils.setTextDPSize(publishName, 15f);
            publishName.setTextColor(Color.parseColor("#F0212C"));
        } else {
            WidgetUtils.setVisible(userFace, true);
            WidgetUtils.setText(publishName, threadSubjectBean.getAuthor());
            WidgetUtils.setTextDPSize(publishName, 12f);
            publishName.setTextColor(Color.parseColor("#80828B"));
        }


        // The filled flower icon marks posts whose isflower value StringTools.isExistTrue accepts.
        if (StringTools.isExistTrue(threadSubjectBean.getIsflower())) {
            ivFlower.setImageResource(R.drawable.thread_flower_has);
        } else {
            ivFlower.setImageResource(R.drawable.thread_flower);
        }
        WidgetUtils.setVisible(flowerNum, StringTools.isExist(threadSubjectBean.getFlowers()));
        // The count shows only when flowers exist, and the flower icon is hidden for price posts.
        WidgetUtils.setVisible(ivFlower, !threadSubjectBean.isGoodPrice());
        WidgetUtils.setText(flowerNum, threadSubjectBean.getFlowers());

        // show ends true only for an ad with neither cover nor player visible. This check must run
        // after the visibility calls above because it reads the views' current state; for video
        // ads the player is visible, so the ad label always shows.
        boolean show = false;
        if (threadSubjectBean.isAdv() || threadSubjectBean.isLocalAdv()) {
            if (coverImage.getVisibility() == View.VISIBLE || videoView.getVisibility() == View.VISIBLE) {
                WidgetUtils.setVisible(adv, true);
            } else {
                WidgetUtils.setVisible(adv, false);
                show = true;
            }

        } else {
            show = false;
            WidgetUtils.setVisible(adv, false);
        }

        // Video text wins when a hotel name is also present. Otherwise the subject is shown: when
        // show is true it is wrapped in home_choice_text with no line limit, and when false it is
        // shown plain and capped at 3 lines.
        if (StringTools.isExist(threadSubjectBean.getVideo_atext()) && !TextUtils.isEmpty(threadSubjectBean.getHotelName())) {
            WidgetUtils.setTextHtml(msgText, StringTools.deleteAllHtmlStringBr(threadSubjectBean.getVideo_atext()));
            msgText.setMaxLines(3);
        } else {
            if (show) {
                //如果没封面显示广告
                String subject = StringTools.deleteAllHtmlStringBr(threadSubjectBean.getSubject());
                WidgetUtils.setTextHtml(msgText, String.format(FlyerApplication.getContext().getString(R.string.home_choice_text), subject));
                msgText.setMaxLines(Integer.MAX_VALUE);
            } else {
                WidgetUtils.setTextHtml(msgText, StringTools.deleteAllHtmlStringBr(threadSubjectBean.getSubject()));
                msgText.setMaxLines(3);
            }
        }
    }


    /**
     * Only one listener is held; a new call replaces the previous one.
     */
    public void setCompleteListener(CompleteListener listener){
        this.listener = listener;
    }

    /**
     * Called after the player reports completion and the item has been marked complete.
     */
    public interface CompleteListener {
        public void onComplete();
    }
}
