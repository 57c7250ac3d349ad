/*
 * Shows one forum board's thread list in a pull-to-refresh RecyclerView, fetching pages from the
 * forumdisplay endpoint and mixing ad placeholders in with the threads. requestDatas builds the
 * query from the sort order, the selected tab and the type filter. Its callback appends rows and
 * inserts local or DSP ad slots, then refreshAdvData fills those slots from localAdvList and
 * listAdv and shows or hides the empty view. A scroll listener drives paging, autoplay of fully
 * visible videos and moving one video ad between its in-list frame and a floating tiny window
 * owned by the host CommunitySubActivity. The adapter's header reports top-thread taps, sub tabs,
 * sorting and the video ad back through PlateHeaderListener.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.ThreadListRecyclerAdapter;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.interfaces.OnItemImageClickListener;
import com.selmeria.zaltadex.adapters.interfaces.OnItemStringClickListener;
import com.selmeria.zaltadex.adapters.interfaces.PlateHeaderListener;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.dao.BaseHelper;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.AdvDataManager;
import com.selmeria.zaltadex.manager.DspADDataManager;
import com.selmeria.zaltadex.manager.SetCommonManager;
import com.selmeria.zaltadex.manager.YueManager;
import com.selmeria.zaltadex.model.DspShowBean;
import com.selmeria.zaltadex.model.NewPlateInfoBean;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.model.TypeMode;
import com.selmeria.zaltadex.model.entity.AdvertBean;
import com.selmeria.zaltadex.model.entity.SmileyBean;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.model.entity.TopicBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.ui.activity.thread.CommunitySubActivity;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.activity.thread.TopicDetailsNewActivity;
import com.selmeria.zaltadex.ui.activity.video.PlayVideoActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.activity.web.VideoWebActivity;
import com.selmeria.zaltadex.ui.dialog.FlowDialog;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshRecyclerFragment.VideoTagEnum;
import com.selmeria.zaltadex.ui.popupwindow.BottomListPopupWindow;
import com.selmeria.zaltadex.ui.view.DragFrameLayout;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.JumpUtils;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import zaltadex.ideal.com.video.JZAndroidMedia;
import zaltadex.ideal.com.video.JZMediaManager;
import zaltadex.ideal.com.video.Jzvd;
import zaltadex.ideal.com.video.JzvdMgr;
import zaltadex.ideal.com.video.JzvdStd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 板块- 主题贴
 * 数据有添加广告
 */
public class PlateThreadFragment extends BaseFragment implements PlateHeaderListener {


    /**
     * These three views are filled by x.view().inject in onCreateView and stay null until then, so
     * any method that touches them needs the view to exist.
     */
    @ViewInject(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.list)
    RecyclerView recyclerView;
    @ViewInject(R.id.emptyView)
    LinearLayout emptyView;
    /**
     * Used only in the category branch of requestDatas: 1 sends typeid, 2 sends relatedgroupid
     * with relatedgroup=1, 3 sends subtypeid, and any other value sends no id.
     */
    private int filterType;
    /**
     * Page number starting at 1: addTopNewData resets it to 1, addNewData adds one, and a failed
     * later-page request takes it back.
     */
    protected int page = 1;
    protected int perpage = 30;
    /**
     * Copied from each response; once false, addNewData does nothing and refreshAdvData turns the
     * adapter's load-more footer off.
     */
    protected boolean hasNext = true;
    /**
     * Set before a next-page request and cleared in both the success and error callbacks, so
     * repeated bottom-of-list scroll events cannot start overlapping page requests.
     */
    private boolean isLoadingMore = false;
    private String fid1;
    private String fid2;//板块，字段fid
    private String pfid = "";
    private String fname1;
    private String fname2;//板块名字
    /**
     * Sent as the orderby parameter; init replaces it with the stored sort choice, and "lastpost"
     * also flags each new row to show its reply time.
     */
    private String orderby = "lastpost";//lastpost最新回复，dateline最新发帖
    private String typeid;
    /**
     * Version token taken from each response and sent back only for pages after the first.
     */
    protected String ver;
    /**
     * Backing list shared with the adapter. When newPlateInfoBean is present, index 0 after a
     * first-page load is a header row with null data, followed by threads and ad placeholder rows.
     */
    List<ThreadRecyclerItem> datas = new ArrayList<>();
    private int selectTypeIndex = 0;//0 全部  1 热门  2 精华  3 分类
    CommonAdapter<NewPlateInfoBean.TopthreadsBean> topAdapter;
    ThreadListRecyclerAdapter adapter = new ThreadListRecyclerAdapter(datas);
    /**
     * Screen width from preferences minus 10dp, computed in init and passed into every
     * ThreadRecyclerItem created here.
     */
    private int imgLayoutWidth;
    List<SmileyBean> smileyBeanList;
    private NewPlateInfoBean.FBean FBean;
    private BottomListPopupWindow sortPopupWindow;
    /**
     * Native ads for this board, kept at no more than 5 by the load callbacks; requestDatas
     * destroys and clears them before each first-page load.
     */
    protected List<NativeUnifiedADData> listAdv = new ArrayList<>();
    private NewPlateInfoBean newPlateInfoBean;
    /**
     * The 9 is tested against each row's index inside one response page, while the 20 and 40 are
     * tested against the total size of datas.
     */
    private final int intervalAdvCount = 9;//9楼广告的时间轴间隔
    private final int intervalDspAdvCount = 20;//20楼广告的时间轴间隔
    private final int showDspIndex = 40;//40楼后dsp广告填充位置
    protected final int maxDspCount = 5;//最大显示广告条数
    protected final int GOOD_PRICE_INDEX = 6;
    /**
     * Filled once in init for fid2. When it has entries, each page inserts local ad slots and no
     * DSP slots.
     */
    protected List<ThreadSubjectBean> localAdvList = new ArrayList<>();//本地广告
    private static final int HANDLER_TINY = 100;//小窗关闭消息

    public int loadADCount = 4;
    /**
     * Counts local ad slots inserted, reset to 0 whenever a response arrives while datas is empty.
     */
    int localAdvSlotCount = 0;
    private int firstVisibleItem = 0;
    private int lastVisibleItem = 0;
    private int visibleCount = 0;

    /**
     * Number of DSP slots inserted so far, reset on each first page and capped at maxDspCount by
     * addAdvData.
     */
    int dspCount = 0;
    private boolean isShowFrome = false;//是否显示板块名字
    private boolean isShowType = true;//是否显示标签按钮，全部，精华，热门
    /**
     * Replaced in initView by the screen height; a vertical scroll offset at or above it asks the
     * host activity to show its refresh button.
     */
    int allH = 1000;//显示刷新按钮的滑动阈值
    private boolean isGoodPrice = false;//是否好价

