/*
 * Binds the header block of a board's thread list: pinned threads that collapse to four rows, an
 * image advert or a looping muted video advert, a row of filter tabs and a sort chooser. The
 * constructor finds the views and wires the listeners once. setData runs on each bind: it refills
 * the shared lists displayList and listAll, resets the expand state, picks the advert and rebuilds
 * typeBeanList, whose order the tab click handler relies on. Video adverts go through setVideoAdv,
 * which measures the cached file asynchronously and then configures and starts the player on the
 * UI thread. User actions go to the PlateHeaderListener given to setPlateHeaderListener, and each
 * handler checks for null first, so they are dropped while none is set.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.interfaces.PlateHeaderListener;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.manager.AdvDataManager;
import com.selmeria.zaltadex.manager.AdvertStatisticsManager;
import com.selmeria.zaltadex.model.NewPlateInfoBean;
import com.selmeria.zaltadex.model.entity.AdvertBean;
import com.selmeria.zaltadex.ui.controls.MyHorizontalScrollView;
import com.selmeria.zaltadex.ui.view.CommunitySubTypeLayout;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.ScreenUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import zaltadex.ideal.com.video.JZAndroidMedia;
import zaltadex.ideal.com.video.JZMediaManager;
import zaltadex.ideal.com.video.Jzvd;
import zaltadex.ideal.com.video.JzvdListenManager;
import zaltadex.ideal.com.video.JzvdStd;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class ThreadListPlateVH extends RecyclerView.ViewHolder {
    RecyclerView recycler;
    LinearLayout more_layout;
    TextView sub_more_btn;
    ImageView sub_more_img;
    CommunitySubTypeLayout subtype_layout;
    View choose_layout;
    TextView choose_type_name;
    ImageView iv_adv;
    public View videoLayout;
    public TextView videoDesc;
    public FrameLayout videoViewAdParent;
    public JzvdStd videoViewAd;
    public View videoDescLayout;
    public TextView videoBtn;
    public View advRelVideoLayout;
    public TextView videoClose;
    public View videoMask;
    public TextView videoAdvTag;
    private ImageView videoCover;
    CommonRecyclerVHAdapter<NewPlateInfoBean.TopthreadsBean> adapter;
    /**
     * Rows the adapter actually binds, always a subset of listAll: the first four non-null entries
     * when collapsed and all of them when expanded. The adapter holds this same list object, so it
     * is changed in place and never reassigned.
     */
    List<NewPlateInfoBean.TopthreadsBean> displayList = new ArrayList<>();
    /**
     * Every non-null pinned thread from the last setData, kept in server order.
     */
    List<NewPlateInfoBean.TopthreadsBean> listAll = new ArrayList<>();

    /**
     * Tabs in display order; a position in this list equals the index reported by subtype_layout
     * clicks.
     */
    List<NewPlateInfoBean.FBean.SubtypesBean> typeBeanList = new ArrayList<>();
    private int index = 0;
    private PlateHeaderListener plateHeaderListener = null;
    private AdvertBean advertBean;
    private boolean canClose = false;//是否可关闭
    private boolean hasCache = false;
    private boolean jzvdIsPlayed = false;
    /**
     * Counts the loops of the video advert, starting at 1; only loop 1 shows the countdown and the
     * preload label.
     */
    private int playTimes = 1;

    public void setPlateHeaderListener(PlateHeaderListener plateHeaderListener) {
        this.plateHeaderListener = plateHeaderListener;
    }

    public ThreadListPlateVH(@NonNull View view) {
        super(view);
        recycler = view.findViewById(R.id.recycler);
        more_layout = view.findViewById(R.id.more_layout);
        sub_more_btn = view.findViewById(R.id.sub_more_btn);
        sub_more_img = view.findViewById(R.id.sub_more_img);
        subtype_layout = view.findViewById(R.id.subtype_layout);
        choose_layout = view.findViewById(R.id.choose_layout);
        choose_type_name = view.findViewById(R.id.choose_type_name);
        iv_adv = view.findViewById(R.id.iv_adv);
        videoLayout = view.findViewById(R.id.videoLayout);
        videoDesc = view.findViewById(R.id.videoDesc);
        videoViewAdParent = view.findViewById(R.id.videoViewAdParent);
        videoViewAd = view.findViewById(R.id.videoViewAd);
        videoDescLayout = view.findViewById(R.id.videoDescLayout);
        videoBtn = view.findViewById(R.id.videoBtn);
        advRelVideoLayout = view.findViewById(R.id.advRelVideoLayout);
        videoClose = view.findViewById(R.id.videoClose);
        videoMask = view.findViewById(R.id.videoMask);
        videoAdvTag = view.findViewById(R.id.videoAdvTag);
        videoCover = view.findViewById(R.id.iv_video_cover);

        // Vertical scrolling is turned off on the inner list, so it never scrolls on its own
        // inside its scrolling parent.
        recycler.setLayoutManager(new LinearLayoutManager(view.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        more_layout.setOnClickListener(v -> {
            // The view's tag holds the expanded state, and a null tag counts as collapsed, so the
            // first tap expands. Collapsing rebuilds the first four non-null rows, expanding
            // copies listAll, and both paths end with one notifyDataSetChanged.
            if (v.getTag() != null && (boolean) v.getTag()) {
                v.setTag(false);
                sub_more_img.setRotation(0);
                sub_more_btn.setText("更多置顶");
                displayList.clear();
                for (NewPlateInfoBean.TopthreadsBean bean : listAll) {
                    if (null != bean && displayList.size() < 4) {
                        displayList.add(bean);
                    }
                }
            } else {
                v.setTag(true);
                sub_more_img.setRotation(180);
                sub_more_btn.setText("收起");
                MobclickAgent.onEvent(view.getContext(), "notelist_topmore_click");
                displayList.clear();
                displayList.addAll(listAll);
            }
            adapter.notifyDataSetChanged();
        });

        // Row binder for pinned threads. Type "2" rows show the type_k icon instead of the type
        // label and use bold red text; all other rows show the label in the skin's main font
        // colour. Both allow two lines, and the subject is rendered as HTML.
        adapter = new CommonRecyclerVHAdapter<NewPlateInfoBean.TopthreadsBean>(displayList, R.layout.item_top_thread) {
            @Override
            public BaseRecyclerVH<NewPlateInfoBean.TopthreadsBean> getVH(View rootView) {
                return new BaseRecyclerVH<NewPlateInfoBean.TopthreadsBean>(rootView) {
                    @Override
                    public void setData(NewPlateInfoBean.TopthreadsBean bean) {
                        if (bean == null) return;
                        TextView content = itemView.findViewById(R.id.item_top_thread_subject);
                        TextView type_name = itemView.findViewById(R.id.type_name);
                        ImageView type_k = itemView.findViewById(R.id.type_k);
                        if (TextUtils.equals(bean.getType(), "2")) {
                            type_name.setBackgroundResource(R.drawable.thread_top_bg1);
                            WidgetUtils.setVisible(type_k, true);
                            WidgetUtils.setVisible(type_name, false);
                            content.setSingleLine(false);
                            content.setMaxLines(2);
                            content.setTextColor(Color.parseColor("#F5222D"));
                            content.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        } else {
                            type_name.setBackgroundResource(R.drawable.thread_top_bg2);
                            WidgetUtils.setVisible(type_k, false);
                            WidgetUtils.setVisible(type_name, true);
                            content.setSingleLine();
                            content.setSingleLine(false);
                            content.setMaxLines(2);
                            content.setTextColor(SkinCompatResources.getColor(itemView.getContext(),
                                    R.color.skin_main_font));
                            content.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        }
                        WidgetUtils.setTextHtml(content, bean.getSubject());
                    }
                };
            }
        };

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position1) {
                // The bounds check drops any click position that lies outside the current
                // displayList.
                if (plateHeaderListener != null && displayList.size() > position1)
                    plateHeaderListener.onClickTop(displayList.get(position1), position1);
            }

            @Override
            public void onItemLongClick(View view, int position1) {
            }
        });

        // The pinned rows form a fixed list, so paging and the footer row are turned off.
        adapter.setLoadMore(false);
        adapter.setShowBottom(false);

        // The tab is marked selected before the listener is told; the listener receives the bean
        // at the same position in typeBeanList.
        subtype_layout.setItemClick(index -> {
            MobclickAgent.onEvent(view.getContext(), "community_filter_click");
            subtype_layout.setSelectIndex(index);
            if (plateHeaderListener != null && typeBeanList.size() > index)
                plateHeaderListener.onSubTab(index, typeBeanList.get(index));
        });

        // Once horizontal scrolling goes idle, the reported offset is applied again through
        // setMyHorizontalScrollViewScrollTo.
        subtype_layout.setScrollviewLinster((scrollType, scrollX) -> {
            if (scrollType == MyHorizontalScrollView.ScrollType.IDLE) {
                subtype_layout.setMyHorizontalScrollViewScrollTo(scrollX, 0);
            }
        });
    }

    /**
     * Rebinds everything from a board response. A null bean or a null getTopthreads() leaves every
     * view as it was. When isRefresh is true, the advert views are hidden instead of being loaded
     * again.
     */
    public void setData(NewPlateInfoBean bean, Boolean isRefresh) {
        if (bean != null && bean.getTopthreads() != null) {
            List<NewPlateInfoBean.TopthreadsBean> topthreads = bean.getTopthreads();
            displayList.clear();
            listAll.clear();
            for (NewPlateInfoBean.TopthreadsBean b : topthreads) {
                if (null != b) {
                    listAll.add(b);
                    // Example: six non-null threads give listAll six entries and displayList four,
                    // and the more toggle below becomes visible.
                    if (displayList.size() < 4) {
                        displayList.add(b);
                    }
                }
            }

            // Every bind starts collapsed, which matches the four-row displayList just built.
            sub_more_img.setRotation(0);
            sub_more_btn.setText("更多置顶");
            more_layout.setTag(false);

            boolean selling = false;
            // Any exception here, such as a null getF(), is printed and swallowed. In that case
            // selling stays false and the advert views keep their previous state.
            try {
                // Boards whose parent fid is "400" count as selling boards: they get no hot or
                // good tabs and no sort chooser.
                selling = TextUtils.equals(bean.getF().getParentfid(), "400");
                String fid = bean.getF().getFid();
                advertBean = AdvDataManager.getInstance().getFidAdvertBean(iv_adv.getContext(), fid, "key_plate_list_adv");
                if (advertBean != null && !isRefresh) {
                    // A video advert hides the image view and defers to setVideoAdv. An image
                    // advert hides and releases any video, records the display through
                    // httpExecuteAD, and shows the image only when img_path is non-empty.
                    if (TextUtils.equals(advertBean.getStyle(), "video")) {
                        WidgetUtils.setVisible(iv_adv, false);
                        setVideoAdv(advertBean);
                    } else {
                        WidgetUtils.setVisible(videoLayout, false);
                        Jzvd.releaseAllVideos();
                        AdvertStatisticsManager.getInstance().httpExecuteAD(advertBean);
                        String img_path = advertBean.getImg_path();
                        if (!TextUtils.isEmpty(img_path)) {
                            WidgetUtils.setVisible(iv_adv, true);
                            GlideAppUtils.displayImage(iv_adv, img_path, R.drawable.post_def);
                        } else {
                            WidgetUtils.setVisible(iv_adv, false);
                        }
                        // The click reads the advertBean field when it fires, so it reports the
                        // advert from the latest bind.
                        iv_adv.setOnClickListener(view -> {
                            if (plateHeaderListener != null) {
                                plateHeaderListener.onClickAdv(advertBean);
                            }
                        });
                    }
                } else {
                    WidgetUtils.setVisible(videoLayout, false);
                    WidgetUtils.setVisible(iv_adv, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The toggle appears only when more than four pinned threads exist.
            WidgetUtils.setVisible(more_layout, listAll.size() > 4);
            recycler.setAdapter(adapter);

            typeBeanList.clear();
            // Tabs are rebuilt in a fixed order: 全部 first, then 热门 and 好文 unless the board is
            // selling, then the board's own tabs.
            NewPlateInfoBean.FBean.SubtypesBean allTab = new NewPlateInfoBean.FBean.SubtypesBean();
            allTab.setFname("全部");
            typeBeanList.add(allTab);
            if (!selling) {
                NewPlateInfoBean.FBean.SubtypesBean hotTab = new NewPlateInfoBean.FBean.SubtypesBean();
                hotTab.setFname("热门");
                typeBeanList.add(hotTab);
                NewPlateInfoBean.FBean.SubtypesBean goodTab = new NewPlateInfoBean.FBean.SubtypesBean();
                goodTab.setFname("好文");
                typeBeanList.add(goodTab);
            }

            NewPlateInfoBean.FBean f = bean.getF();
            String plateName = "";
            List<NewPlateInfoBean.FBean.SubtypesBean> plateTabs = new ArrayList<>();
            if (null != f) {
                plateName = f.getName();
                // Related groups become tabs only for fid "59" and are marked type 2. Subtypes
                // follow as type 3. f.getTypes() is used, as type 1, only when neither of those
                // produced a tab. Example: a non-selling fid 59 board with 2 related groups and 3
                // subtypes ends with 8 tabs. setType changes the model beans themselves.
                if (!DataUtils.isEmpty(f.getRelatedgroup()) && TextUtils.equals(f.getFid(), "59")) {
                    List<NewPlateInfoBean.FBean.SubtypesBean> relatedgroup = f.getRelatedgroup();
                    for (NewPlateInfoBean.FBean.SubtypesBean subtype : relatedgroup) {
                        subtype.setType(2);
                        plateTabs.add(subtype);
                    }
                }
                if (!DataUtils.isEmpty(f.getSubtypes())) {
                    List<NewPlateInfoBean.FBean.SubtypesBean> subtypes = f.getSubtypes();
                    for (NewPlateInfoBean.FBean.SubtypesBean subtype : subtypes) {
                        subtype.setType(3);
                        plateTabs.add(subtype);
                    }
                }
                if (DataUtils.isEmpty(plateTabs)) {
                    if (!DataUtils.isEmpty(f.getTypes())) {//其它
                        List<NewPlateInfoBean.FBean.SubtypesBean> typesBeans = f.getTypes();
                        for (NewPlateInfoBean.FBean.SubtypesBean subtype : typesBeans) {
                            subtype.setType(1);
                            plateTabs.add(subtype);
                        }
                    }
                }
            }
            typeBeanList.addAll(plateTabs);
            subtype_layout.setData(typeBeanList, plateName);
            // The selected tab comes from the bean's index into the freshly built typeBeanList,
            // not from the previous UI state.
            subtype_layout.setSelectIndex(bean.getSelectTypeIndex());

            // The stored sort key defaults to "lastpost", which shows the 最新回复 label; any other
            // value shows 最新发帖.
            String sortType = FlyDaoManager.loadData("key_thread_list_sort_type", "lastpost");
            WidgetUtils.setVisible(choose_layout, !selling);
            if (TextUtils.equals(sortType, "lastpost")) {
                choose_type_name.setText("最新回复");
            } else {
                choose_type_name.setText("最新发帖");
            }
            if (!selling) {
                // The listener captures sortType as it was read at bind time and passes it to
                // onSort. Selling boards hide the chooser and get no new listener.
                choose_layout.setOnClickListener(v -> {
                    if (plateHeaderListener != null) {
                        plateHeaderListener.onSort(sortType);
                    }
                });
            }
        }
    }

    /**
     * Shows a video advert only from a locally cached file. With no cached file it returns before
     * touching any view, so videoLayout keeps its previous visibility.
     */
    private void setVideoAdv(AdvertBean advertBean) {
        String homeCacheVideo = AdvDataManager.getInstance().getHomeCacheVideo(advertBean);
        boolean hasCache = !TextUtils.isEmpty(homeCacheVideo);
        if (TextUtils.isEmpty(homeCacheVideo)) {
            return;
        }
        // The display is recorded through httpExecuteAD before the daily-cap check below runs.
        AdvertStatisticsManager.getInstance().httpExecuteAD(advertBean);
        int showADVCountToDay = AdvertStatisticsManager.getInstance().showADVCountToDay(advertBean.getId() + "");
        // A missing, unparsable or zero maxdailyview means no cap. Example: with a cap of 3, a
        // count of 4 returns early, while a count of 3 still shows the video.
        int maxDailyView = 0;
        try {
            maxDailyView = Integer.parseInt(advertBean.getMaxdailyview());
        } catch (Exception e) {
        }
        if (showADVCountToDay > (maxDailyView != 0 ? maxDailyView : Integer.MAX_VALUE)) {//大于每日显示数不显示
            return;
        }

        // Every other player is released before this one is set up.
        Jzvd.releaseAllVideos();
        String finalHomeCacheVideo = homeCacheVideo;
        boolean finalHasCache = hasCache;
        // The size query calls back asynchronously, so all view work is posted to
        // advRelVideoLayout's message queue.
        JzvdListenManager.instance().getVideoSize(FlyerApplication.getInstances(), finalHomeCacheVideo,
                (videoWidth, videoHeight, rotation) -> {
                    this.advRelVideoLayout.post(() -> {
                        // The width is the screen width minus 32dp, and the height keeps the
                        // video's aspect ratio. Example: on a 1080px screen where 32dp is 96px,
                        // the width is 984px, so a 1280x720 video gets 553px.
                        int width = ScreenUtils.getScreenWidth(itemView.getContext()) - DensityUtil.dip2px(32);
                        int height = (int) (width * videoHeight / videoWidth);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                        advRelVideoLayout.setLayoutParams(layoutParams);
                        // Close does nothing until the progress listener sets canClose, which
                        // happens five seconds into the first loop.
                        videoClose.setOnClickListener(v -> {
                            if (canClose) {
                                if (plateHeaderListener != null) {
                                    plateHeaderListener.closeVideoAdv();
                                }
                            }
                        });

                        WidgetUtils.setVisible(videoLayout, true);
                        GlideAppUtils.displayImage(videoCover, advertBean.getImg_path(), R.drawable.post_def, true);

                        // A new JZAndroidMedia is installed on the shared JZMediaManager before
                        // the player is configured.
                        JZMediaManager.instance().jzMediaInterface = new JZAndroidMedia(itemView.getContext());
                        // The player's controls are hidden, and the video loops muted with a
                        // volume switch. Clicks on it go through the skip listener to onClickAdv.
                        videoViewAd.setShowBottomProgress(false);
                        videoViewAd.setShowLoading(false);
                        videoViewAd.setShowBottomContainer(false);
                        videoViewAd.setShowCountdown(false);
                        videoViewAd.startButton.setVisibility(View.GONE);
                        videoViewAd.setShowShart(false);
                        videoViewAd.setLoop(true);
                        videoViewAd.setShowVolumeSwitch(true);
                        videoViewAd.setMuteMode(true);
                        videoViewAd.setClickSkip(true);
                        videoViewAd.setOnClickSkipListener(() -> {
                            if (plateHeaderListener != null) {
                                plateHeaderListener.onClickAdv(advertBean);
                            }
                        });
                        // On a playback error the advert is closed and its cached file is deleted,
                        // but only while a listener is set.
                        videoViewAd.setOnErrorListener((what, extra) -> {
                            if (plateHeaderListener != null) {
                                plateHeaderListener.closeVideoAdv();
                                JzvdListenManager.instance().deleteFile(finalHomeCacheVideo);
                            }
                        });
                        videoViewAd.setSeekToInAdvance(0);
                        videoViewAd.setUp(finalHomeCacheVideo, "", 1);
                        videoViewAd.startVideo();
                        // Runs on every progress tick. During loop 1, the first five seconds show
                        // the preload label and the advert tag. From five seconds on, the close
                        // button shows the whole seconds left and becomes active. Example: at 6000
                        // of 15000 ms it reads 9丨关闭广告.
                        videoViewAd.setProgressTimerListener((percent, positionMs, durationMs) -> {
                            if (this.playTimes == 1) {
                                if (positionMs / 1000 >= 5) {//第一次播放大于5秒
                                    long secondsLeft = (durationMs - positionMs) / 1000L;
                                    if (secondsLeft > 0) {
                                        videoClose.setText(secondsLeft + "丨关闭广告");
                                    } else {
                                        videoClose.setText("关闭广告");
                                    }
                                    canClose = true;
                                    videoAdvTag.setVisibility(View.GONE);
                                    videoClose.setVisibility(View.VISIBLE);
                                } else {
                                    videoClose.setText("已WIFI预加载");
                                    if (finalHasCache) {
                                        videoClose.setVisibility(View.VISIBLE);
                                    } else {
                                        videoClose.setVisibility(View.GONE);
                                    }
                                    videoAdvTag.setVisibility(View.VISIBLE);
                                }
                            } else {
                                videoClose.setText("关闭广告");
                            }
                            // percent can reach 99 on several ticks of one loop, so playTimes may
                            // rise by more than one; only whether it is still 1 matters.
                            if (percent >= 99) {//如果达到99表示播放完成一次，则播放次数+1
                                this.playTimes++;
                            }
                            // The cover image is hidden once the playback position passes 1 ms.
                            if (positionMs > 1) {
                                WidgetUtils.setVisible(videoCover, false);
                            }
                        });
                        jzvdIsPlayed = true;
                        // The listener receives the player, its parent and the measured size only
                        // while videoLayout is visible.
                        if (plateHeaderListener != null && videoLayout.getVisibility() == View.VISIBLE) {
                            plateHeaderListener.setJzvdStdAdvIngfo(finalHomeCacheVideo,videoViewAdParent,videoViewAd, advertBean, (int) videoWidth, (int) videoHeight);
                        }
                        // The description row appears only when there is a videomessage; its
                        // button falls back to 查看详情 when videobutton is empty.
                        if (TextUtils.isEmpty(advertBean.getVideomessage())) {
                            videoDescLayout.setVisibility(View.GONE);
                        } else {
                            videoDescLayout.setVisibility(View.VISIBLE);
                            videoDesc.setText(advertBean.getVideomessage());
                            if (TextUtils.isEmpty(advertBean.getVideobutton())) {
                                videoBtn.setText("查看详情");
                            } else {
                                videoBtn.setText(advertBean.getVideobutton());
                            }
                        }
                    });
                });
    }

}
