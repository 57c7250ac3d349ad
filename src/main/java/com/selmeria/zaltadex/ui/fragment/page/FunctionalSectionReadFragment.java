/*
 * Builds a forum reading page that runs in one of two modes, picked by the "hotel" argument, with
 * a header and a tabbed list of threads below it. The header holds an image banner or a cached
 * video ad, one announcement line picked at random, and a grid of the user's favourite sections or
 * the recommended ones. initView reads the mode, wires listeners, fills the section grid and sets
 * isAttention, then starts the banner and announcement requests. initPage builds the tabs from
 * isAttention and login state, and keeps typeModeList, fragments, the indicator labels and
 * communityFollowListFragment in step. EventBus events rebuild the grid and tabs or re-apply the
 * thread sort order. A video ad is played only from a local cached file, and timeHandler updates
 * its close label once a second; any failure falls back to the image banner.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvovia.ijkplayervideo.media.IjkVideoView;
import com.google.gson.Gson;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PagerIndicatorAdapter2;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.constant.IntentBundleKey;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.manager.AdvDataManager;
import com.selmeria.zaltadex.manager.AdvertStatisticsManager;
import com.selmeria.zaltadex.manager.ForumDataManager;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.NewPlateInfoBean;
import com.selmeria.zaltadex.model.PlateBean;
import com.selmeria.zaltadex.model.ResultBaseBean;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.model.TypeMode;
import com.selmeria.zaltadex.model.entity.AdvertBean;
import com.selmeria.zaltadex.model.entity.CommunityBean;
import com.selmeria.zaltadex.model.entity.CommunitySubBean;
import com.selmeria.zaltadex.model.entity.MyFavoriteBean;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.ui.activity.thread.CommunityPlateActivity;
import com.selmeria.zaltadex.ui.activity.thread.CommunitySubActivity;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.activity.video.PlayVideoActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.activity.web.VideoWebActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.fragment.page.tab.community.CommunityFollowListFragment;
import com.selmeria.zaltadex.ui.layout.IndicatorRecyclerLayout;
import com.selmeria.zaltadex.ui.layout.PlateLayout;
import com.selmeria.zaltadex.ui.popupwindow.BottomListPopupWindow;
import com.selmeria.zaltadex.ui.view.NoScrollViewPager;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.JumpUtils;
import com.selmeria.zaltadex.utils.ScreenUtils;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.GsonTools;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import de.greenrobot.event.EventBus;

import zaltadex.ideal.com.video.JzvdListenManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Create instances through newInstance: initView reads the "hotel" flag through getArguments()
 * without a null check, so a fragment built any other way has no arguments to read.
 */
public class FunctionalSectionReadFragment extends BaseFragment {


    /**
     * Image ad carousel filled by initBanner. onResume starts auto play and onPause and onStop
     * stop it.
     */
    @ViewInject(R.id.banner)
    Banner banner;
    @ViewInject(R.id.topBtn)
    ImageView topBtn;
    @ViewInject(R.id.appBar)
    AppBarLayout appBar;
    @ViewInject(R.id.plateChooseType)
    TextView plateChooseType;
    @ViewInject(R.id.plateChooseLayout)
    View plateChooseLayout;
    @ViewInject(R.id.plateChooseTypeIcon)
    ImageView plateChooseTypeIcon;
    // IndicatorView布局
    @ViewInject(R.id.indicatorInsideRc)
    IndicatorRecyclerLayout indicatorInside;

    /**
     * Swiping between tabs is turned on only while the app bar is fully collapsed, and off again
     * when it is fully expanded; see the offset listener in initEvent.
     */
    @ViewInject(R.id.viewPager)
    NoScrollViewPager viewPager;
    /**
     * Holds one TypeMode per tab. It shares its index with fragments and with the indicator
     * labels, and initPage clears and rebuilds all three together.
     */
    private List<TypeMode> typeModeList = new ArrayList<>();
    /**
     * The thread list fragment for each tab, in the same order as typeModeList. The indicator
     * listener and the pager listener look fragments up here by position.
     */
    private List<CommunityFollowListFragment> fragments = new ArrayList<>();
    /**
     * The fragment of the selected tab, which gets refresh, scroll-to-top and hidden-state calls.
     * It is null until initPage runs and is null again after onDetach, so each caller checks for
     * null.
     */
    private CommunityFollowListFragment communityFollowListFragment;