    private NativeExpressAD mADManager;
    /**
     * The video ad fields from here on are handed in by the adapter through setJzvdStdAdvIngfo;
     * until then jzvdVideo is null and the video-ad paths return early.
     */
    private JzvdStd jzvdVideo = null;
    private FrameLayout jzvdFullLayout;
    private AdvertBean jzvdAdvInfo = null;
    private DragFrameLayout videoTinyLayout;
    private FrameLayout videoTinyContainer;
    private String videoUrl;
    /**
     * Once true, checkVideoAdvVisible stops moving the ad player and autoPlayVideo may start
     * ordinary list videos again.
     */
    private boolean closeVideoAdv = false;// 关闭广告
    private int videoWidth = 0;
    private int videoHeight = 0;
    private Boolean videoIsClosed = false;
    /**
     * Makes showVideoTiny set the tiny window's size, position and button actions only on its
     * first run.
     */
    private boolean initTiny = false;
    /**
     * Set when the tiny window is hidden by the timer or by an in-list video ad, which stops
     * checkVideoAdvVisible from reopening it; cleared when the ad frame is shown in the list
     * again.
     */
    private boolean jzvdTinyIsHide = false;
    /**
     * Seconds before the tiny window closes itself; a windowtime that does not parse becomes 0,
     * and only values above 0 start the timer.
     */
    private int tinyWindowTime = -1;//小窗播放时间
    /**
     * True when the ad's iswindow parameter is non-empty and not "0"; without it the ad is only
     * muted when scrolled away.
     */
    private boolean isToTinyWindow;

