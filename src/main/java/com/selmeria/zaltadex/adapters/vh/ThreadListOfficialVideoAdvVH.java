/*
 * Binds a thread-list row that shows an advert video under the text content bound by the parent
 * holder. setData runs the parent binding, hides the time row and shows the advert tag. Unless
 * streamline mode is on, it configures the player and picks a URL: the local file if there is one,
 * otherwise the remote URL passed through the application proxy. It then asks for the video size
 * asynchronously and only sets up playback once that size arrives. A play-complete flag is kept in
 * step across the item, the completion overlay and a tag on the player, and replay resets all
 * three.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.manager.AdvertStatisticsManager;
import com.selmeria.zaltadex.manager.SetCommonManager;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.model.entity.SmileyBean;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.utils.ScreenUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

import zaltadex.ideal.com.video.Jzvd;
import zaltadex.ideal.com.video.JzvdListenManager;
import zaltadex.ideal.com.video.JzvdStd;

import java.util.List;

/**
 * 类描述：首页带视频图标的VH
 *
 */

public class ThreadListOfficialVideoAdvVH extends ThreadListTextVH {

    public View videoLayout;
    public TextView videoDesc;
    public JzvdStd videoView;
    public View videoDescLayout;
    public TextView videoBtn;
    public View advRelVideoLayout;
    /**
     * Overlay shown after the video ends, holding the replay button.
     */
    LinearLayout completeLayout;
    TextView replayTv;


    /**
     * Looks up each child view once so later binds reuse the references.
     */
    public ThreadListOfficialVideoAdvVH(View itemView) {
        super(itemView);
        videoLayout = itemView.findViewById(R.id.videoLayout);
        videoDesc = (TextView) itemView.findViewById(R.id.videoDesc);
        videoView = (JzvdStd) itemView.findViewById(R.id.videoView);
        videoDescLayout = itemView.findViewById(R.id.videoDescLayout);
        videoBtn = (TextView) itemView.findViewById(R.id.videoBtn);
        advRelVideoLayout = itemView.findViewById(R.id.advRelVideoLayout);
        completeLayout = (LinearLayout) itemView.findViewById(R.id.ll_complete);
        replayTv = (TextView) itemView.findViewById(R.id.tv_complete_replay);
    }

    @Override
    public void setData(final ThreadRecyclerItem item, List<SmileyBean> smileyBeanList) {
        super.setData(item, smileyBeanList);
        // The parent binding runs first, so these visibility changes override whatever it set for
        // the time row and advert tag.
        timeLayout.setVisibility(View.GONE);
        llAdvTag.setVisibility(View.VISIBLE);

        // Rows are recycled, so the overlay is restored from the item's stored flag rather than
        // left from a previous item.
        WidgetUtils.setVisible(completeLayout,item.isPlayComplete());

        final ThreadSubjectBean data = item.getData();

        if(SetCommonManager.isThreadStreamlineMode()){
            videoLayout.setVisibility(View.GONE);
        }else{
            videoLayout.setVisibility(View.VISIBLE);
            videoView.setShowBottomProgress(false);
            videoView.setShowBottomContainer(false);
            videoView.setShowShart(true);
            videoView.setShowReplay(false);
            videoView.setLoop(false);
            videoView.setShowVolumeSwitch(true);
            // The tag copies the item's flag onto the player so code that holds only the player
            // can read it.
            videoView.setTag(R.id.is_play_complete,item.isPlayComplete());
            // 移动网络模式
            if (!SetCommonManager.isFlowbyMode()) {
                videoView.setShowCountdown(true);
            } else {
                if (FlyerApplication.isWifi()) {
                    videoView.setShowCountdown(true);
                } else {
                    videoView.setShowCountdown(false);
                }
            }
            GlideAppUtils.displayImage(videoView.thumbImageView, data.getVideos().getThumbnail(), R.drawable.post_def);

            final String localVideoUrl;
            if (!TextUtils.isEmpty(data.getLocalVideoUrl())) {
                localVideoUrl = data.getLocalVideoUrl();
            } else {
                String videourl = data.getVideos().getVideourl();
                if (!TextUtils.isEmpty(videourl)) {
                    // Every occurrence of "https" in the string is replaced before the URL is
                    // handed to the proxy.
                    videourl = videourl.replace("https", "http");
                }
                localVideoUrl = FlyerApplication.getProxy().getProxyUrl(videourl);
            }

            if (!TextUtils.isEmpty(localVideoUrl)) {
                JzvdListenManager.instance().getVideoSize(FlyerApplication.getInstances(), localVideoUrl, new JzvdListenManager.OnVideoSizeListener() {
                    @Override
                    public void onVideoSize(float videoWidth, float videoHeight, float rotation) {
                        // The width is the screen width minus 66dp. The height keeps the video's
                        // aspect ratio. For example, a width of 1000 px with a 1280x720 video
                        // gives a height of 1000*720/1280 = 562 px.
                        int width = ScreenUtils.getScreenWidth(itemView.getContext()) - DensityUtil.dip2px(66);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) (width * videoHeight / videoWidth));
                        advRelVideoLayout.setLayoutParams(params);

                        // Playback is set up inside the size callback, so the player gets no URL
                        // until the size has been reported.
                        videoView.setUp(localVideoUrl, "", 1);
                        videoView.setTag("video_adv");
                        // On a playback error the whole video block is hidden and the stored file
                        // for this URL is deleted.
                        videoView.setOnErrorListener((what, extra) -> {
                            videoLayout.setVisibility(View.GONE);
                            JzvdListenManager.instance().deleteFile(localVideoUrl);
                        });

                        videoView.setVideoState(new Jzvd.VideoState() {
                            @Override
                            public void onPlay() {
                                completeLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onComplete() {
                                // Marking completion on the item lets a rebound row show the
                                // overlay again.
                                completeLayout.setVisibility(View.VISIBLE);
                                item.setPlayComplete(true);
                                videoView.setTag(R.id.is_play_complete,item.isPlayComplete());
                            }

                            @Override
                            public void onPause() {

                            }

                            @Override
                            public void changeVisibility(int currentState) {

                            }
                        });

                        // Replay records an advert count for this thread, clears the completion
                        // flag and its tag, then starts playback by clicking the player's start
                        // button.
                        replayTv.setOnClickListener(v -> {
                            AdvertStatisticsManager.getInstance().saveADVCount(data.getId());
                            item.setPlayComplete(false);
                            videoView.setTag(R.id.is_play_complete,item.isPlayComplete());
                            videoView.startButton.performClick();
                            completeLayout.setVisibility(View.GONE);
                        });
                    }
                });

                // The description block is set only when a playable URL was found. An empty video
                // message hides it.
                if (TextUtils.isEmpty(data.getVideomessage())) {
                    videoDescLayout.setVisibility(View.GONE);
                } else {
                    videoDescLayout.setVisibility(View.VISIBLE);
                    videoDesc.setText(data.getVideomessage());
                    if (TextUtils.isEmpty(data.getVideobutton())) {
                        // When the data gives no button label, a default label is shown.
                        videoBtn.setText("查看详情");
                    } else {
                        videoBtn.setText(data.getVideobutton());
                    }
                }
            }
        }
    }
}