    /**
     * Passes the indicator its own current index, forwards the skin change to every tab fragment
     * and to the section grid, then night-tints the banner images. If the first try block throws,
     * for example because plateLayout is not injected yet, the method returns and the banner
     * images keep their old tint.
     */
    @Override
    public void applySkin() {
        super.applySkin();
        if (indicatorInside != null) {
            indicatorInside.setSelectIndex(indicatorInside.getSelectIndex());
        }
        try {
            for (Fragment fragment : fragments) {
                if (fragment instanceof CommunityFollowListFragment) {
                    ((CommunityFollowListFragment) fragment).applySkin();
                }
            }
            plateLayout.changNight();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try{
            if(banner != null){
                // The banner's child list can contain views that are not ImageView, so only
                // ImageView entries are tinted. Failures here are ignored.
                List<View> imageViews=banner.getImageViews();
                if(imageViews!=null){
                    for (View view:imageViews) {
                            if(view instanceof ImageView){
                                WidgetUtils.setImageNight((ImageView) view);
                            }
                    }
                }
            }
        }catch (Exception e){
        }

    }

    // ijk播放器
    @ViewInject(R.id.layout_video_adv)
    RelativeLayout llVideoAdv;
    /**
     * The player for the video ad. It is set up in showVideoAdv, paused and resumed by
     * setPageHidden, and read once a second by timeHandler.
     */
    @ViewInject(R.id.view_ijk_video)
    IjkVideoView ijkVideo;
    @ViewInject(R.id.iv_ijk_video)
    ImageView ivVideoCover;
    @ViewInject(R.id.tv_ijk_close)
    TextView tvIjkClose;
    @ViewInject(R.id.tv_ijk_tip)
    TextView tvIjkTip;
    @ViewInject(R.id.iv_ijk_volume)
    ImageView ivIjkVolume;
    @ViewInject(R.id.rl_banner)
    View rlBanner;
    @ViewInject(R.id.iv_loading)
    ImageView ivLoading;
    @ViewInject(R.id.ll_video_loading)
    LinearLayout llVideoLoading;
    // 常用版块
    @ViewInject(R.id.plateLayout)
    PlateLayout plateLayout;
    @ViewInject(R.id.ll_plate_hotel)
    View llPlateHotel;
    @ViewInject(R.id.ll_plate_fly)
    View llPlateFly;
    @ViewInject(R.id.ll_plate_layout)
    View llPlateLayout;
    @ViewInject(R.id.ll_announcement)
    View llAnnouncement;
    @ViewInject(R.id.tv_announcement)
    TextView tvAnnouncement;
    /**
     * Rotation shown on ivLoading while the video buffers. The info listener clears it once
     * playback reports info code 10003.
     */
    private Animation loadingAnim;
    private PagerIndicatorAdapter2 viewpagerFragmentAdapter;
    /**
     * Position of the selected tab. The pager listener and the indicator listener set it, and
     * initPage resets it to 0.
     */
    int index = 0;
    /**
     * Defaults to true and is overwritten from the arguments in initView. It picks the banner
     * endpoint, the section grid builder, the tab modes, the analytics event names and the section
     * ids passed to CommunityPlateActivity.
     */
    private boolean isHotel = true;
    /**
     * True when the user has favourites among this mode's sections. initPage adds the follow tab
     * only when this is true and the user is also logged in. onSaveState stores it under "type".
     */
    private boolean isAttention = false;

    /**
     * Registers for EventBus so the onEventMainThread overloads receive events; onDestroyView
     * unregisters.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("card", "进入信用卡页面");
        EventBus.getDefault().register(this);
    }

    /**
     * Stores the mode under "hotel". initView reads that key with true as the default.
     */
    public static FunctionalSectionReadFragment newInstance(boolean isHotel) {
        FunctionalSectionReadFragment fragment = new FunctionalSectionReadFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hotel", isHotel);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks the selected tab to refresh its header. Before initPage has run there is no tab and
     * nothing happens.
     */
    public void onRefresh() {
        if (communityFollowListFragment != null) {
            communityFollowListFragment.headerRefreshing();
        }
    }

    public void onPermissionGranted(int requestCode) {

    }

    /**
     * Drops the tab reference so the detached fragment holds no child fragment.
     */
    @Override
    public void onDetach() {
        communityFollowListFragment = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_functional_section_read, container, false);
        // Field injection has to come before initView, because initView and the listeners it sets
        // use the injected views right away.
        x.view().inject(this, view);
        initView();
        Log.d("Function", "11111111");
        return view;
    }

    @Override
    protected void onFirstTimeLaunched() {
        super.onFirstTimeLaunched();
        initPage(isAttention);
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // The "data" and "type" keys here must match the ones read in onRestoreState.
        outState.putSerializable("data", (Serializable) plateLayout.getPlateBeans());
        outState.putBoolean("type", isAttention);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        // Tabs are rebuilt only when a saved section list exists. If "data" is missing, neither
        // the grid nor the tabs are rebuilt here.
        super.onRestoreState(savedInstanceState);
        List<PlateBean> plateBeans = (List<PlateBean>) savedInstanceState.getSerializable("data");
        isAttention = savedInstanceState.getBoolean("type", false);
        if (plateBeans != null) {
            plateLayout.setData(plateBeans);
            initPage(isAttention);
        }
    }

    /**
     * The mode must be read first, because initEvent and the grid builders branch on isHotel. The
     * grid builders set isAttention before any initPage call uses it.
     */
    private void initView() {
        isHotel = getArguments().getBoolean("hotel", true);
        initEvent();
        if (isHotel) {
            initHotelPlateLayout();
        } else {
            initCardPlateLayout();
        }


        loadBanner();
        //公告
        requestAnnouncement();
    }

    /**
     * 请求论坛公告
     */
    private void requestAnnouncement() {
        // Both modes ask for the info of section "19". The result supplies pinned threads and
        // announcements, and one of them is shown in llAnnouncement.
        ThreadPostManager.getInstance().getNewPlateInfo("19", new StringCallback() {
            @Override
            public void flySuccess(String result) {
                ResultBaseBean baseBean = GsonTools.jsonToBaseJsonObject(result);
                // Each of the two no-permission message values shows a toast and ends the
                // callback, so llAnnouncement stays hidden.
                if (baseBean != null && baseBean.getMessage() != null && TextUtils.equals(baseBean.getMessage().getMessageval(), "viewperm_login_nopermission//1")) {
                    ToastUtils.showToast(baseBean.getMessage().getMessagestr());
                    return;
                } else if (baseBean != null && baseBean.getMessage() != null && TextUtils.equals(baseBean.getMessage().getMessageval(), "viewperm_upgrade_nopermission")) {
                    ToastUtils.showToast("很抱歉！当前等级无法访问，请赶快提升等级吧～");
                    return;
                }

                NewPlateInfoBean mInfoBean = GsonTools.jsonObjectToBaseDataBean(baseBean, NewPlateInfoBean.class);
                List<NewPlateInfoBean.TopthreadsBean> mTopList = new ArrayList<>();
                List<NewPlateInfoBean.TopthreadsBean> announcementPool = new ArrayList<>();
                // Pinned threads join the pool in one of two ways. If every displayorder equals
                // "0", all of them are added; otherwise only the element at index 0 after the sort
                // is added. For example, orders "0","0" add both, while "0","3" add only one.
                if (mInfoBean != null && mInfoBean.getNewtopthreads() != null && !mInfoBean.getNewtopthreads().isEmpty()) {
                    mTopList = mInfoBean.getNewtopthreads();
                    // Integer.parseInt throws on a displayorder that is not numeric, and nothing
                    // in this callback catches it, so such data ends the callback before any
                    // announcement is set.
                    Collections.sort(mTopList, (newtopthreadsBean, newtopthreadsBean2) -> Integer.parseInt(newtopthreadsBean.getDisplayorder()) > Integer.parseInt(newtopthreadsBean2.getDisplayorder()) ? 1 : 0);//排序
                    // Counts pinned threads whose displayorder is "0".
                    int zeroOrderCount = 0;
                    for (int i = 0; i < mTopList.size(); i++) {
                        if (TextUtils.equals(mTopList.get(i).getDisplayorder(), "0")) {
                            zeroOrderCount++;
                        }
                    }
                    if (zeroOrderCount == mTopList.size()) {
                        announcementPool.addAll(mTopList);
                    } else {
                        announcementPool.add(mTopList.get(0));
                    }
                }
                // At most the first three announcements after the sort join the pool. For example,
                // five entries add indices 0, 1 and 2.
                if (mInfoBean != null && mInfoBean.getAnnlist() != null && !mInfoBean.getAnnlist().isEmpty()) {
                    List<NewPlateInfoBean.TopthreadsBean> annlist = mInfoBean.getAnnlist();
                    Collections.sort(annlist, (newtopthreadsBean, newtopthreadsBean2) -> Integer.parseInt(newtopthreadsBean.getDisplayorder()) > Integer.parseInt(newtopthreadsBean2.getDisplayorder()) ? 1 : 0);//排序
                    if (annlist.size() > 3) {
                        announcementPool.addAll(annlist.subList(0, 3));
                    } else {
                        announcementPool.addAll(annlist);
                    }
                }

                // Pinned threads and announcements have the same chance of being picked. For
                // example, a pool of 4 gives nextInt(4), which is a value from 0 to 3.
                if (announcementPool.size() > 0) {
                    //随机推荐一条数据
                    int num = new Random().nextInt(announcementPool.size());
                    if (num < announcementPool.size()) {
                        NewPlateInfoBean.TopthreadsBean threadsBean = announcementPool.get(num);
                        loadAnnouncement(threadsBean.getSubject(), String.valueOf(threadsBean.getType()),
                                threadsBean.getUrl(), threadsBean.getTid());
                    }
                }
            }
        });
    }

    /**
     * Shows the subject after an orange "公告" prefix. Clicking a type "2" item with a non-empty url
     * opens that url in SystemWebActivity; an empty url opens nothing. Any other type opens the
     * thread by tid.
     */
    private void loadAnnouncement(String subject, String type, String url, String tid) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty("公告  ")) {
            SpannableString spannable= new SpannableString("公告  ");
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6900")), 0, "公告  ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannable);
        }
        // The subject is parsed as HTML, so its markup and entities are rendered rather than shown
        // as text.
        builder.append(Html.fromHtml(subject));
        tvAnnouncement.setText(builder);
        llAnnouncement.setVisibility(View.VISIBLE);
        tvAnnouncement.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            if (TextUtils.equals(type, "2")) {
                if (!TextUtils.isEmpty(url)) {
                    bundle.putString("url", url);
                    jumpActivity(SystemWebActivity.class, bundle);
                }
            } else {
                bundle.putString("tid", tid);
                jumpActivity(NormalThreadActivity.class,bundle);
            }

            // The click event is sent on every click, even when a type "2" item with an empty url
            // opened nothing.
            Map<String, String> map = new HashMap<>();
            map.put("location", isHotel ? "常旅客" : "信用卡");
            map.put("tid", tid);
            MobclickAgent.onEvent(mActivity, "announcement_click", map);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    /**
     * Works only in hotel mode and selects the last tab, which initPage always makes "好文". An
     * empty list gives index 0. The local index shadows the field, so the field is left to the
     * page-change listener.
     */
    public void changGoodText(){
        if(isHotel&&viewPager!=null){
            int index = typeModeList.size() - 1;
            if (index < 0)
                index = 0;
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Both endpoints are parsed the same way, from the "data,data" path into AdvertBean items, and
     * go to checkAdvData.
     */
    private void loadBanner() {
        if (isHotel) {
            AdvDataManager.getInstance().loadHotelBanner(new StringCallback() {
                @Override
                public void flySuccess(String result) {
                    ListDataBean dataBeans = JsonUtils.jsonToListData(result, "data,data", AdvertBean.class);
                    checkAdvData(dataBeans);
                }
            });
        } else {
            AdvDataManager.getInstance().loadCardBanner(new StringCallback() {
                @Override
                public void flySuccess(String result) {
                    ListDataBean dataBeans = JsonUtils.jsonToListData(result, "data,data", AdvertBean.class);
                    checkAdvData(dataBeans);
                }
            });
        }
    }


    /**
     * The video ad being played. timeHandler reports a second impression for it when playback
     * reaches the end.
     */
    private AdvertBean videoAdvBean;
    /**
     * Ads with any style other than "video" go here. Both lists are cleared and refilled on each
     * checkAdvData call.
     */
    private List<AdvertBean> advertImageList = new ArrayList<>();
    private List<AdvertBean> advertVideoList = new ArrayList<>();

    /**
     * Splits the ads by style and then decides between video and banner. If getDataList() is null
     * nothing further happens and rlBanner keeps its current visibility. dataBeans itself is used
     * without a null check.
     */
    private void checkAdvData(ListDataBean dataBeans) {
        advertVideoList.clear();
        advertImageList.clear();
        if (dataBeans.getDataList() != null) {
            for (int i = 0; i < dataBeans.getDataList().size(); i++) {
                AdvertBean bean = (AdvertBean) dataBeans.getDataList().get(i);
                if (TextUtils.equals(bean.getStyle(), "video")) {
                    advertVideoList.add(bean);
                } else {
                    advertImageList.add(bean);
                }
            }
            Log.d("advertImageList==", advertImageList.toString());
            checkVideoAndImageAdv();
        }
    }

    // 判断视频或者图片
    private void checkVideoAndImageAdv() {
        // Any video ads are passed to cacheHomeVideo first. The image banner is shown only when no
        // video ad is eligible or none exists.
        if (!advertVideoList.isEmpty()) {
            //请求视频数据并判断
            AdvDataManager.getInstance().cacheHomeVideo(advertVideoList);
            videoAdvBean = getVideoAdv(advertVideoList);
            Log.e("showVideo+list", new Gson().toJson(videoAdvBean));
            if (videoAdvBean != null) {
                showVideoAdv(videoAdvBean);
            } else {
                initBanner(advertImageList);
            }
        } else {
            initBanner(advertImageList);
        }
    }

    /**
     * 选出今日展示次数未达上限、展示次数最少且处于投放时间内的视频广告，没有则返回null
     */
    private AdvertBean getVideoAdv(List<AdvertBean> videoAdvertList) {
        // Example: A has 2 views today against a maximum of 5, B has 1 against 1, C has 0 against
        // 3, and all are inside their time window. B fails 1 < 1, A is picked first, then C
        // replaces it with fewer views. Because the comparison is strict, ties keep the earlier
        // ad. A maxdailyview that is not numeric throws, the catch block runs, and the result is
        // null.
        try {
            AdvertBean ad = null;
            int minADCountToDay = Integer.MAX_VALUE;
            for (AdvertBean adv : videoAdvertList) {
                if (adv == null) {
                    continue;
                }
                String pid = String.valueOf(adv.getId());
                int nowCount = AdvertStatisticsManager.getInstance().showADVCountToDay(pid);
                if (nowCount < Integer.parseInt(adv.getMaxdailyview()) && minADCountToDay > nowCount
                        && AdvDataManager.getInstance().currentTimeJudgment(adv.getEndtime())
                        && !AdvDataManager.getInstance().currentTimeJudgment(adv.getStarttime())) {
                    ad = adv;
                    minADCountToDay = nowCount;
                }
            }
            if (ad != null) {
                return ad;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Starts muted. The volume button toggles this flag, and scrolling past the video forces it
     * back to true.
     */
    private boolean ijkMute = true;
    /**
     * Video height scaled to the screen width. The app bar offset listener compares the scroll
     * distance with it.
     */
    private int ijkVideoHeight = 0;
    /**
     * Set in the prepared listener. Until then the volume button and the forced mute on scroll do
     * nothing.
     */
    private IMediaPlayer iMediaPlayer;
    /**
     * Whether a cached file was found. During the first five seconds timeHandler shows the close
     * label only when this is true.
     */
    private boolean hasCache = false;
    /**
     * Once timeHandler sets this to false, all later ticks are ignored, so the end-of-play
     * impression is sent only once.
     */
    private Boolean isFirstPlay = true;

    /**
     * Plays only a locally cached file; an empty path falls back to the image banner. One
     * impression is reported here when playback is set up, and timeHandler reports another when
     * progress reaches 99.
     */
    private void showVideoAdv(AdvertBean videoAdvertBean) {
        Log.e("showVideo", "读帖板块视频");
        String filePath = AdvDataManager.getInstance().getHomeCacheVideo(videoAdvertBean);
        hasCache = !TextUtils.isEmpty(filePath);
        if (TextUtils.isEmpty(filePath)) {
            initBanner(advertImageList);
        } else {
            //可以显示视频
            AdvertStatisticsManager.getInstance().httpExecuteAD(videoAdvertBean);//统计展示
            // 播放loading
            loadingAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_rotate);
            // The loading spinner runs until the info listener stops it.
            loadingAnim.setFillAfter(false);
            ivLoading.startAnimation(loadingAnim);
            // 关闭视频
            tvIjkClose.setOnClickListener(v -> {
                // Ticks are removed before the player is released, because handleMessage reads the
                // player's position and duration.
                timeHandler.removeMessages(TIME_START);
                ijkVideo.release(true);
                ijkVideo.removeAllViews();
                WidgetUtils.setVisible(llVideoAdv, false);
                initBanner(advertImageList);
            });
            ivIjkVolume.setOnClickListener(v -> {
                    // The same volume goes to both channels: 0 when muted, 1 otherwise. The icon
                    // follows the flag.
                    if (iMediaPlayer != null) {
                        ijkMute = !ijkMute;
                        iMediaPlayer.setVolume(ijkMute ? 0f : 1f, ijkMute ? 0f : 1f);
                        ivIjkVolume.setImageResource(ijkMute ? R.drawable.icon_mute_on : R.drawable.icon_mute_un);
                    }

            });
            // Tapping the video area opens the ad's target through openIjkVideo.
            llVideoAdv.setOnClickListener(v -> openIjkVideo(videoAdvertBean));

            JzvdListenManager.instance().getVideoSize(FlyerApplication.getInstances(), filePath, (width, height, screen) -> {
                // A screen value of -1 from the size callback means the size could not be read, so
                // the image banner is shown instead.
                if (screen == -1) {
                    // 获取视频宽高失败/需要显示默认图
                    initBanner(advertImageList);
                    return;
                }

                // Keeps the video's aspect ratio at full screen width. Example: a 1080 px wide
                // screen and a 1280x720 video give 1080 * 720 / 1280 = 607 px.
                int videoHeight = (int) ((float) ScreenUtils.getScreenWidth(getContext()) * height / width);
                ijkVideoHeight = videoHeight;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(getContext()), videoHeight);
                llVideoAdv.setLayoutParams(params);

                WidgetUtils.setVisible(llVideoAdv, true);
                GlideAppUtils.displayImage(ivVideoCover, videoAdvertBean.getImg_path(), R.drawable.post_def,true);
                // 开启视频，赋值给ijk
                ijkVideo.setAspectRatio(0);
                ijkVideo.setVideoURI(Uri.parse(filePath));
                // Keeps the player handle and mutes it to match ijkMute's starting value, then
                // starts the once-a-second ticks. The first message carries the ad as obj, and
                // handleMessage only logs it.
                ijkVideo.setOnPreparedListener(mp -> {
                    iMediaPlayer = mp;
                    if (mp != null) mp.setVolume(0f, 0f);
                    Message message = timeHandler.obtainMessage();
                    message.obj = videoAdvertBean;
                    message.what = TIME_START;
                    timeHandler.sendMessage(message);
                    timeHandler.sendEmptyMessageDelayed(TIME_START, 1000);
                    Log.e("showVideo", "循環播放1111");
                });
                ijkVideo.setOnInfoListener((iMediaPlayer, i, i1) -> {
                    // The cover and spinner are hidden only while the player is playing and the
                    // info code is 10003. Returning false leaves the event unhandled.
                    if (iMediaPlayer.isPlaying() && i == 10003) {
                        //需要判断播放逻辑
                        ivVideoCover.setVisibility(View.GONE);
                        llVideoLoading.setVisibility(View.GONE);
                        ivLoading.clearAnimation();
                        loadingAnim = null;
                    }
                    return false;
                });
                ijkVideo.setOnErrorListener((iMediaPlayer, i, i1) -> {
                    // Tears the video down the same way as the close button, then deletes the
                    // cached file. The next getHomeCacheVideo call therefore finds no file and the
                    // banner is shown.
                    timeHandler.removeMessages(TIME_START);
                    ijkVideo.release(true);
                    ijkVideo.removeAllViews();
                    WidgetUtils.setVisible(llVideoAdv, false);
                    initBanner(advertImageList);
                    JzvdListenManager.instance().deleteFile(filePath);
                    return false;
                });
                ijkVideo.setOnCompletionListener(iMediaPlayer -> {
                    // Restarting on completion makes the ad loop.
                    ijkVideo.start();
                });
                ijkVideo.findFocus();
                ijkVideo.start();
                Log.e("showVideo", "循环播放222");
            });
        }
    }

    /***
     * 跳转跳转视频url
     */
    private void openIjkVideo(AdvertBean mCurrentVideoBean) {
        // A null ad or null params does nothing and sends no analytics. Otherwise the play event
        // is logged and the click URL is requested before navigation.
        if (mCurrentVideoBean == null)
            return;
        AdvertBean.ParamsBean mParams = mCurrentVideoBean.getParams();
        if (mParams != null) {
            String h5link = mParams.getH5link();
            String jumpType = mParams.getJumptype();
            //上报
            Map<String, String> map = new HashMap<>();
            map.put("aid", String.valueOf(mCurrentVideoBean.getId()));
            MobclickAgent.onEvent(getActivity(), "flowAd_play", map);

            String clickUrl;
            // Ads with adtype "code" use HTML_ADV plus the ad id. All others use their clicklink.
            if (TextUtils.equals(mCurrentVideoBean.getAdtype(), "code")) {
                clickUrl = HttpUrlUtils.HtmlUrl.HTML_ADV + mCurrentVideoBean.getId();
            } else {
                clickUrl = mCurrentVideoBean.getClicklink();
            }
            // The WebView is never attached to a layout, so the click URL is requested without
            // showing anything.
            new WebView(FlyerApplication.getInstances()).loadUrl(clickUrl);
            Bundle mBundle = new Bundle();

            // jumpType "1" opens VideoWebActivity with the params video, the ad cover and the h5
            // link. "3" plays in PlayVideoActivity, using h5link or, if that is empty, the ad's
            // own video url. Any other value goes to JumpUtils.clickAdv.
            if (TextUtils.equals(jumpType, "1")) {
                mBundle.putString("video_url", mParams.getVideourl());
                mBundle.putString("video_imge", mCurrentVideoBean.getImg_path());
                mBundle.putString("url", h5link);
                jumpActivity(VideoWebActivity.class, mBundle);

            } else if (TextUtils.equals(jumpType, "3")) {

                //跳转视频播放
                if (TextUtils.isEmpty(h5link)) {
                    mBundle.putString("videourl", mCurrentVideoBean.getVideourl());
                } else {
                    mBundle.putString("videourl", h5link);
                }
                jumpActivity(PlayVideoActivity.class, mBundle);

            } else {
                //正常跳转
                String appTemplateType = mCurrentVideoBean.getApptemplatetype();
                String appTemplateId = mCurrentVideoBean.getApptemplateid();
                JumpUtils.clickAdv(getActivity(), h5link, appTemplateType, appTemplateId);
            }
        }
    }

    /**
     * This is the only message what value that timeHandler handles. Every tick, and every removal,
     * uses it.
     */
    private final int TIME_START = 100;
    /**
     * Forwards the hidden state to the selected tab only, not to the other tab fragments.
     */
    public void setChildPageHidden(boolean isHidden) {
        if (communityFollowListFragment != null) {
            communityFollowListFragment.setPageHidden(isHidden);
        }
    }


    /**
     * Does nothing unless the video ad layout is showing. Hiding pauses the player and removes
     * pending ticks. Showing resumes the player and restarts ticks only if none is pending, so
     * repeated calls do not stack tick chains. Both setUserVisibleHint and the app bar offset
     * listener call it.
     */
    public void setPageHidden(boolean isHidden) {
        if (llVideoAdv == null || llVideoAdv.getVisibility() == View.GONE || ijkVideo == null) {
            return;
        }
        try {
            if (isHidden) {
                if (ijkVideo.isPlaying()) {
                    ijkVideo.pause();
                }
                if (timeHandler.hasMessages(TIME_START)) {
                    timeHandler.removeMessages(TIME_START);
                }
            } else {
                if (!ijkVideo.isPlaying()) {
                    ijkVideo.start();
                }
                if (!timeHandler.hasMessages(TIME_START)) {
                    timeHandler.sendEmptyMessageDelayed(TIME_START, 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before injection; the null checks in setPageHidden make that call a no-op.
        setPageHidden(!isVisibleToUser);
    }

    /**
     * Stops playback and ticks for good, but only while the video layout is showing.
     */
    public void setPageDestroy() {
        if (llVideoAdv == null || llVideoAdv.getVisibility() == View.GONE || ijkVideo == null) {
            return;
        }
        ijkVideo.stopPlayback();
        if (timeHandler.hasMessages(TIME_START)) {
            timeHandler.removeMessages(TIME_START);
        }
    }


    /**
     * Each tick while isFirstPlay is true reads position and duration. Example: at 7400 ms of
     * 15000, progress is 49 and playedSeconds is 7, so the label reads "7丨关闭广告". Before 5 s the
     * label is "已WIFI预加载" and the tip is shown. Every tick schedules the next one a second later
     * until progress reaches 99.
     */
    @SuppressLint("HandlerLeak")
    private Handler timeHandler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == TIME_START && isFirstPlay) {
                Log.e("showVide收===", new Gson().toJson(msg.obj));
                long currentPosition = ijkVideo.getCurrentPosition();
                long duration = ijkVideo.getDuration();
                // A duration of 0 is treated as 1 to avoid division by zero. Then any position of
                // at least 1 ms gives progress of 99 or more, which ends the ticks.
                int progress = (int) (currentPosition * 100 / (duration == 0 ? 1 : duration));

                int playedSeconds = (int) (currentPosition / 1000);

                if (playedSeconds >= 5) {
                    // 可以显示关闭广告文案
                    if ((duration - currentPosition) / 1000 > 0) {
                        tvIjkClose.setText((duration - currentPosition) / 1000 + "丨关闭广告");
                    } else {
                        tvIjkClose.setText("关闭广告");
                    }
                    tvIjkTip.setVisibility(View.GONE);
                    tvIjkClose.setVisibility(View.VISIBLE);
                } else {
                    // 已WIFI预加载
                    tvIjkClose.setText("已WIFI预加载");

                    if(hasCache){
                        tvIjkClose.setVisibility(View.VISIBLE);
                    }else {
                        tvIjkClose.setVisibility(View.GONE);
                    }
                    tvIjkTip.setVisibility(View.VISIBLE);
                }

                // For a 15000 ms clip this fires at 14850 ms or later. The ticks stop, the label
                // becomes plain "关闭广告", and the end-of-play impression is reported.
                if (progress >= 99) {
                    // 播放完成
                    if (timeHandler.hasMessages(TIME_START)) {
                        timeHandler.removeMessages(TIME_START);
                    }
                    tvIjkClose.setText("关闭广告");
                    isFirstPlay = false;
                    Log.e("showVideo收", new Gson().toJson(videoAdvBean));
                    AdvertStatisticsManager.getInstance().httpExecuteAD(videoAdvBean);

                } else {
                    timeHandler.sendEmptyMessageDelayed(TIME_START, 1000);
                }

            }
        }
    };

    @SuppressLint("NewApi")
    private void initBanner(List<AdvertBean> bannerList) {
        // A null or empty list hides the banner container and starts nothing.
        if (bannerList == null || bannerList.size() == 0) {
            rlBanner.setVisibility(View.GONE);
            return;
        }
        rlBanner.setVisibility(View.VISIBLE);

        List<Object> images = new ArrayList<>();
        // Only ads inside their time window are kept. shownList holds the same ads in the same
        // order as images, so banner positions index it directly.
        List<AdvertBean> shownList = new ArrayList<>();
        for (AdvertBean bean : bannerList) {
            // Only images within their start and end times are shown; click and page listeners
            // index shownList, which holds the same ads in the same order.
            if (AdvDataManager.getInstance().currentTimeJudgment(bean.getEndtime()) && !AdvDataManager.getInstance().currentTimeJudgment(bean.getStarttime())) {
                images.add(bean.getImg_path());
                shownList.add(bean);
            }
        }
        // The delay of 3000 is the time in milliseconds between automatic page turns.
        banner.setView(false).setImages(images).setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                try {
                    GlideAppUtils.displayImageCenterCrop(imageView, String.valueOf(path), R.drawable.post_def);
                    WidgetUtils.setImageNight(imageView);
                } catch (Exception e) {
                }
            }
        }).setDelayTime(3000).setIndicatorGravity(7).setOnBannerListener(position -> {
            // The mode-specific click event is sent first. The per-ad event with "bid" is sent
            // only when the position maps to a shown ad.
            if (isHotel) {
                MobclickAgent.onEvent(getActivity(), "frequent_banner_click");
            } else {
                MobclickAgent.onEvent(getActivity(), "card_banner_click");
            }
            if (shownList.size() > position) {
                AdvertBean bean = shownList.get(position);

                Map<String, String> map = new HashMap<String, String>();
                map.put("bid", "" + bean.getId());
                MobclickAgent.onEvent(getActivity(), "index_banner_click", map);

                String nextUrl = "";
                // Ads with adtype "code" open HTML_ADV plus the ad id; others open their url. A
                // url that DataUtils.isYouZanUrl accepts opens no page here.
                if (TextUtils.equals(bean.getAdtype(), "code")) {
                    nextUrl = HttpUrlUtils.HtmlUrl.HTML_ADV + bean.getId();
                } else {
                    nextUrl = bean.getUrl();
                }
                //跳转有赞商城
                boolean isYouZan = DataUtils.isYouZanUrl(nextUrl);
                if (!isYouZan) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("url", nextUrl);
                    jumpActivity(SystemWebActivity.class, mBundle);
                }
            }
        }).start();

        // Each selected page reports the pvtrackcode of its shown ad. Errors during that report
        // are swallowed.
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int p) {
            }

            @Override
            public void onPageScrolled(int nextPosition, float positionOffset, int nextPositionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (bannerPageIndex != position) {
                    bannerPageIndex = position;
                }
                try {
                    if (shownList.size() > position) {
                        AdvertStatisticsManager.getInstance().executeCode(FlyerApplication.getContext(), shownList.get(position).getPvtrackcode());
                    }
                } catch (Exception e) {
                }

            }
        });
    }


    /**
     * Stays -1 until the first banner page is selected. Only the page listener writes it.
     */
    private int bannerPageIndex = -1;


    private void initEvent() {
        // Expands the app bar with animation and scrolls the selected tab to its top.
        topBtn.setOnClickListener(v -> {
            appBar.setExpanded(true, true);
            if (communityFollowListFragment != null)
                communityFollowListFragment.gotoTop();
            if (isHotel) {
                MobclickAgent.onEvent(getActivity(), "frequent_community_topBack_click");
            } else {
                MobclickAgent.onEvent(getActivity(), "card_community_topBack_click");
            }

        });
        // An offset of 0 means fully expanded: the top button is hidden, swiping is turned off,
        // and TagEvent 62 (hotel) or 64 is posted. An offset at or beyond the total scroll range
        // means fully collapsed: the reverse happens and 61 or 63 is posted. Offsets in between
        // change none of these.
        appBar.addOnOffsetChangedListener((AppBarLayout appBarLayout, int verticalOffset) -> {
            if (verticalOffset == 0) {//展开操作
                showTop(false);
                viewPager.setScroll(false);
                viewPager.setScrollContainer(false);
                if (isHotel) {
                    EventBus.getDefault().post(new TagEvent(62));
                } else {
                    EventBus.getDefault().post(new TagEvent(64));
                }
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {    //收缩操作

                showTop(true);
                viewPager.setScroll(true);
                viewPager.setScrollContainer(true);
                if (isHotel) {
                    EventBus.getDefault().post(new TagEvent(61));
                } else {
                    EventBus.getDefault().post(new TagEvent(63));
                }
            }

            //滚动视频处理
            if (llVideoAdv.getVisibility() == View.VISIBLE) {
                // Example: with ijkVideoHeight 607, an offset of -700 mutes and pauses the video,
                // and -300 resumes it, still muted. Before the player is prepared, iMediaPlayer is
                // null and the resume branch is taken.
                if (Math.abs(verticalOffset) > ijkVideoHeight && iMediaPlayer != null) {
                    // 直接关闭
                    ijkMute = true;
                    iMediaPlayer.setVolume(ijkMute ? 0f : 1f, ijkMute ? 0f : 1f);
                    ivIjkVolume.setImageResource(ijkMute ? R.drawable.icon_mute_on : R.drawable.icon_mute_un);
                    setPageHidden(true);
                } else {
                    setPageHidden(false);
                }
            }
        });
        // The clicked index is used directly in fragments. This works because initPage builds the
        // indicator labels and typeModeList in the same order.
        indicatorInside.setIndicatorListener((tabData, mIndex) -> {
            Log.d("function+indicator", "indicatorItemdianji");
            communityFollowListFragment=fragments.get(mIndex);
            index = mIndex;
            viewPager.setCurrentItem(mIndex);
            Map<String, String> map = new HashMap<>();
            //tab
            map.put("tabname", tabData);
            if (isHotel) {
                MobclickAgent.onEvent(getActivity(), "frequent_community_tab_click", map);
            } else {
                MobclickAgent.onEvent(getActivity(), "card_community_tab_click", map);
            }
        });
        // The title link, the more link and the plate ids "-1" and "-2" all open
        // CommunityPlateActivity with id "19" in hotel mode or "226" otherwise.
        plateLayout.setTitle("常用版块");
        plateLayout.setMoreText("全部版块", true);
        plateLayout.setAllPlateOnClickListener(v -> {
            if (isHotel) {
                MobclickAgent.onEvent(getActivity(), "frequent_forumAll_click");
            } else {
                MobclickAgent.onEvent(getActivity(), "card_forumAll_click");
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", isHotel ? "19" : "226");
            jumpActivity(CommunityPlateActivity.class, bundle);
        });
        plateLayout.setMoreOnClickListener(v -> {
            if (isHotel) {
                MobclickAgent.onEvent(getActivity(), "frequent_forumAll_click");
            } else {
                MobclickAgent.onEvent(getActivity(), "card_forumAll_click");
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", isHotel ? "19" : "226");
            jumpActivity(CommunityPlateActivity.class, bundle);
        });
        // These two fixed shortcuts open sections "19" and "57". Their container, llPlateLayout,
        // is shown only by the hotel builder when there are no favourites.
        llPlateHotel.setOnClickListener((View v)-> {
            FinalUtils.statisticalEvent(getContext(), "frequent_forum_hotel_click");
            Bundle bundle = new Bundle();
            bundle.putString("id", "19");
            jumpActivity(CommunityPlateActivity.class, bundle);
        });
        llPlateFly.setOnClickListener(v -> {
            FinalUtils.statisticalEvent(getContext(), "frequent_forum_airline_click");
            Bundle bundle = new Bundle();
            bundle.putString("id", "57");
            jumpActivity(CommunityPlateActivity.class, bundle);
        });

        // 更多选择类型
        plateChooseLayout.setOnClickListener(v -> {
            showChooseTypeDialog();
        });

        plateLayout.setPlateClickListener((position, originPosition, plateBean) -> {
            Map<String, String> map = new HashMap<>();
            map.put("name", plateBean.getPlateName());

            if (isHotel) {
                MobclickAgent.onEvent(getActivity(), "frequent_forum_click", map);
            } else {
                MobclickAgent.onEvent(getActivity(), "card_forum_click", map);
            }
            // The ids "-1" and "-2" stand for the all-sections entry and open the section list.
            // Any other id opens CommunitySubActivity with that fid.
            if (TextUtils.equals(plateBean.getPlateID(), "-1")
                    || TextUtils.equals(plateBean.getPlateID(), "-2")) {
                if (isHotel) {
                    MobclickAgent.onEvent(getActivity(), "frequent_forumAll_click");
                } else {
                    MobclickAgent.onEvent(getActivity(), "card_forumAll_click");
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", isHotel ? "19" : "226");
                jumpActivity(CommunityPlateActivity.class, bundle);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString(IntentBundleKey.BUNDLE_FID_2, plateBean.getPlateID());
            jumpActivity(CommunitySubActivity.class, bundle);
        });
    }

    /**
     * A favourite is added once for every entry in the hotel and fly lists whose fid matches its
     * id, so it can appear more than once. Results follow the order of the favourites list. The
     * for-each loop reads favoriteBeans with no null check.
     */
    private void initHotelPlateLayout() {
        List<PlateBean> plateBeans = new ArrayList<>();
        List<MyFavoriteBean> favoriteBeans = UserInfoManager.getInstance().getFavoriteList();
        List<CommunitySubBean> hotelBean = ForumDataManager.getInstance().getHotelList();
        List<CommunitySubBean> flyBean = ForumDataManager.getInstance().getFlyList();
        List<MyFavoriteBean> myFavoriteList = new ArrayList<>();
        for (MyFavoriteBean myFavoriteBean : favoriteBeans) {
            if (hotelBean != null) {
                for (CommunitySubBean bean : hotelBean) {
                    if (TextUtils.equals(bean.getFid(), myFavoriteBean.getId())) {
                        myFavoriteList.add(myFavoriteBean);
                    }
                }
            }
            if (flyBean != null) {
                for (CommunitySubBean bean : flyBean) {
                    if (TextUtils.equals(bean.getFid(), myFavoriteBean.getId())) {
                        myFavoriteList.add(myFavoriteBean);
                    }
                }
            }
        }
        // This local shadows the field. It is copied to the field only after setData, and
        // onFirstTimeLaunched, onRestoreState and the event handlers then use it through initPage.
        boolean isAttention;
        // With no favourites the grid is hidden and the fixed shortcuts are shown, though the grid
        // still gets the recommended sections as data.
        if (myFavoriteList.size() == 0) {
            //展示用户列表
            plateLayout.setVisibility(View.GONE);
            llPlateLayout.setVisibility(View.VISIBLE);
            isAttention = false;

            List<CommunityBean> plateList = ForumDataManager.getInstance().recommendedHotelSection();
            if (plateList != null) {
                for (CommunityBean community : plateList) {
                    plateBeans.add(new PlateBean(community.getFid(), community.getName(), community.getIcon(), false));
                }
            }
        } else {
            plateLayout.setVisibility(View.VISIBLE);
            llPlateLayout.setVisibility(View.GONE);
            isAttention = true;
            for (MyFavoriteBean bean : myFavoriteList) {
                String shortname = bean.getShortname();
                // An empty shortname or "0" falls back to the title.
                if (TextUtils.isEmpty(shortname) || TextUtils.equals("0", shortname)) {
                    shortname = bean.getTitle();
                }
                plateBeans.add(new PlateBean(bean.getId(), shortname, bean.getAvatar(), false));
            }
        }
        plateLayout.setData(plateBeans);
        this.isAttention = isAttention;
    }

    /**
     * The grid is always shown here and the fixed shortcuts hidden. With no favourites, every card
     * section is listed. A recommended entry with the same fid then replaces its name, unless that
     * name is empty or "0". Example: shortname "0" and name "A" gives "A"; a recommended name "B"
     * turns it into "B".
     */
    private void initCardPlateLayout() {
        List<PlateBean> plateBeans = new ArrayList<>();
        List<MyFavoriteBean> favoriteBeans = UserInfoManager.getInstance().getFavoriteList();

        Log.d("functionRead==", new Gson().toJson(favoriteBeans));
        List<CommunitySubBean> cardBean = ForumDataManager.getInstance().getCardList();
        Log.d("functionRead==card", new Gson().toJson(cardBean));
        List<MyFavoriteBean> myFavoriteList = new ArrayList<>();
        Log.d("functionRead==favorite", new Gson().toJson(cardBean));
        // Favourites come out in card-list order, because the card list is the outer loop. If
        // either list is null, nothing matches and the no-favourites branch is taken.
        if (cardBean != null && favoriteBeans != null) {
            for (CommunitySubBean bean : cardBean) {
                for (MyFavoriteBean myFavoriteBean : favoriteBeans) {
                    if (TextUtils.equals(bean.getFid(), myFavoriteBean.getId())) {
                        myFavoriteList.add(myFavoriteBean);
                    }
                }
            }
        }
        plateLayout.setVisibility(View.VISIBLE);
        llPlateLayout.setVisibility(View.GONE);

        boolean isAttention;
        if (myFavoriteList.size() == 0) {
            //信用卡
            List<CommunityBean> plateList = ForumDataManager.getInstance().recommendedCardSection();
            if (cardBean != null) {
                for (CommunitySubBean community : cardBean) {
                    String shortname = community.getShortname();
                    if (TextUtils.isEmpty(shortname) || TextUtils.equals("0", shortname)) {
                        shortname = community.getName();
                    }
                    plateBeans.add(new PlateBean(community.getFid(), shortname, community.getIcon(), false));
                }
            }
            if (plateList != null) {
                for (CommunityBean community : plateList) {
                    for (PlateBean plateBean : plateBeans) {
                        if (TextUtils.equals(community.getFid(), plateBean.getPlateID())) {
                            if (!TextUtils.isEmpty(community.getName()) && !TextUtils.equals("0", community.getName())) {
                                plateBean.setPlateName(community.getName());
                            }
                        }
                    }
                }
            }
            isAttention = false;
        } else {
            isAttention = true;
            for (MyFavoriteBean bean : myFavoriteList) {
                String shortname = bean.getShortname();
                if (TextUtils.isEmpty(shortname) || TextUtils.equals("0", shortname)) {
                    shortname = bean.getTitle();
                }

                plateBeans.add(new PlateBean(bean.getId(), shortname, bean.getAvatar(), false));
            }
        }

        plateLayout.setData(plateBeans);
        this.isAttention = isAttention;
    }

    /**
     * Rebuilds the tabs from scratch. The follow tab comes first only when the user is logged in
     * and isAttention is true, and "全部", "热门" and "好文" are always added. There are three or four
     * tabs, so fragments.get(0) below always exists and an offscreen limit of 4 keeps every tab
     * alive.
     */
    private void initPage(boolean isAttention) {
        this.isAttention = isAttention;
        typeModeList.clear();
        fragments.clear();

        // When no sort type is stored, this label defaults to "lastpost".
        String sortType = FlyDaoManager.loadData("key_thread_list_sort_type", "lastpost");
        Log.d("function+order", sortType);
        if (TextUtils.equals(sortType, "lastpost")) {
            //最新回复
            plateChooseType.setText("最新回复");
        } else {
            //最新发帖
            plateChooseType.setText("最新发帖");
        }


        List<String> newData = new ArrayList<>();
        if (isHotel) {
            if (UserManager.isLogin() && isAttention) {
                typeModeList.add(new TypeMode("关注", "follow").setModeHotel());
                newData.add("关注");
            }
            typeModeList.add(new TypeMode("全部", "all").setModeHotel());
            typeModeList.add(new TypeMode("热门", "hot").setModeHotel());
            typeModeList.add(new TypeMode("好文", "good").setModeHotel());
        } else {
            if (UserManager.isLogin() && isAttention) {
                typeModeList.add(new TypeMode("关注", "follow").setModeCard());
                newData.add("关注");
            }
            typeModeList.add(new TypeMode("全部", "all").setModeCard());
            typeModeList.add(new TypeMode("热门", "hot").setModeCard());
            typeModeList.add(new TypeMode("好文", "good").setModeCard());
        }
        newData.add("全部");
        newData.add("热门");
        newData.add("好文");


        // The labels match typeModeList one to one. Example: logged in with favourites gives "关注",
        // "全部", "热门", "好文" at indices 0 to 3.
        indicatorInside.setData(newData);

        for (TypeMode typeMode : typeModeList) {
            fragments.add(createListFm(typeMode));
        }


        // Old page views are removed before the new adapter is set, so pages from the previous
        // build are not left in the pager.
        viewPager.removeAllViews();
        viewPager.removeAllViewsInLayout();
        viewpagerFragmentAdapter = new PagerIndicatorAdapter2(getChildFragmentManager(), fragments, typeModeList);
        viewPager.setAdapter(viewpagerFragmentAdapter);
        viewPager.setCurrentItem(0);
        index = 0;
        communityFollowListFragment = fragments.get(0);
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int mIndex) {
                index = mIndex;
                communityFollowListFragment = fragments.get(mIndex);
                indicatorInside.setSelectIndex(mIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * A choice stores the sort key and posts TagEvent 7. This fragment receives that event itself
     * and applies the sort to every tab. The arrow stays rotated until the popup is dismissed.
     */
    private void showChooseTypeDialog() {
        BottomListPopupWindow popupWindow = new BottomListPopupWindow(mActivity);
        popupWindow.setDatas((position, name) -> {
            plateChooseTypeIcon.setRotation(180);
            if (TextUtils.equals(name, "按回复时间")) {
                plateChooseType.setText("最新回复");
                FlyDaoManager.addData("key_thread_list_sort_type", "lastpost");
                EventBus.getDefault().post(new TagEvent(7));
            }
            if (TextUtils.equals(name, "按发帖时间")) {
                plateChooseType.setText("最新发帖");
                FlyDaoManager.addData("key_thread_list_sort_type", "dateline");
                EventBus.getDefault().post(new TagEvent(7));
            }
        }, false, "按回复时间", "按发帖时间");
        popupWindow.setiPopDismiss(() -> {
            plateChooseTypeIcon.setRotation(0);
        });
        popupWindow.showAtLocation(plateChooseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private CommunityFollowListFragment createListFm(TypeMode typeMode) {
        Log.d("function+mode", new Gson().toJson(typeMode));
        return CommunityFollowListFragment.newInstance(typeMode);
    }



    /**
     * 设置最新回复
     */
    private void setSelectReply() {
        setFragmentView(false);
    }

    /**
     * 设置最新发帖
     */
    private void setSelectSend() {
        setFragmentView(true);
    }

    /**
     * true means sort by post date and false means sort by reply; the value is applied to every
     * tab fragment.
     */
    private void setFragmentView(boolean isNormalPost) {
        for (CommunityFollowListFragment fragment : fragments) {
            if (fragment != null) {
                fragment.setRequestSort(isNormalPost);
            }
        }
    }


    /**
     * The visibility is changed only when it differs from the current state.
     */
    private void showTop(boolean b) {
        if (b) {
            if (topBtn.getVisibility() != View.VISIBLE) {
                topBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if (topBtn.getVisibility() != View.GONE) {
                topBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tags 4, 5 and 6 rebuild the section grid first, so isAttention is up to date, and then the
     * tabs. Tag 7 re-reads the sort key, with "dateline" as the default here. Tag 201 shows the
     * dialog, and tag 200 dismisses it after 2000 ms.
     */
    public void onEventMainThread(TagEvent event) {
        if (event.getTag() == 4 || event.getTag() == 5 || event.getTag() == 6) {
            if (isHotel) {
                initHotelPlateLayout();
            } else {
                initCardPlateLayout();
            }
            initPage(isAttention);
        } else if (event.getTag() == 7) {
            //同步
            String sortType = FlyDaoManager.loadData("key_thread_list_sort_type", "dateline");
            if (TextUtils.equals(sortType, "dateline")) {
                //最新发帖
                plateChooseType.setText("最新发帖");
                setSelectSend();
            } else {
                //最新回复
                plateChooseType.setText("最新回复");
                setSelectReply();
            }

        } else if (event.getTag() == 201) {
            showDialog();
        } else if (event.getTag() == 200) {
            new android.os.Handler().postDelayed(() -> {
                dismissDialog();
            }, 2000);
        }
    }

    public void onEventMainThread(String info) {
        // "outLogin" rebuilds the grid and, once the views exist, the tabs. After logout
        // UserManager.isLogin() leaves out the follow tab.
        if (info.equals("outLogin")) {
            if (isHotel) {
                initHotelPlateLayout();
            } else {
                initCardPlateLayout();
            }

            if (viewPager != null)
                initPage(isAttention);
        }
    }

    public void onEventMainThread(UserBean userInfo) {
        // Rebuilds the tabs with the current isAttention without rebuilding the section grid, so
        // login state alone decides whether the follow tab appears.
        if (viewPager != null)
            initPage(isAttention);
    }


}