    public PlateThreadFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes are not applied here;
        // the returned view is attached by the fragment machinery.
        View vew = inflater.inflate(R.layout.fragment_plate_thread, null);
        // Injection must come before initView, which registers listeners on the injected views;
        // init first reads the arguments that the later steps and the first request depend on.
        x.view().inject(this, vew);
        init();
        initView();
        initDataView();
        addTopNewData();
        return vew;
    }

    /**
     * Takes the board name from the header bean so it can be sent as the name value of analytics
     * events; without header data fname2 stays null.
     */
    private void initDataView() {
        if (newPlateInfoBean == null) return;
        NewPlateInfoBean.FBean f = newPlateInfoBean.getF();
        if (f != null) {
            fname2 = f.getName();
        }
    }

    private void initView() {
        // Pull-to-refresh always reloads from page 1.
        swipeRefreshLayout.setOnRefreshListener(() -> addTopNewData());
        // 布局管理器.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter.setShowForumName(isShowFrome);
        adapter.setShowType(isShowType);
        adapter.setPlateHeaderListener(this);
        recyclerView.setAdapter(adapter);//.设置adapter
        // Without an activity the 1000px default threshold stays in place.
        if (getActivity() != null)
            allH = DensityUtil.getHeight(getActivity());
        // Installs the Android MediaPlayer-backed engine for the shared video manager; handleVideo
        // installs a fresh one before each autoplay.
        JZMediaManager.instance().jzMediaInterface = new JZAndroidMedia(requireContext());
        // 滑动监听.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Direction of the most recent onScrolled call, so a settle at the last row loads more
            // only when the user was moving toward the end.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 获取最后一个完全显示的ItemPosition
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                        // This local shadows the field of the same name; only the last completely
                        // visible position counts as reaching the bottom.
                        int lastVisibleItem = linearManager.findLastCompletelyVisibleItemPosition();
                        int totalItemCount = linearManager.getItemCount();

                        // Number of rows on screen, e.g. first visible 3 and last visible 7 gives
                        // 5; autoPlayVideo and checkVideoAdvVisible use it as the number of child
                        // views to scan from child 0.
                        visibleCount = linearManager.findLastVisibleItemPosition() - linearManager.findFirstVisibleItemPosition() + 1;
                        // 判断是否滚动到底部，并且是向下滚动
                        if (lastVisibleItem == (totalItemCount - 1)
                                && (null != datas && datas.size() > 0)) {
                            if (isSlidingToLast) {
                                //加载更多功能的代码
                                addNewData();
                            }
                        }
                    }
                    // Autoplay is tried only once scrolling settles, while the video ad placement
                    // is rechecked on every scroll step as well.
                    autoPlayVideo(recyclerView, VideoTagEnum.TAG_AUTO_PLAY_VIDEO);
                    checkVideoAdvVisible(recyclerView);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dx:横向移动距离；dy:纵向移动距离
                // 上滑时dy>0；下滑时dy<0；左拉时dx<0；右滑时dx>0
                if (dy > 0) {
                    //上滚
                    isSlidingToLast = true;
                } else {
                    //下滚
                    isSlidingToLast = false;
                }
                //滑动距离
                int scrollY = recyclerView.computeVerticalScrollOffset();
                if (scrollY >= allH) {
                    //滑动距离超过一个屏幕
                    CommunitySubActivity activity = (CommunitySubActivity) getActivity();
                    if (activity != null) {
                        activity.showRefresh(true);
                    }
                } else {
                    //回到顶部了
                    CommunitySubActivity activity = (CommunitySubActivity) getActivity();
                    if (activity != null) {
                        activity.showRefresh(false);
                    }
                }

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    visibleCount = linearManager.findLastVisibleItemPosition() - linearManager.findFirstVisibleItemPosition() + 1;
                }
                checkVideoAdvVisible(recyclerView);
            }
        });
        // When a row leaves the window and its player is set up with the URL the shared media
        // manager is playing, all videos are released so playback does not continue off screen.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvd = view.findViewById(R.id.videoView);
                if (jzvd != null && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    //全屏播放时不释放
                    if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        // Keeps up to 20 off-screen rows bound so nearby rows are not rebound when scrolled back.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The clicked view's tag is read as an int: 1050 opens the mobile-data confirmation, 200
        // shows the shield toast, 120 opens HomeActivity with code 50, and anything else marks the
        // row read and opens it through clickList. A missing or non-int tag throws and is caught
        // by the outer try.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                try {
                    int tag = (int) v.getTag();
                    if (tag == 1050) {
                        //流量播放确认弹框
                        showFlowDialog(v, position);
                        return;
                    }
                    if (tag == 200) {
                        ToastUtils.userShield();
                        return;
                    }
                    if (tag == 120) {
                        FinalUtils.statisticalEvent(getActivity(), "forum_priceInsertMore_click");
                        Bundle bundle = new Bundle();
                        bundle.putInt("code", 50);
                        jumpActivity(HomeActivity.class, bundle);
                        return;
                    }
                    // Marking the row read has its own try so a failure there still lets the tap
                    // navigate.
                    try {
                        datas.get(position).setRead(true);
                        if (adapter != null)
                            adapter.notifyItemChanged(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ThreadSubjectBean threadSubjectBean = datas.get(position).getData();
                    clickList(threadSubjectBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Here the string tag carries the goods id, passed to the thread screen as good_id.
        adapter.setStringClickListener(new OnItemStringClickListener() {
            @Override
            public void onClick(View view, String tag, int position) {
                FinalUtils.statisticalEvent(getActivity(), "forum_priceInsert_click", "tid", tag);
                Bundle bundle = new Bundle();
                bundle.putString("good_id", tag);
                jumpActivity(NormalThreadActivity.class, bundle);
            }
        });
        // Prefers the attachment's h5link, falls back to link, and does nothing when both are
        // empty.
        adapter.setOnItemImageClickListener(new OnItemImageClickListener() {
            @Override
            public void onClick(View view, ThreadSubjectBean.ImgAttachment imgAttachment, int position) {
                String url = null;
                if (!TextUtils.isEmpty(imgAttachment.getH5link())) {
                    url = imgAttachment.getH5link();
                } else if (!TextUtils.isEmpty(imgAttachment.getLink())) {
                    url = imgAttachment.getLink();
                }
                if (!TextUtils.isEmpty(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    jumpActivity(SystemWebActivity.class, bundle);
                }
            }
        });
    }

    /**
     * 区间handler小窗
     */
    private Handler tinyWindowHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_TINY && getActivity() != null) {
                if (videoTinyLayout == null || jzvdVideo == null || videoIsClosed) return;
                if (videoTinyLayout.getVisibility() != View.VISIBLE) return;
                try {
                    jzvdVideo.release();
                    videoTinyLayout.setVisibility(View.GONE);
                    jzvdTinyIsHide = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };

    /**
     * Scans the first visibleCount children for a video view. An ad video releases the tiny-window
     * player and plays once fully visible unless its row is marked complete; an ordinary video
     * plays only on Wi-Fi or with mobile-data mode off, and only while no video ad is active. The
     * method returns after the first start, so at most one video starts per call.
     */
    private void autoPlayVideo(RecyclerView recyclerView, VideoTagEnum videoTagEnum) {
        for (int i = 0; i < visibleCount; i++) {
            if (recyclerView == null || recyclerView.getChildAt(i) == null || recyclerView.getChildAt(i).findViewById(R.id.videoView) == null) {
                continue;
            }
            JzvdStd videoView = recyclerView.getChildAt(i).findViewById(R.id.videoView);
            if (videoView.getTag() != null && TextUtils.equals(videoView.getTag().toString(), "video_adv")) {
                //释放小窗视频
                if (jzvdVideo != null && !closeVideoAdv) {
                    try {
                        jzvdVideo.release();
                        videoTinyLayout.setVisibility(View.GONE);
                        jzvdTinyIsHide = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (videoView.getTag(R.id.is_play_complete) != null && (boolean) videoView.getTag(R.id.is_play_complete)) {
                    continue;
                }
                Rect rect = new Rect();
                videoView.getLocalVisibleRect(rect);
                //完全可见时播放
                if (rect.top == 0 && rect.bottom == videoView.getHeight()) {
                    handleVideo(videoTagEnum, videoView);
                    return;
                }
            } else {
                //视频播放条件：wifi播放，流量播放但是已经授权
                if (FlyerApplication.isWifi() || !SetCommonManager.isFlowbyMode()) {
                    //第一个广告尚未播放，以及广告已关闭
                    if (jzvdVideo == null || closeVideoAdv) {
                        Rect rect = new Rect();
                        videoView.getLocalVisibleRect(rect);
                        //完全可见时播放
                        if (rect.top == 0 && rect.bottom == videoView.getHeight()) {
                            handleVideo(videoTagEnum, videoView);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the player in one given row view; a null view, as when the row has scrolled away, is
     * ignored.
     */
    final void autoPlayVideoIndex(View view, VideoTagEnum videoTagEnum) {
        if (view == null || view.findViewById(R.id.videoView) == null) {
            return;
        }
        JzvdStd videoView = view.findViewById(R.id.videoView);
        handleVideo(videoTagEnum, videoView);
    }

    /**
     * TAG_AUTO_PLAY_VIDEO starts the player unless its state is already 3; TAG_PAUSE_VIDEO presses
     * the start button, which toggles playback, unless the state is 5.
     */
    private void handleVideo(VideoTagEnum videoTagEnum, JzvdStd videoView) {
        switch (videoTagEnum) {
            case TAG_AUTO_PLAY_VIDEO:
                try {
                    //未在播放时开始播放
                    if (videoView.currentState != 3) {
                        //更新视频播放动力
                        JZMediaManager.instance().jzMediaInterface = new JZAndroidMedia(requireContext());
                        videoView.initVolume();
                        videoView.startVideo();
                        //设置展示倒计时
                        videoView.setShowCountdown(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TAG_PAUSE_VIDEO:
                if (videoView.currentState != 5) videoView.startButton.performClick();
                break;
            default:
                break;
        }
    }

    //-----------------------------帖子列表t弹框----------------------------------------
    public void showFlowDialog(View itemView, int position) {
        removeDialogFragment("TAG_FLOW_RECYCLER");
        FlowDialog flowDialog = new FlowDialog();
        flowDialog.setFlowClickListener(new FlowDialog.IFlowClickListener() {
            @Override
            public void oneAllow() {
                adapter.setVideoIndex(position);
                adapter.notifyItemChanged(position);
                new Handler().postDelayed(() -> {
                    View view = recyclerView.getLayoutManager().findViewByPosition(position);
                    autoPlayVideoIndex(view, VideoTagEnum.TAG_AUTO_PLAY_VIDEO);
                }, 500);
            }

            @Override
            public void permanentAllow() {
                SetCommonManager.closeFlowbyMode();
                adapter.setVideoIndex(position);
                adapter.notifyItemChanged(position);
                new Handler().postDelayed(() -> {
                    View view = recyclerView.getLayoutManager().findViewByPosition(position);
                    autoPlayVideoIndex(view, VideoTagEnum.TAG_AUTO_PLAY_VIDEO);
                }, 500);
            }

            @Override
            public void cancle() {

            }
        });
        // Needs the fragment to be attached, since getActivity() is dereferenced directly.
        flowDialog.show(getActivity().getSupportFragmentManager(), "TAG_FLOW_RECYCLER");
    }


    /**
     * Routes a tapped row. DSP placeholders are ignored here; local ads go by whether they carry
     * videos and then by template or jump type, and record a click afterwards; type "2" rows open
     * a collection or a web ad; all other rows open the thread screen.
     */
    private void clickList(ThreadSubjectBean bean) {
        if (bean.isAdv()) {
            return;
        }
        if (bean.isLocalAdv()) {
            Bundle bundle = new Bundle();
            if (bean.getVideos() == null) {
                // Without video, a local ad opens a thread for "tid", a topic page for
                // "collectionid", and its click link in the web screen for any other type.
                if (TextUtils.equals(bean.getApptemplatetype(), "tid")) {
                    bundle.putString("tid", bean.getTid());
                    jumpActivity(NormalThreadActivity.class, bundle);
                } else if (TextUtils.equals(bean.getApptemplatetype(), "collectionid")) {
                    TopicBean topicBean = new TopicBean();
                    topicBean.setCtid(bean.getApptemplateid());
                    topicBean.setName(bean.getName());
                    topicBean.setDesc(bean.getDesc());
                    topicBean.setViews(bean.getViews());
                    topicBean.setUsers(bean.getUsers());
                    bundle.putSerializable("data", topicBean);
                    bundle.putString("cid", bean.getApptemplateid());
                    jumpActivity(TopicDetailsNewActivity.class, bundle);

                    // 友盟统计
                    Map<String, String> map = new HashMap<>();
                    map.put("cid", bean.getCtid());
                    map.put("name", fname2);
                    MobclickAgent.onEvent(mActivity, "notelist_collection_click", map);
                } else {
                    bundle.putString("url", bean.getClicklink());
                    jumpActivity(SystemWebActivity.class, bundle);
                }
            } else {
                //视频url   路由表
                if (TextUtils.equals("adv_video", bean.getType())) {
                    String h5link = bean.getH5link();
                    String jumptype = bean.getJumptype();
                    // 友盟统计
                    Map<String, String> map = new HashMap<>();
                    map.put("aid", String.valueOf(bean.getId()));
                    MobclickAgent.onEvent(getActivity(), "flowAd_play", map);
                    if (TextUtils.equals(jumptype, "1")) {
                        //跳外链
                        bundle.putString("video_url", bean.getVideos().getVideourl());
                        bundle.putString("video_imge", bean.getVideos().getThumbnail());
                        bundle.putString("url", h5link);
                        jumpActivity(VideoWebActivity.class, bundle);
                    } else if (TextUtils.equals(jumptype, "3")) {
                        if (TextUtils.isEmpty(h5link)) {
                            bundle.putString("videourl", bean.getVideos().getVideourl());
                        } else {
                            bundle.putString("videourl", h5link);
                        }
                        jumpActivity(PlayVideoActivity.class, bundle);
                    } else {
                        String apptemplatetype = bean.getApptemplatetype();
                        String apptemplateid = bean.getApptemplateid();
                        JumpUtils.clickAdv(getActivity(), h5link, apptemplatetype, apptemplateid);
                    }
                } else {
                    bundle.putString("videourl", bean.getVideos().getVideourl());
                    jumpActivity(PlayVideoActivity.class, bundle);
                }

            }
            // The local ad's click is recorded after whichever screen was opened.
            AdvDataManager.getInstance().upDataAdvertTheradsClick(bean.getId());
        } else if (TextUtils.equals(bean.getType(), "2")) {
            if (TextUtils.equals(bean.getApptemplatetype(), "collectionid")) {
                Bundle bundle = new Bundle();
                TopicBean topicBean = new TopicBean();
                topicBean.setCtid(bean.getCtid());
                topicBean.setName(bean.getName());
                topicBean.setDesc(bean.getDesc());
                topicBean.setViews(bean.getViews());
                topicBean.setUsers(bean.getUsers());
                bundle.putSerializable("data", topicBean);
                jumpActivity(TopicDetailsNewActivity.class, bundle);

                // 友盟统计
                Map<String, String> map = new HashMap<>();
                map.put("cid", bean.getCtid());
                map.put("name", fname2);
                MobclickAgent.onEvent(mActivity, "notelist_collection_click", map);
            } else {
                Bundle bundle = new Bundle();
                // Ads of type "code" open the hosted ad page built from the tid; others open their
                // click link.
                if (TextUtils.equals(bean.getAdtype(), "code")) {
                    bundle.putString("url", HttpUrlUtils.HtmlUrl.HTML_ADV + bean.getTid());
                } else {
                    bundle.putString("url", bean.getClicklink());
                }
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("aid", bean.getTid());
                MobclickAgent.onEvent(getActivity(), "flowAd_click", hashMap);
                jumpActivity(SystemWebActivity.class, bundle);
            }
        } else {
            Bundle bundle = new Bundle();
            // A non-empty goods platform marks a goods thread, opened by good_id rather than tid.
            if (!TextUtils.isEmpty(bean.getGoods_platform())) {
                //好价帖
                bundle.putString("good_id", bean.getTid());
                jumpActivity(NormalThreadActivity.class, bundle);
            } else {
                bundle.putString("tid", bean.getTid());
                // Normal threads are opened for a result with request code 1; others are started
                // plainly.
                if (bean.isNormal()) {
                    jumpActivityForResult(NormalThreadActivity.class, bundle, 1);
                } else {
                    jumpActivity(NormalThreadActivity.class, bundle);
                }
            }

        }
    }

    /**
     * 首次获取，或者刷新 移除上一拉的广告
     */
    private void addTopNewData() {
        page = 1;
        requestDatas();
    }

    /**
     * 加载更多
     */
    public void addNewData() {
        if (hasNext && !isLoadingMore) {
            isLoadingMore = true;
            page += 1;
            requestDatas();
        }
    }

    /**
     * Skips loading when the stored record for this board already counts 5 or more shows, or when
     * 5 ads are held. Three ad positions are then requested with counts 1, 5 and 5. Each result
     * tops listAdv up to 5 and refills slots with refreshAdvData(false): for example 1 ad then 5
     * more gives 6, trimmed to 5, and the third result returns early.
     */
    public void initLoadAD(Context context) {
        String s = FlyDaoManager.loadData("key_dsp_fid_data" + fid2);
        if (!TextUtils.isEmpty(s)) {
            DspShowBean dspShowBean = new Gson().fromJson(s, DspShowBean.class);
            int showCountToDay = dspShowBean.isShowCountToDay();
            if (showCountToDay >= 5)
                return;
        }
        if (listAdv.size() >= 5) return;
        DspADDataManager.getInstance().loadAdData(context, "YOUR_DSP_POS_ID_1", 1, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                Log.e("DspAD", "YOUR_DSP_POS_ID_1:" + "on AD Loaded");
                if (listAdv.size() >= 5) return;
                listAdv.addAll(list);
                if (listAdv.size() > 5) {
                    listAdv = listAdv.subList(0, 5);
                }
                refreshAdvData(false);
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.e("DspAD", "YOUR_DSP_POS_ID_1:" + "onNoAD:" + adError.getErrorMsg());
            }
        });
        DspADDataManager.getInstance().loadAdData(context, "YOUR_DSP_POS_ID_2", 5, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                Log.e("DspAD", "YOUR_DSP_POS_ID_2:" + "on AD Loaded");
                if (listAdv.size() >= 5) return;
                listAdv.addAll(list);
                if (listAdv.size() > 5) {
                    listAdv = listAdv.subList(0, 5);
                }
                refreshAdvData(false);
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.e("DspAD", "YOUR_DSP_POS_ID_2:" + "onNoAD:" + adError.getErrorMsg());
            }
        });

        DspADDataManager.getInstance().loadAdData(context, "YOUR_DSP_POS_ID_3", 5, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                Log.e("DspAD", "YOUR_DSP_POS_ID_3:" + "on AD Loaded");
                if (listAdv.size() >= 5) return;
                listAdv.addAll(list);
                if (listAdv.size() > 5) {
                    listAdv = listAdv.subList(0, 5);
                }
                refreshAdvData(false);
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.e("DspAD", "YOUR_DSP_POS_ID_3:" + "onNoAD:" + adError.getErrorMsg());
            }
        });
    }

    /**
     * Resumes the video ad and retries autoplay; errors are swallowed so resuming the fragment
     * never fails on video state.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            onVideoResume();
            autoPlayVideo(recyclerView, VideoTagEnum.TAG_AUTO_PLAY_VIDEO);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adapter != null) adapter.setLifeCycle(true);

    }

    /**
     * Pauses the video ad if playing and tells the adapter the page is no longer in the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            onVideoPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adapter != null) adapter.setLifeCycle(false);
    }

    /**
     * Keeps a per-board JSON record under the key prefix plus fid: an existing record gets a new
     * timestamp and one more show, and a missing one is created with this fid and a count of one.
     */
    private void upDspCount(String fid) {
        String s = FlyDaoManager.loadData("key_dsp_fid_data" + fid);
        if (!TextUtils.isEmpty(s)) {
            DspShowBean dspShowBean = new Gson().fromJson(s, DspShowBean.class);
            int showCountToDay = dspShowBean.isShowCountToDay();
            dspShowBean.setTime(System.currentTimeMillis());
            dspShowBean.add();
            FlyDaoManager.addData("key_dsp_fid_data" + fid, JSON.toJSONString(dspShowBean));
        } else {
            DspShowBean dspShowBean = new DspShowBean();
            dspShowBean.setTime(System.currentTimeMillis());
            dspShowBean.setFid(fid);
            dspShowBean.add();
            FlyDaoManager.addData("key_dsp_fid_data" + fid, JSON.toJSONString(dspShowBean));
        }
    }

    /**
     * Destroys every native ad object but leaves them in listAdv.
     */
    public void dismiss() {
        if (listAdv != null) {
            for (NativeUnifiedADData ad : listAdv) {
                if (ad != null) {
                    ad.destroy();
                }
            }
        }
    }

    /**
     * Destroys the old ads and starts a new ad load only for page 1, then issues a GET for the
     * current page. The callback reads page and selectTypeIndex when it runs, so they may differ
     * from the values sent.
     */
    public void requestDatas() {
        if (page == 1) {
            if (listAdv != null) {
                for (NativeUnifiedADData ad : listAdv) {
                    if (ad != null) {
                        ad.destroy();
                    }
                }
            }
            listAdv.clear();
            initLoadAD(FlyerApplication.getContext());
        }
        String path = HttpUrlUtils.HttpRequest.getNewHostPath();
        FlyRequestParams params = new FlyRequestParams(path + "/source/plugin/mobile/mobile.php?module=forumdisplay&version=5");
        params.addQueryStringParameter("orderby", orderby);
        params.addQueryStringParameter("mobile", "yes");
        params.addQueryStringParameter("page", String.valueOf(page));
        params.addQueryStringParameter("fid", fid2);
        // Page 1 is requested without ver so a refresh is not tied to the previous listing.
        if (page > 1 && !TextUtils.isEmpty(ver)) {
            params.addQueryStringParameter("ver", ver);
        }

        // Index 0, or index 1 or 2 on a good-price forum, falls through to the type filter. In the
        // last case filterType chooses the parameter, and a filterType other than 1, 2 or 3 sends no
        // type id.
        if (selectTypeIndex == 0) {
            //全部
            params.addQueryStringParameter("filter", "typeid");
        } else if (selectTypeIndex == 1 && !isGoodPrice) {
            //最热
            params.addQueryStringParameter("filter", "heat");
        } else if (selectTypeIndex == 2 && !isGoodPrice) {
            //精华
            params.addQueryStringParameter("filter", "digest");
            params.addQueryStringParameter("digest", "1");
        } else {
            //分类
            params.addQueryStringParameter("filter", "typeid");
            // 按类别筛选
            if (filterType == 2) {
                params.addQueryStringParameter("relatedgroupid", typeid);
                params.addQueryStringParameter("relatedgroup", "1");
            } else if (filterType == 3) {
                //子版块
                params.addQueryStringParameter("subtypeid", typeid);
            } else if (filterType == 1) {
                params.addQueryStringParameter("typeid", typeid);
            }
        }
        TypeMode typeMode = new TypeMode();
        typeMode.setName("sub");
        typeMode.setType(fid2);
        // Captured so a failure rolls page back only if no refresh or tab change moved it since: a
        // failed page-3 request after a refresh set page to 1 leaves it at 1.
        final int requestPage = page;
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                // The thread list is read from the data.forum_threadlist path of the response.
                ListDataBean listDataBean = JsonUtils.jsonToListData(result, "data,forum_threadlist", ThreadSubjectBean.class);
                swipeRefreshLayout.setRefreshing(false);
                isLoadingMore = false;
                // When the response has no list at all, only the spinner and loading flag are
                // reset and the rows stay as they were.
                if (listDataBean.getDataList() != null) {
                    hasNext = listDataBean.getHasNext();
                    if (datas.size() == 0) {
                        localAdvSlotCount = 0;
                        dspCount = 0;
                    }
                    // A first page replaces everything and starts with the header row carrying the
                    // board info and selected tab.
                    if (page == 1) {
                        datas.clear();
                        dspCount = 0;
                        //添加第一个头部 信息（比如版块广告信息）
                        if (newPlateInfoBean != null) {
                            ThreadRecyclerItem headerThreadItem = new ThreadRecyclerItem(null, imgLayoutWidth);
                            newPlateInfoBean.setSelectTypeIndex(selectTypeIndex);
                            headerThreadItem.setNewPlateInfoBean(newPlateInfoBean);
                            datas.add(headerThreadItem);
                        }
                    }
                    int localAdvSize = 0;
                    if (typeMode != null) {
                        localAdvSize = localAdvList.size();
                    }

                    if (!DataUtils.isEmpty(listDataBean.getDataList())) {
                        for (int i = 0; i < listDataBean.getDataList().size(); i++) {
                            ThreadSubjectBean threadSubjectBean = (ThreadSubjectBean) listDataBean.getDataList().get(i);
                            threadSubjectBean.setAdv(false);
                            threadSubjectBean.setLocalAdv(false);
                            // Rows loaded under the digest tab, index 2, are flagged as digest
                            // rows.
                            if (selectTypeIndex == 2) {
                                //精华帖
                                threadSubjectBean.setGoodList(true);
                            } else {
                                threadSubjectBean.setGoodList(false);
                            }
                            // Blacklisted threads get no row, but the index i still advances, so
                            // they still count toward the local ad spacing.
                            if (!StringTools.isExistTrue(threadSubjectBean.getInblacklist())) {
                                ThreadRecyclerItem threadRecyclerItem = new ThreadRecyclerItem(threadSubjectBean, imgLayoutWidth);
                                if (TextUtils.equals(orderby, "lastpost")) {
                                    threadRecyclerItem.getData().setReplayTime(true);
                                } else {
                                    threadRecyclerItem.getData().setReplayTime(false);
                                }

                                datas.add(threadRecyclerItem);
                            }
                            // With local ads, a slot follows every 9th row of the page; without
                            // them, DSP slots start once datas holds 40 rows.
                            if (localAdvSize > 0) {
                                addLocalAdvData(i);
                            } else {
                                if (datas.size() >= showDspIndex) {
                                    addAdvData(i);
                                }
                            }

                        }
                    }
                    ver = listDataBean.getVer();
                    if (datas == null || datas.size() == 0) {
                        String messagestr = listDataBean.getMessagestr();
                        if (!TextUtils.isEmpty(messagestr)) {
                            ToastUtils.showToast(messagestr);
                        } else {
                            ToastUtils.onErr();
                        }
                    }
                    // An empty list after a response is treated as an error so the error view can
                    // show.
                    refreshAdvData(datas == null || datas.size() == 0);
                    // Loading any page after the first asks the host activity to show its follow
                    // popup.
                    if (page > 1) {
                        CommunitySubActivity activity = (CommunitySubActivity) getActivity();
                        if (activity != null) {
                            activity.showFollowPop();
                        }
                    }
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                swipeRefreshLayout.setRefreshing(false);
                isLoadingMore = false;
                if (requestPage > 1 && page == requestPage) {
                    page -= 1;
                }
                refreshAdvData(true);
            }
        });

    }

    /**
     * 添加dsp 广告
     *
     * @param position
     */
    private void addAdvData(int position) {
        //每20条插入一条dsp广告，最多5条
        if ((datas.size() % intervalDspAdvCount == 0) && dspCount < maxDspCount) {
            dspCount++;
            ThreadSubjectBean threadSubjectBean = new ThreadSubjectBean();
            threadSubjectBean.setAdv(true);
            threadSubjectBean.setLocalAdv(false);
            ThreadRecyclerItem threadRecyclerItem = new ThreadRecyclerItem(threadSubjectBean, imgLayoutWidth);
            datas.add(threadRecyclerItem);
        }
    }

    /**
     * 添加本地广告
     *
     * @param position
     */
    private void addLocalAdvData(int position) {
        if (position % intervalAdvCount == 0 && position != 0) {
            localAdvSlotCount++;
            ThreadSubjectBean threadSubjectBean = new ThreadSubjectBean();
            threadSubjectBean.setAdv(false);
            threadSubjectBean.setLocalAdv(true);
            ThreadRecyclerItem threadRecyclerItem = new ThreadRecyclerItem(threadSubjectBean, imgLayoutWidth);
            datas.add(threadRecyclerItem);
        }
    }

    /**
     * 分别填充广告和本地广告数据
     */
    public void refreshAdvData(boolean isError) {
        int adPosition = 0;
        int localPosition = 0;
        for (int i = 0; i < datas.size(); i++) {
            ThreadRecyclerItem threadRecyclerItem = datas.get(i);
            if (threadRecyclerItem.getData() == null) {
                continue;
            }
            if (threadRecyclerItem.getData().isAdv()) {
                if (listAdv != null && listAdv.size() != 0) {
                    //填充广告数据
                    threadRecyclerItem.setNativeExpressADView(listAdv.get(adPosition < listAdv.size() ? adPosition : 0));
                    adPosition++;
                    if (adPosition > listAdv.size()) {
                        //防止因为填充位置不够，去填充同一条数据（刷新广告请求不足位置）
                        initLoadAD(FlyerApplication.getContext());
                    }
                } else {
                    //没有广告数据时移除这一条
                    datas.remove(threadRecyclerItem);
                }
            }
            // A local slot consumes the next localAdvList entry, so the nth local slot always
            // shows the nth local ad.
            if (threadRecyclerItem.getData().isLocalAdv()) {
                //防止删除之后出现越界异常
                if (localPosition < localAdvList.size()) {
                    threadRecyclerItem.setData(localAdvList.get(localPosition));
                } else {
                    datas.remove(threadRecyclerItem);
                }
                localPosition++;
            }
            // After the local ad is filled in, this check uses the tid of the ad bean that
            // replaced the placeholder.
            if (YueManager.getInstance().isRead(threadRecyclerItem.getData().getTid())) {
                threadRecyclerItem.setRead(true);
            }
        }
        if (adapter != null) {
            if (!hasNext) {
                adapter.setLoadMore(false);
            }
            adapter.notifyDataSetChanged();
        }

        // The error view shows only when there are no rows and the call reports an error; having
        // rows or a non-error call hides it.
        if ((datas != null && datas.size() != 0) || !isError) {
            if (emptyView.getVisibility() != View.GONE) {
                emptyView.setVisibility(View.GONE);
            }
        } else if (emptyView.getVisibility() != View.VISIBLE && getActivity() != null) {
            emptyView.setVisibility(View.VISIBLE);
            // The error view is rebuilt each time it appears: its refresh button reloads page 1,
            // and its report button disables itself after one tap and shows a thank-you toast.
            emptyView.removeAllViews();
            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_thread_err_view, null);
            TextView tvRefresh = headerView.findViewById(R.id.tvRefresh);
            TextView tvReport = headerView.findViewById(R.id.tvReport);
            tvRefresh.setSelected(true);
            tvRefresh.setOnClickListener(v -> addTopNewData());
            tvReport.setOnClickListener(v -> {
                tvReport.setEnabled(false);
                ToastUtils.showToast("谢谢反馈，正在紧急修复");
            });
            emptyView.addView(headerView);
        }
    }

    /**
     * 置顶帖点击
     *
     * @param topthreadsBean
     * @param type
     */
    @Override
    public void onClickTop(NewPlateInfoBean.TopthreadsBean topthreadsBean, int type) {
        if (topthreadsBean == null) return;
        if (TextUtils.equals(topthreadsBean.getType(), "2")) {
            //H5
            if (!TextUtils.isEmpty(topthreadsBean.getUrl())) {
                Bundle bundle = new Bundle();
                bundle.putString("url", topthreadsBean.getUrl());
                jumpActivity(SystemWebActivity.class, bundle);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("tid", topthreadsBean.getTid());
            jumpActivity(NormalThreadActivity.class, bundle);
            HashMap<String, String> map = new HashMap<>();
            map.put("tid", topthreadsBean.getTid());
            if (FBean != null) {
                map.put("name", FBean.getName());
            }
            map.put("location", "版块内");
            MobclickAgent.onEvent(mActivity, "announcement_click", map);
        }
    }

    /**
     * 板块子版块点击
     *
     * @param index
     * @param subTypeBean
     */
    @Override
    public void onSubTab(int index, NewPlateInfoBean.FBean.SubtypesBean subTypeBean) {
        communitySubTypeLayoutItemClick(index, subTypeBean.getType(), subTypeBean.getFid());
    }

    /**
     * 点击排序
     *
     * @param mOrder
     */
    @Override
    public void onSort(String mOrder) {
        showSortPop();
    }

    /**
     * 初始化数据
     */
    private void init() {
        imgLayoutWidth = SharedPreferencesString.getInstances().getIntToKey("w_screen") - DensityUtil.dip2px(10);

        smileyBeanList = BaseHelper.getInstance().getListAll(SmileyBean.class);

        if (getArguments() != null) {
            fid2 = getArguments().getString("fid");
            newPlateInfoBean = (NewPlateInfoBean) getArguments().getSerializable("data");
            isShowFrome = getArguments().getBoolean("from", false);
            isShowType = getArguments().getBoolean("type", true);
        }
        FBean = newPlateInfoBean.getF();
        // A parent fid of "400" sets isGoodPrice, which sends tabs 1 and 2 to the category branch
        // of requestDatas.
        isGoodPrice = TextUtils.equals(FBean.getParentfid(), "400");
        pfid = FBean.getParentfid();
        localAdvList.clear();
        //本地广告
        localAdvList.addAll(AdvDataManager.getInstance().convertFromAdvertTheradsBean(fid2));
        orderby = FlyDaoManager.loadData("key_thread_list_sort_type", "lastpost");
    }

    //显示排序弹窗
    private void showSortPop() {
        if (sortPopupWindow == null) {
            sortPopupWindow = new BottomListPopupWindow(mActivity);
            sortPopupWindow.setDatas((position, data) -> {
                if (TextUtils.equals(data, "按回复时间")) {
                    orderby = "lastpost";
                    FlyDaoManager.addData("key_thread_list_sort_type", orderby);
                    addTopNewData();
                    EventBus.getDefault().post(new TagEvent(7));
                }
                if (TextUtils.equals(data, "按发帖时间")) {
                    orderby = "dateline";
                    FlyDaoManager.addData("key_thread_list_sort_type", orderby);
                    addTopNewData();
                    EventBus.getDefault().post(new TagEvent(7));
                }
                // 友盟统计
                Map<String, String> map = new HashMap<>();
                map.put("name", data);
                map.put("tabName", fname2);
                MobclickAgent.onEvent(mActivity, "notelist_note_sort", map);
            }, false, "按回复时间", "按发帖时间");
        }
        sortPopupWindow.showAtLocation(recyclerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * @param index
     * @param type
     * @param id
     */
    public void communitySubTypeLayoutItemClick(int index, int type, String id) {
        if (selectTypeIndex == index) {
            return;
        }
        selectTypeIndex = index;
        typeid = id;
        filterType = type;
        page = 1;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.measure(0, 0);
            swipeRefreshLayout.setRefreshing(true);
            addTopNewData();
            gotoTop();
        }
    }

    /**
     * 刷新
     */
    public void onRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.measure(0, 0);
            swipeRefreshLayout.setRefreshing(true);
            addTopNewData();
            gotoTop();
        }
    }

    /**
     * 滚动到顶部
     */
    public void gotoTop() {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                int childCount = layoutManager.getChildCount();
                if (childCount > 0) {
                    recyclerView.scrollToPosition(0);
                }
            }

        }
    }

    /**
     * The ad counts as visible when any of the first visibleCount children contains the ad frame.
     * If visible, the player moves back into the list when that frame is hidden, or else plays
     * muted. If not, it moves to the tiny window when allowed and not dismissed, or is muted while
     * playing.
     */
    private void checkVideoAdvVisible(RecyclerView recyclerView) {
        if (visibleCount <= 0 || closeVideoAdv) return;
        boolean isVisible = false;
        for (int i = 0; i < visibleCount; i++) {
            if (recyclerView == null || recyclerView.getChildAt(i) == null || recyclerView.getChildAt(i).findViewById(R.id.videoViewAdParent) == null) {
            } else {
                isVisible = true;
            }
        }
        if (jzvdVideo != null && !TextUtils.isEmpty(videoUrl)) {
            try {
                if (isVisible) {
                    //显示列表内广告
                    if (jzvdFullLayout.getVisibility() == View.GONE) {
                        showVideoFull();
                        jzvdTinyIsHide = false;
                    } else {
                        //如果未播放，尝试继续播放
                        if (jzvdVideo.currentState != 3 && jzvdVideo != null) {
                            //静音播放
                            jzvdVideo.setMuteMode(true);
                            jzvdVideo.startButton.performClick();
                        }
                    }
                } else {
                    //显示小窗口
                    if (videoTinyLayout.getVisibility() == View.GONE && !jzvdTinyIsHide && isToTinyWindow) {
                        showVideoTiny();
                    } else {
                        //如果正在播放，静音
                        if (jzvdVideo != null && jzvdVideo.currentState == 3) {
                            jzvdVideo.setMuteMode(true);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
    }

    /**
     * Video ads load their click URL (the hosted ad page for type "code") into a new WebView that
     * is not added to any layout, then route by jump type like clickList; without params nothing
     * else happens. Other styles go to JumpUtils with that URL.
     */
    @Override
    public void onClickAdv(AdvertBean bean) {
        if (getActivity() == null || getActivity().isDestroyed()) return;
        if (TextUtils.equals(bean.getStyle(), "video")) {
            String url;
            //正常链接和html类型
            if (TextUtils.equals(bean.getAdtype(), "code")) {
                url = HttpUrlUtils.HtmlUrl.HTML_ADV + bean.getId();
            } else {
                url = bean.getClicklink();
            }
            WebView webView = new WebView(FlyerApplication.getInstances());
            webView.loadUrl(url);

            AdvertBean.ParamsBean params = bean.getParams();
            if (params != null) {
                String h5link = params.getH5link();
                String jumptype = params.getJumptype();
                // 友盟统计
                Map<String, String> map = new HashMap<>();
                map.put("aid", String.valueOf(bean.getId()));
                MobclickAgent.onEvent(getActivity(), "flowAd_play", map);
                Bundle bundle = new Bundle();
                if (TextUtils.equals(jumptype, "1")) {
                    //跳外链
                    bundle.putString("video_url", params.getVideourl());
                    bundle.putString("video_imge", bean.getImg_path());
                    bundle.putString("url", h5link);
                    jumpActivity(VideoWebActivity.class, bundle);
                } else if (TextUtils.equals(jumptype, "3")) {
                    if (TextUtils.isEmpty(h5link)) {
                        bundle.putString("videourl", bean.getVideourl());
                    } else {
                        bundle.putString("videourl", h5link);
                    }
                    jumpActivity(PlayVideoActivity.class, bundle);
                } else {
                    //分发
                    String apptemplatetype = bean.getApptemplatetype();
                    String apptemplateid = bean.getApptemplateid();
                    JumpUtils.clickAdv(getActivity(), h5link, apptemplatetype, apptemplateid);
                }
            }
        } else {
            String url;
            //正常链接和html类型
            if (TextUtils.equals(bean.getAdtype(), "code")) {
                url = HttpUrlUtils.HtmlUrl.HTML_ADV + bean.getId();
            } else {
                url = bean.getClicklink();
            }
            String apptemplatetype = bean.getApptemplatetype();
            String apptemplateid = bean.getApptemplateid();
            JumpUtils.clickAdv(getActivity(), url, apptemplatetype, apptemplateid);
        }
    }

    /**
     * Stores the player and sizes for the video ad, takes the tiny-window views from the host when
     * it is a CommunitySubActivity, and reads the window settings: windowtime "8" gives 8 seconds,
     * while a value that does not parse gives 0 and no auto close.
     */
    @Override
    public void setJzvdStdAdvIngfo(String videoUrl, FrameLayout jzvdFullLayout, JzvdStd jzvdVideo, AdvertBean advInfo, int videoWidth, int videoHeight) {
        this.videoUrl = videoUrl;
        this.jzvdFullLayout = jzvdFullLayout;
        this.jzvdVideo = jzvdVideo;
        this.jzvdAdvInfo = advInfo;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;

        //绑定小窗口
        if (getActivity() instanceof CommunitySubActivity) {
            videoTinyLayout = ((CommunitySubActivity) getActivity()).getVideoTinyLayout();
            videoTinyContainer = ((CommunitySubActivity) getActivity()).getVideoTinyContainer();
        }
        // advInfo must not be null, since it is dereferenced here.
        if (jzvdAdvInfo.getParams() != null) {
            isToTinyWindow = !TextUtils.isEmpty(jzvdAdvInfo.getParams().getIswindow()) && !TextUtils.equals(jzvdAdvInfo.getParams().getIswindow(), "0");
            try {
                tinyWindowTime = Integer.parseInt(jzvdAdvInfo.getParams().getWindowtime());
            } catch (Exception e) {
                tinyWindowTime = 0;
            }

        }

    }

    /**
     * Marks the ad closed so later scroll checks skip it, lets the adapter hide it, hides the tiny
     * window, releases and drops the player, and cancels any pending auto close.
     */
    @Override
    public void closeVideoAdv() {
        closeVideoAdv = true;
        if (adapter != null) {
            adapter.setCloseVideoAdv();
            adapter.notifyDataSetChanged();
            videoTinyLayout.setVisibility(View.GONE);
            try {
                if (jzvdVideo != null) {
                    jzvdVideo.release();
                    jzvdVideo = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        removeTinyWindowHandler();
    }

    /**
     * 页面恢复时继续播放广告视频
     */
    private void onVideoResume() {
        if (videoIsClosed || jzvdVideo == null || TextUtils.isEmpty(videoUrl)) return;
        try {
            jzvdVideo.setUp(videoUrl, "", 1);
            //如果未播放，尝试继续播放
            if (jzvdVideo.currentState != 3) {
                jzvdVideo.startButton.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinds the player to the ad URL and presses start to pause it only when its state is 3.
     */
    private void onVideoPause() {
        if (videoIsClosed || jzvdVideo == null || TextUtils.isEmpty(videoUrl)) return;
        try {
            jzvdVideo.setUp(videoUrl, "", 1);
            //如果正在播放，那暂停
            if (jzvdVideo.currentState == 3) {
                jzvdVideo.startButton.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 出现小窗口，布局在外面
     */
    private void showVideoTiny() {
        removeTinyWindowHandler();
        ViewGroup parentView = (ViewGroup) jzvdVideo.getParent();
        parentView.removeView(jzvdVideo);
        videoTinyContainer.removeAllViews();
        videoTinyContainer.addView(jzvdVideo);

        if (!initTiny) {
            //固定小窗宽度，高度按视频比例计算
            int tinyVideoViewW = DensityUtil.dip2px(147);
            // Height keeps the video's aspect ratio with integer division: a 441px width and a
            // 1920x1080 video give 441 * 1080 / 1920 = 248px.
            int tinyVideoViewH = tinyVideoViewW * videoHeight / videoWidth;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(tinyVideoViewW, tinyVideoViewH);
            lp.setMargins(0, 0, DensityUtil.dip2px(16), DensityUtil.dip2px(128));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_END);

            videoTinyLayout.setLayoutParams(lp);
            videoTinyLayout.setClick(view -> onClickAdv(jzvdAdvInfo));
            videoTinyLayout.setClose(view -> closeVideoAdv());
            videoTinyLayout.setFull(view -> jzvdVideo.fullscreenButton.performClick());
            initTiny = true;
        }

        jzvdVideo.setUp(videoUrl, "", 1);
        jzvdVideo.setShowVolumeSwitch(false);
        //默认要关掉音乐
        if (!jzvdVideo.getMuteMode()) {
            jzvdVideo.ivVolumeSwitch.performClick();
        }
        videoTinyLayout.setVisibility(View.VISIBLE);
        jzvdFullLayout.setVisibility(View.GONE);
        if (tinyWindowTime > 0) {
            // tinyWindowTime is in seconds, so 8 schedules the close message 8000ms later.
            tinyWindowHandler.sendEmptyMessageDelayed(HANDLER_TINY, tinyWindowTime * 1000);
        }

    }

    /**
     * Drops a pending auto-close message so an old timer cannot hide a window that was reopened or
     * moved.
     */
    private void removeTinyWindowHandler() {
        if (tinyWindowHandler.hasMessages(HANDLER_TINY)) {
            tinyWindowHandler.removeMessages(HANDLER_TINY);
        }
    }


    /**
     * 从小窗口界面移回去（这里小窗标记消失了）
     */
    private void showVideoFull() {
        removeTinyWindowHandler();

        ViewGroup parentView = (ViewGroup) jzvdVideo.getParent();
        parentView.removeView(jzvdVideo);
        jzvdVideo.setUp(videoUrl, "", 1);
        if (jzvdFullLayout != null) {
            jzvdFullLayout.removeAllViews();
            jzvdFullLayout.addView(jzvdVideo);
            //默认要关掉音乐
            jzvdVideo.setMuteMode(true);
            jzvdVideo.setShowVolumeSwitch(true);
        }
        videoTinyLayout.setVisibility(View.GONE);
        jzvdFullLayout.setVisibility(View.VISIBLE);
        //如果未播放，尝试继续播放

        if (jzvdVideo.currentState != 3) {
            jzvdVideo.startButton.performClick();
        }

        //调整textureView大小
        FrameLayout.LayoutParams textureViewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        if (JZMediaManager.textureView != null || jzvdTinyIsHide) {
            JZMediaManager.textureView.setLayoutParams(textureViewParams);
        }

    }

    /**
     * 用户点击返回
     *
     * @return
     */
    public Boolean onBackPressed() {
        removeTinyWindowHandler();
        if (videoIsClosed || jzvdVideo == null || TextUtils.isEmpty(videoUrl)) {
            Jzvd.releaseAllVideos();
            return false;
        }
        try {
            //如果全屏就回到小窗口
            if (jzvdVideo.topContainer.getVisibility() == View.VISIBLE && videoTinyLayout.getVisibility() == View.VISIBLE) {
                jzvdVideo.backButton.performClick();
                return true;
            } else {
                jzvdVideo.setMuteMode(true);
                jzvdVideo.release();
                jzvdVideo = null;
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Jzvd.releaseAllVideos();
        }
        return false;
    }

}
