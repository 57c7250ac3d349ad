/*
 * Shows a two-column staggered feed of daily curated threads, with ads and an optional deal item
 * mixed in, and prompts logged-out users to sign in with one tap. A refresh or a scroll to the
 * bottom sets the page and calls loadChoiceData, whose shared callback rebuilds or extends
 * listBeans and notifies the adapter. After page 1 it also fetches freshly posted threads and
 * splices them in. Taps on cards either open a thread, ad or deal screen, or toggle a flower
 * through the server. When scrolling stops, the first unfinished ad video in view starts playing.
 * The sign-in path runs from the phone-number verification dialog through quick registration to
 * loginInit, which stores the user and broadcasts the result over EventBus.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.NewHomeChoiceAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.interfaces.OnItemSubClickListener;
import com.selmeria.zaltadex.adapters.vh.StaggeredGridHomeChoiceItemVH;
import com.selmeria.zaltadex.base.VerifyUtils;
import com.selmeria.zaltadex.callback.JsonAnalysis;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.dao.BaseHelper;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHelp;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.AdvDataManager;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.manager.ThreadDraftDataManager;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.manager.YueManager;
import com.selmeria.zaltadex.model.GoodPriceBean;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.model.entity.Attachments;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.model.entity.FriendsInfo;
import com.selmeria.zaltadex.model.entity.HomeChoiceBean;
import com.selmeria.zaltadex.model.entity.LoginBase;
import com.selmeria.zaltadex.model.entity.MyFavoriteBean;
import com.selmeria.zaltadex.model.entity.MyFrirends;
import com.selmeria.zaltadex.model.entity.MyThreadBean;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.model.user.FavoritesDataBean;
import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.ui.activity.login.LoginVideoActivity;
import com.selmeria.zaltadex.ui.activity.thread.FlyerChoiceActivity;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.activity.video.PlayVideoActivity;
import com.selmeria.zaltadex.ui.activity.web.VideoWebActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DateTimeUtil;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.JumpUtils;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WebViewUtils;
import com.selmeria.zaltadex.utils.tools.DataTools;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.selmeria.zaltadex.utils.tools.GsonTools;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.selmeria.zaltadex.utils.tools.Tools;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import de.greenrobot.event.EventBus;

import zaltadex.ideal.com.video.JZAndroidMedia;
import zaltadex.ideal.com.video.JZMediaManager;
import zaltadex.ideal.com.video.Jzvd;
import zaltadex.ideal.com.video.JzvdStd;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A fragment whose state (page number, has-next flag, ad cursor, item list) is shared by the
 * scroll listener, the refresh listener and the network callbacks, all of which run on the main
 * thread through the adapter it owns.
 */
public class NewHomeChoiceFragment extends BaseFragment {

    /**
     * Backing list shared with the adapter: day header entries, thread cards, inserted ads and the
     * deal card, in display order; every change here must be followed by an adapter notify.
     */
    List<ThreadRecyclerItem> listBeans = new ArrayList<>();
    /**
     * Page requested by loadChoiceData; 1 means a full reload that clears listBeans, higher values
     * append.
     */
    int page = 1;
    /**
     * Number of day blocks asked for per request: 2 for the first page and 1 for each later page,
     * reset inside loadChoiceData.
     */
    private int pageSize = 2;
    /**
     * Set from the last day block of each response; once it is false the adapter's load-more
     * footer is hidden.
     */
    boolean hesnext = true;
    /**
     * Built around the same list instance, so adding to listBeans is enough for the adapter to see
     * the items after a notify.
     */
    NewHomeChoiceAdapter adapter = new NewHomeChoiceAdapter(listBeans);
    private int firstVisibleItem = 0;
    private int lastVisibleItem = 0;
    private int visibleCount = 0;
    private boolean isLoading = true;
    /**
     * Assigned in initView; refreshing and the delayed stop callbacks check for null before using
     * it.
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must exist before the ad list is filled and refreshing runs, since refreshing does
        // nothing while swipeRefreshLayout is null.
        View v = inflater.inflate(R.layout.fragment_home_new_choice, container, false);
        initView(v);
        // The ads are reloaded here before the first request so that the page-1 callback has ads
        // to mix in between thread cards.
        advList.clear();
        advList.addAll(AdvDataManager.getInstance().convertFromAdvertHomeBean(true));
        refreshing();
        return v;
    }

    /**
     * 只是加载刚发布的话题帖子
     */
    final void loadNewThreadList() {
        // Requests the newly posted threads, which are merged into listBeans after the curated
        // page 1 has been laid out.
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=users&version=6&type=userdiyhomelist");
        boolean isSelf = false;
        // A logged-in user counts as new when the profile's isnew value exists; otherwise a stored
        // preference flag decides.
        if (UserManager.isLogin()) {
            //判断用户是否为新用户
            isSelf = StringTools.isExist(UserManager.getUserInfo().getIsnew()) ? true : false;
        } else {
            isSelf = SharedPreferencesString.getInstances().getBooleanToKey("not_login_new_user");
        }

        //deviceToken
        String deviceToken = "";
        // The push device token is read from the push agent's preference file, falling back to the
        // application's token; any failure leaves it as an empty string and the request still goes
        // out.
        try {
            deviceToken = FlyerApplication.getInstances().getSharedPreferences("PushAgent", Context.MODE_PRIVATE)
                    .getString("deviceToken", FlyerApplication.getUmDeviceToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addQueryStringParameter("isnew", isSelf ? "1" : "0");
        params.addQueryStringParameter("deviceid", deviceToken);
        params.addQueryStringParameter("platform", "Android");
        // Captured as a final copy so the anonymous callback can choose the insertion point.
        final boolean finalIsSelf = isSelf;
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                // Threads are read from the data.datalist path of the response; a null result
                // skips the merge.
                ListDataBean<MyThreadBean> listBean = JsonUtils.jsonToListData(result, "data,datalist", MyThreadBean.class);
                if (listBean != null) {
                    List<ThreadRecyclerItem> newThreadBeans = new ArrayList<>();
                    for (MyThreadBean bean : listBean.getDataList()) {
                        ThreadSubjectBean tsb = conversionData(bean);
                        tsb.setAdv(false);
                        tsb.setLocalAdv(false);
                        // Each new thread becomes a plain card with its ad flags cleared, so taps
                        // open the thread rather than an ad link.
                        ThreadRecyclerItem recyclerItem = new ThreadRecyclerItem(tsb, 0);
                        newThreadBeans.add(recyclerItem);
                    }
                    // Merges only when the feed already holds more than one entry and there is
                    // something to add, so an empty or failed page 1 is left as it is.
                    if (listBeans.size() > 1 && newThreadBeans.size() > 0) {

                        if (finalIsSelf) {
                            // For a new user the fresh threads go directly after the first entry,
                            // at the very top of the feed.
                            listBeans.addAll(1, newThreadBeans);
                        } else {
                            // For other users, finds the last entry after position 0 that carries
                            // a ctid and inserts just before it. Example: entries with ctid at
                            // positions 0 and 12 give max = 12, so the new threads land at 12,
                            // ahead of that entry.
                            int max = 0;
                            for (int i = 0; i < listBeans.size(); i++) {
                                ThreadRecyclerItem it = listBeans.get(i);
                                if (i != 0 && !TextUtils.isEmpty(it.getCtid())) {
                                    max = i;
                                }
                            }
                            // When no such entry exists past position 0, the threads go in at
                            // position 1 instead, the same place as for a new user.
                            if (max == 0) {
                                listBeans.addAll(max + 1, newThreadBeans);
                            } else {
                                listBeans.addAll(max, newThreadBeans);
                            }
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void applySkin() {
        // After a theme change the whole list is redrawn so every card picks up the new colors.
        super.applySkin();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshing() {
        if (swipeRefreshLayout != null) {
            // Measuring first makes the spinner show even when the layout has not been through a
            // layout pass yet.
            swipeRefreshLayout.measure(0, 0);
            swipeRefreshLayout.setRefreshing(true);
            // A full reload is started alongside the spinner, and the list is scrolled back to the
            // first item.
            loadRefresh();
            gotoTop();
        }
    }

    public void gotoTop() {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Scrolls only when the layout manager already holds child views, so an empty list is
            // not touched.
            if (layoutManager != null && layoutManager.getChildCount() > 0) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    private void initView(View rootView) {
        swipeRefreshLayout = rootView.findViewById(R.id.swipe);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // A pull gesture reuses the same reload path as refreshing, resetting to page 1.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            loadRefresh();

        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Remembers whether the last scroll step moved downward, so that reaching the end by
            // flinging back up does not trigger loading more.
            boolean isSlidingToLast = false;

            /**
             *
             * @param recyclerView
             * @param dx X轴的移动距离
             * @param dy Y轴的移动距离
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy of 0 counts as not downward.
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    //向上
                    isSlidingToLast = false;
                }
            }

            /**
             *
             * @param recyclerView
             * @param newState 当前滚动状态
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging and video checks run only when the list comes to rest, not on every
                // scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //当屏幕停止滚动
                    StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    if (manager != null) {

                        manager.invalidateSpanAssignments();//清除一下LayoutManager之前已经缓存好的和span相关的信息,避免出现错位
                        // A staggered grid reports one last visible position per column; the
                        // largest of them is compared with the last adapter index. Example:
                        // positions {18, 19} with 20 items give 19 == 19, so another page is
                        // loaded.
                        int[] last = manager.findLastVisibleItemPositions(new int[manager.getSpanCount()]);
                        if (getMaxElem(last) == manager.getItemCount() - 1 && isSlidingToLast) {
                            loadMore();
                        }
                        // Runs after every stop, whether or not more data was requested, so a
                        // video in view can start.
                        checkAutoPlayVideo();
                    }
                }
            }
        });
        // Two vertical columns; with GAP_HANDLING_NONE items are not moved between columns to
        // close gaps.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter.showBlackModel(true);
        adapter.setShowBottom(true);
        // The sub-click on a card toggles a flower; the size check guards against a position that
        // is no longer in the list, and ads and local ads are ignored.
        adapter.setOnItemSubClickListener(new OnItemSubClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (listBeans.size() > position) {
                    ThreadSubjectBean bean = listBeans.get(position).getThreadSubjectBean();
                    if (bean == null) {
                        return;
                    }
                    if (bean.isLocalAdv() || bean.isAdv()) {
                        return;
                    }
                    clickFllower(bean, position);
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The clicked view's tag holds the item type; 10 is a thread card (the same value
                // autoPlayVideo checks), and any other value is treated as a day header's more
                // button.
                int type = (int) view.getTag();
                if (type == 10) {
                    ThreadSubjectBean bean = listBeans.get(pos).getData();
                    if (bean == null) {
                        return;
                    }
                    // Ad cards branch on jumptype: "1" opens the web video page with the video
                    // URL, thumbnail and link; "3" plays the link, or the ad's own video URL when
                    // the link is empty; anything else goes to the generic ad jump with the
                    // template type and id.
                    if (bean.isLocalAdv() || bean.isAdv()) {
                        String h5Link = bean.getH5link();
                        String jumpType = bean.getJumptype();
                        Map<String, String> map = new HashMap<>();
                        map.put("aid", String.valueOf(bean.getId()));
                        // Each ad tap is logged with its id before any jump.
                        MobclickAgent.onEvent(getActivity(), "flowAd_play", map);
                        Bundle bundle = new Bundle();
                        if (TextUtils.equals(jumpType, "1")) {//直接播放详情
                            bundle.putString("video_url", bean.getVideos().getVideourl());
                            bundle.putString("video_imge", bean.getVideos().getThumbnail());
                            bundle.putString("url", h5Link);
                            jumpActivity(VideoWebActivity.class, bundle);
                        } else if (TextUtils.equals(jumpType, "3")) {//播放详情
                            if (TextUtils.isEmpty(h5Link)) {
                                bundle.putString("videourl", bean.getVideos().getVideourl());
                            } else {
                                bundle.putString("videourl", h5Link);
                            }
                            jumpActivity(PlayVideoActivity.class, bundle);
                        } else {
                            String templateType = bean.getApptemplatetype();
                            String templateId = bean.getApptemplateid();
                            JumpUtils.clickAdv(getActivity(), h5Link, templateType, templateId);
                        }
                        return;
                    }
                    // The deal card is not opened directly; it reopens HomeActivity with code 50.
                    if (bean.isGoodPrice()) {
                        FinalUtils.statisticalEvent(getActivity(), "index_priceInsert_click", "tid", bean.getTid());
                        Bundle bundle = new Bundle();
                        bundle.putInt("code", 50);
                        jumpActivity(HomeActivity.class, bundle);
                        return;
                    }

                    // Ordinary threads log their tid and the app version, then open the thread
                    // screen flagged as coming from the home feed.
                    Map<String, String> map = new HashMap<>(16);
                    map.put("tid", bean.getTid());
                    map.put("verson", Tools.getVersion());
                    FinalUtils.statisticalEvent(getActivity(), "index_choice_click", map);
                    //跳转帖子
                    Bundle bundle = new Bundle();
                    bundle.putString("tid", bean.getTid());
                    bundle.putBoolean("from_home", true);//点击了首页精选帖子
                    // Both branches open NormalThreadActivity with the same bundle, whatever
                    // isNormal returns.
                    if (bean.isNormal()) {
                        jumpActivity(NormalThreadActivity.class, bundle);
                    } else {
                        jumpActivity(NormalThreadActivity.class, bundle);
                    }
                } else {
                    //点击紧凑风格更多，进入往期精选列表
                    FinalUtils.statisticalEvent(getActivity(), "index_choiceMore_click", "date", DateTimeUtil.getDatetime(listBeans.get(pos).getTimeLine(), "yyyyMMdd"));
                    // The header's ctid selects which curated day the list screen opens, as a
                    // daily list (isWeekly false) on tab "1".
                    Bundle bundle = new Bundle();
                    bundle.putString("ctid", listBeans.get(pos).getCtid());
                    bundle.putBoolean("isWeekly", false);
                    bundle.putString("tab", "1");
                    jumpActivity(FlyerChoiceActivity.class, bundle);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        recyclerView.setAdapter(adapter);

    }

    /**
     * 自动加载视频
     * 播放的时候关闭轮播视频
     */
    private void autoPlayVideo(int first, int last) {
        // Scans positions from first up to, but not including, last, looking for the first thread
        // card whose video view is tagged "adv_video" and whose ad the adapter has not marked as
        // played to the end.
        for (int i = first; i < last; i++) {
            int type = adapter.getItemViewType(i);
            if (type == 10) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder instanceof StaggeredGridHomeChoiceItemVH) {
                    boolean isPlayComplete = adapter.isComplete(i);
                    JzvdStd videoView = ((StaggeredGridHomeChoiceItemVH) viewHolder).videoView;
                    // The tag check limits autoplay to ad videos; ordinary thread videos are never
                    // started here.
                    if (!isPlayComplete && videoView.getTag() != null && TextUtils.equals(videoView.getTag().toString(), "adv_video")) {
                        try {
                            // State 3 is passed over, so a player already in that state is not
                            // restarted; any other state releases every other player, installs a
                            // fresh media backend and starts this one.
                            if (videoView.currentState != 3) {
                                Jzvd.releaseAllVideos();
                                JZMediaManager.instance().jzMediaInterface = new JZAndroidMedia(getContext());
                                videoView.startVideo();
                                // The parent home fragment is told to stop its own carousel video
                                // so two players do not run at once.
                                if (getParentFragment() instanceof NewHomeFragment) {
                                    ((NewHomeFragment) getParentFragment()).onCloseVideo(true);
                                }
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The scan also stops at the first matching ad when it was not started, so
                        // at most one candidate is ever considered.
                        break;
                    }
                }
            }

        }
    }

    private int getMaxElem(int[] arr) {
        // Returns Integer.MIN_VALUE for an empty array; RecyclerView reports an empty column as -1
        // (NO_POSITION), which never wins unless every column is empty.
        int maxVal = Integer.MIN_VALUE;
        for (int i : arr) {
            if (i > maxVal) maxVal = i;
        }
        return maxVal;
    }


    private int getMinElem(int[] arr) {
        // Mirror of getMaxElem: Integer.MAX_VALUE on an empty array, and a -1 column would become
        // the minimum.
        int minVal = Integer.MAX_VALUE;
        for (int i : arr) {
            if (i < minVal) minVal = i;
        }
        return minVal;

    }

    private void clickFllower(ThreadSubjectBean bean, int position) {
        // Logged-out users get the login dialog instead of a request.
        if (UserManager.isLogin()) {
            if (bean == null) {
                return;
            }
            // A user cannot give a flower to their own post; the uid comparison decides this
            // before any request.
            if (UserManager.getUserInfo().getMember_uid().equals(bean.getAuthorid())) {
                ToastUtils.showToast("不能自己给自己送花");
                return;
            }
            // An isflower of "1" means a flower was already given, so this tap takes it back
            // through the delete endpoint; otherwise a new flower is sent.
            if (TextUtils.equals(bean.getIsflower(), "1")) {

                FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=threadoper&version=6&action=delflower");
                params.addBodyParameter("tid", bean.getTid());
                params.addBodyParameter("touid", bean.getAuthorid());
                params.addBodyParameter("pid", bean.getPid());
                XutilsHttp.Post(params, new StringCallback() {
                    @Override
                    public void flySuccess(String result) {
                        BaseBean baseBean = JsonUtils.jsonToBaseBean(result);
                        if (baseBean.isSuccessEquals1()) {
                            // On a confirmed removal the count goes down by one but never below 0,
                            // the flag goes to "0" and only that card is redrawn.
                            int flower = DataTools.getInteger(bean.getFlowers());
                            flower = flower - 1;
                            if (flower < 0) {
                                flower = 0;
                            }
                            bean.setIsflower("0");
                            bean.setFlowers(String.valueOf(flower));
                            if (adapter != null) {
                                adapter.notifyItemChanged(position);
                            }
                        } else {
                            ToastUtils.showToast(baseBean.getMessage());
                        }

                    }
                });
            } else {
                // Sending needs the form hash of the current session along with the thread, author
                // and post ids.
                FlyRequestParams params = new FlyRequestParams("/plugin.php?check2=check&appcan=appcan&id=floweregg:fegg&do=sendflower&feggsubmit=true&feggsubmit_btn=true&handlekey=sendlove");
                params.addBodyParameter("tid", bean.getTid());
                params.addBodyParameter("uid", bean.getAuthorid());
                params.addBodyParameter("pid", bean.getPid());
                params.addBodyParameter("formhash", UserManager.getFormhash());
                XutilsHttp.Post(params, new StringCallback() {
                    @Override
                    public void flySuccess(String result) {
                        BaseBean baseBean = JsonAnalysis.jsonToSendFlower(result);
                        // Success is reported by a code of "success" rather than the "1" used by
                        // the delete path, because this response is read by a different parser.
                        if ("success".equals(baseBean.getCode())) {
                            ToastUtils.showToast("送花成功");
                            if (adapter != null) {
                                // The count and flag are updated only when the adapter exists,
                                // then the same response is checked for a follow-up dialog.
                                int flower = DataTools.getInteger(bean.getFlowers());
                                flower = flower + 1;
                                bean.setIsflower("1");
                                bean.setFlowers(String.valueOf(flower));
                                adapter.notifyItemChanged(position);
                            }
                            isSendFlowerThreeHander(result);
                        } else {
                            ToastUtils.showToast(baseBean.getMessage());
                        }
                    }
                });
            }
        } else {
            DialogUtils.showLoginDialog(this, "flower");
        }

    }

    /**
     * 第三方送花处理
     */
    private boolean isSendFlowerThreeHander(String result) {
        // Looks at the raw response again; a code of "0" shows a dialog built from its msg and
        // appcanstr2 fields and returns true, anything else returns false.
        Map<String, String> map = GsonTools.getMap(result);
        if (map != null) {
            //判断信息
            String code = map.get("code");
            if (TextUtils.equals(code, "0")) {//弹框
                DialogUtils.textDialog(getActivity(), map.get("msg"),
                        map.get("appcanstr2"), true,
                        "", "", null, null);
                return true;
            }
        }
        return false;
    }

    private void loadRefresh() {
        // A reload always starts from page 1, which makes the callback clear the list and reset
        // the ad cursor.
        page = 1;
        loadChoiceData();

    }

    private void loadMore() {
        // The page is raised before the request, so the callback appends rather than replaces.
        page++;
        loadChoiceData();
    }

    private void loadChoiceData() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=collection&action=index&op=getalllists&version=6");
        params.addQueryStringParameter("page", page + "");
        // Logs the request before the page size is added, so the logged URL does not show
        // pagesize.
        Log.d("NewHome+Url", "" + params.toString());
        if (page == 1) {
            pageSize = 2;
        } else {
            pageSize = 1;
        }
        params.addQueryStringParameter("pagesize", String.valueOf(pageSize));
        if (page == 1) {
            // Page 1 goes through the local data manager under a fixed key, while later pages go
            // straight to the network; both report to the same stringCallback.
            LocalDataManager.getInstance().upLoadGetDataUrlTimeNoBack(params, "key_new_home_choice_list", 5, stringCallback);
        } else {
            XutilsHttp.Get(params, stringCallback);
        }
        // The first load-more (page 2) is when the sign-in prompt may appear, so it never
        // interrupts the initial screen.
        if (page == 2) {
            //首页弹窗
            showLoginDialog();
        }
    }

    private void showLoginDialog() {
        // A stored username means someone has signed in on this device before (loginInit stores
        // it), so no prompt is shown.
        String userName = FlyDaoManager.loadData("key_input_username");
        if (!TextUtils.isEmpty(userName)) {
            return;
        }

        //判断是否需要弹出提示
        int startupCount = SharedPreferencesString.getInstances().getIntToKey("start_up_count");
        // The counter lets the prompt appear while it is at most 1 and raises it by one each time.
        // Example: 0 → shown, stored 1; 1 → shown, stored 2; 2 → never again.
        if (startupCount <= 1 && !UserManager.isLogin()) {
            //第一次弹窗提示
            SharedPreferencesString.getInstances().savaToInt("start_up_count", startupCount + 1);
            SharedPreferencesString.getInstances().commit();
            //登录弹窗弹框
            initVerifyHome();
        }
    }

    public void showAginLoginDialog() {
        // Same username guard as showLoginDialog.
        String userName = FlyDaoManager.loadData("key_input_username");
        if (!TextUtils.isEmpty(userName)) {
            return;
        }

        //判断是否需要弹出提示
        int startupCount = SharedPreferencesString.getInstances().getIntToKey("start_up_count");
        // Any count up to 1000 allows one more prompt and then jumps past 1000, so this path
        // prompts once. Example: 2 → shown, stored 1002; later calls of either method find the
        // count too high.
        if (startupCount <= 1000 && !UserManager.isLogin()) {
            SharedPreferencesString.getInstances().savaToInt("start_up_count", startupCount + 1000);
            SharedPreferencesString.getInstances().commit();
            //登录弹窗弹框
            initVerifyHome();
        }
    }

    UMVerifyHelper umVerifyHelper;

    /**
     * Parses each token result; a parse failure is treated as no result and does nothing beyond
     * closing the dialog.
     */
    UMTokenResultListener umTokenResultListener = new UMTokenResultListener() {
        @Override
        public void onTokenSuccess(String result) {
            dismissDialog();
            UMTokenRet tokenRet;
            try {
                tokenRet = JSON.parseObject(result, UMTokenRet.class);
            } catch (Exception e) {
                e.printStackTrace();
                tokenRet = null;
            }
            // Code "600000" closes the verification page and registers with the token and verify
            // id; the analytics event follows the request.
            if (tokenRet != null && "600000".equals(tokenRet.getCode())) {
                String token = tokenRet.getToken();
                umVerifyHelper.quitLoginPage();
                String verifyId = umVerifyHelper.getVerifyId(getContext());
                quickregUser("YOUR_UMENG_APP_KEY", token, verifyId);
                //一键登录
                FinalUtils.statisticalEvent(getActivity(), "login_uverifyPop_go_click", "name", "首页");
            }
        }

        @Override
        public void onTokenFailed(String result) {
            dismissDialog();
            UMTokenRet tokenRet;
            try {
                tokenRet = JSON.parseObject(result, UMTokenRet.class);
            } catch (Exception e) {
                e.printStackTrace();
                tokenRet = null;
            }
            // "700001" (switch to other login) opens the video login screen, and "700000" (closed)
            // is only logged.
            if (tokenRet != null && "700001".equals(tokenRet.getCode())) {
                jumpActivity(LoginVideoActivity.class);
                FinalUtils.statisticalEvent(getActivity(), "login_uverifyPop_switch", "name", "首页");
            } else if (tokenRet != null && "700000".equals(tokenRet.getCode())) {
                FinalUtils.statisticalEvent(getActivity(), "login_uverifyPop_close", "name", "首页");
            }
        }
    };

    private void initVerifyHome() {
        // The helper drives the verification dialog: it asks this fragment to style the page and
        // reports failures back here; successful tokens and the no-verification case are left
        // empty.
        new VerifyUtils(getActivity(), new VerifyUtils.Verifyable() {
            @Override
            public void initVerifyPageUI(UMVerifyHelper mHelper) {
                //用户界面
                initVerifyHomePage(mHelper);
            }

            @Override
            public void onTokenSuccess(String code, String token, String userInfo) {
            }

            @Override
            public void onTokenFailed(String code) {
                dismissDialog();
                // Uses the same code mapping as umTokenResultListener: "700001" opens the video
                // login screen, "700000" logs the close.
                if (TextUtils.equals("700001", code)) {
                    jumpActivity(LoginVideoActivity.class);
                    FinalUtils.statisticalEvent(getActivity(), "login_uverifyPop_switch", "name", "首页");
                } else if (TextUtils.equals("700000", code)) {
                    FinalUtils.statisticalEvent(getActivity(), "login_uverifyPop_close", "name", "首页");
                }
            }

            @Override
            public void noVerify() {
            }
        });
    }

    /**
     * 处理登录结果，成功后保存用户信息
     */
    public void loginInit(LoginBase loginBase) {
        // A null result is ignored quietly, with no toast.
        if (loginBase == null) {
            return;
        }

        UserBean bean = loginBase.getVariables();
        //验证是否成功
        String code = "";
        String msg = "";
        // A missing message object leaves code and msg empty instead of throwing, which sends the
        // error branch to the generic toast.
        try {
            msg = loginBase.getMessage().getMessage();
            code = loginBase.getMessage().getCode();
        } catch (Exception e) {

        }
        // Either the message code passes DataUtils.loginIsOK, or the user block reports success
        // with a member uid; both count as a login.
        if (DataUtils.loginIsOK(code) || (StringTools.isExistTrue(bean.getSuccess()) && StringTools.isExist(bean.getMember_uid()))) {
            // Storing the username here is what later silences showLoginDialog and
            // showAginLoginDialog.
            FlyDaoManager.addData("key_input_username", bean.getMember_username());
            SharedPreferencesString.getInstances().saveUserinfo(bean);
            //数据统计
            MobclickAgent.onProfileSignIn(bean.getMember_uid());
            YueManager.getInstance().initUserReadIds();
            //好有列表，收藏版块
            requestFriends();
            requestFavorite();
            //显示提示消息
            ToastUtils.loginToast(bean.getGroupname(), bean.getMember_username());
            //草稿
            ThreadDraftDataManager.getInstance().pullNetThreadDraftAll();
        } else {
            //登录失败

            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showToast(msg);
            } else {
                ToastUtils.onErr();
            }
        }
    }

    /*****
     *  快速注册登录
     *****/
    public void quickregUser(String appId, String token, String tradeNumber) {
        // The progress dialog is closed in flyFinished, which runs whatever the outcome.
        showDialog();
        //清理一下cookie 防止数据错乱
        XutilsHelp.clearCookie();
        UserInfoManager.getInstance().quickOneClickRegUserNotCard(appId, token, tradeNumber, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                // Only a response with success "1" is parsed into a login; a null parse result
                // ends silently.
                if (JsonAnalysis.isSuccessEquals1(result)) {
                    LoginBase bean = JsonAnalysis.getBean(result, LoginBase.class);
                    if (bean == null) {
                        return;
                    }
                    loginInit(bean);
                } else {
                    //登录失败
                    ToastUtils.showToast(JsonAnalysis.getMessage(result));
                }
            }

            @Override
            public void flyFinished() {
                super.flyFinished();
                dismissDialog();
            }
        });
    }

    /**
     * 获取朋友列表的数据
     */
    private void requestFriends() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=friend");
        // Asks for page 1 with up to 2500 friends in one go, and stores whatever list comes back
        // in the local database.
        params.addQueryStringParameter("page", String.valueOf(1));
        params.addQueryStringParameter("pagesize", String.valueOf(2500));

        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                try {
                    MyFrirends friends = JsonAnalysis.getFriends(result);
                    // Any missing layer of the response ends the callback without touching the
                    // stored friends.
                    if (friends == null || friends.getVariables() == null || friends.getVariables().getList() == null) {
                        return;
                    }
                    BaseHelper.getInstance().saveListAll(friends.getVariables().getList(), FriendsInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Forum favorites with a non-empty id from the latest fetch, sent inside the login event.
     */
    List<MyFavoriteBean> favList = new ArrayList<>();

    private void requestFavorite() {
        UserInfoManager.getInstance().requestFavorite(false, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                FavoritesDataBean allBean = GsonTools.jsonToBaseDataBean(result, FavoritesDataBean.class);
                if (allBean != null) {
                    List<MyFavoriteBean> list = new ArrayList<>();
                    //版块
                    List<MyFavoriteBean> bankuai = allBean.getForums();
                    // Only forum entries are taken; entries without an id are dropped.
                    if (bankuai != null && bankuai.size() != 0) {
                        for (MyFavoriteBean fav : bankuai) {
                            if (StringTools.isExist(fav.getId())) {
                                list.add(fav);
                            }
                        }
                    }
                    // The list is replaced rather than added to, so repeated logins do not pile up
                    // duplicates.
                    favList.clear();
                    favList.addAll(list);

                    loginBack();
                }
            }

            @Override
            public void flyError() {
                // A failed fetch still finishes the login, with favList unchanged from before.
                super.flyError();
                //获取收藏失败
                loginBack();
            }
        });
    }

    private void loginBack() {
        //登录成功
        TagEvent event = new TagEvent(4);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) favList);
        event.setBundle(bundle);
        EventBus.getDefault().post(event);
        EventBus.getDefault().post(UserManager.getUserInfo());
    }

    public void initVerifyHomePage(UMVerifyHelper mHelper) {
        // Earlier XML and view configs are removed before new ones are added, so calling this
        // again does not stack layouts.
        mHelper.removeAuthRegisterXmlConfig();
        mHelper.removeAuthRegisterViewConfig();
        mHelper.setUIClickListener((code, context, data) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Code "700002" is a checkbox tap; when the box is left unchecked the user is
                // reminded to accept the agreements.
                if (code.equals("700002")) {  //用户点击 checkbox，返回的 jsonObject 中 isChecked 字段表示当前是否被选择
                    boolean isChecked = jsonObject.getBoolean("isChecked");
                    if (!isChecked) {
                        ToastUtils.showToast("请阅读并勾选页面协议");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        mHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.layout_card_coupon_h, new UMAbstractPnsViewDelegate() {


                    @Override
                    public void onViewCreated(View view) {
                    }
                })
                .build());
        // The dialog width comes from the screen width in pixels, converted to dp for
        // setDialogWidth; if no window manager is found the width stays 0.
        int width = 0;
        WindowManager wm = (WindowManager) FlyerApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels; // 屏幕宽度（像素）
            int screenHeight = dm.heightPixels; // 屏幕高度（像素）
        }
        // Colors, images and the status bar follow the night-theme flag, with the agreement page's
        // bar matching the top bar; the privacy box starts unchecked.
        mHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setAppPrivacyOne("《飞客服务协议》", WebViewUtils.addFromAppUrl(HttpUrlUtils.HtmlUrl.FLYER_PROTOCOL))
                .setAppPrivacyColor(Color.parseColor("#959FA9"), Color.parseColor("#0062E6"))
                .setAppPrivacyTwo("《隐私政策》", WebViewUtils.addFromAppUrl(HttpUrlUtils.HtmlUrl.FLYER_PRIVACY))
                .setPrivacyBefore("登录注册即代表同意")
                .setPrivacyEnd("")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setUncheckedImgPath("cb_no")
                .setCheckedImgPath("cb_yes")
                .setLogBtnToastHidden(true)
                .setNavHidden(false)
                .setNavText("")
                .setNavColor(FlyerApplication.isThemeNight ? Color.parseColor("#33373E") : Color.WHITE)
                .setNavReturnImgPath(FlyerApplication.isThemeNight ? "icon_post_del_night" : "icon_post_del")
                /*
                 * 隐私协议webview界面
                 * setWebNavColor和setNavColor设置颜色一致
                 */
                .setWebNavColor(FlyerApplication.isThemeNight ? Color.parseColor("#33373E") : Color.WHITE)
                /*
                 * 设置状态栏背景颜色及白底黑字
                 */
                .setStatusBarColor(FlyerApplication.isThemeNight ? Color.parseColor("#33373E") : Color.WHITE)
                .setLightColor(FlyerApplication.isThemeNight ? false : true)//文字颜色
                /*
                 * 以下为授权页号码栏参数配置
                 */
                .setNumberColor(FlyerApplication.isThemeNight ? Color.parseColor("#959FA9") : Color.parseColor("#051039")) //设置号码栏字体颜色
                .setNumberSize(32) // 设置号码栏字体大小
                .setNumberLayoutGravity(Gravity.CENTER_HORIZONTAL)//设置号码栏居中对齐
                .setNumFieldOffsetY(40)
                .setLogoHidden(false)
                .setSloganText(" ")
                .setSloganHidden(true)//slogan文本布局是否隐藏
                /*
                 * 以下为授权页登录按钮参数配
                 */
                .setLogBtnHeight(50) // 设置登录按钮的高度
                .setLogBtnMarginLeftAndRight(26) //登录按钮的左右边距
                .setLogBtnTextSize(16)
                .setLogBtnBackgroundPath("btn_login_blue") // 设置登录按钮的背景图片
                .setLogBtnText("一键登录") // 设置登录按钮的文字
                .setLogBtnOffsetY(120)
                .setSwitchAccText("其他方式登录")
                .setSwitchAccTextColor(Color.parseColor("#959FA9"))
                .setSwitchOffsetY(200)
                .setDialogBottom(true)
                .setDialogHeight(375)
                .setDialogWidth(DensityUtil.px2dip(width))
                .setPageBackgroundPath(FlyerApplication.isThemeNight ? "alert_bg_night" : "alert_bg")
                .create());
    }


    StringCallback stringCallback = new StringCallback() {
        @Override
        public void flySuccess(String result) {
            // Day blocks come from the data path; each block with a thread list adds a header
            // entry followed by its thread cards.
            ListDataBean<HomeChoiceBean> listBean = JsonUtils.jsonToListData(result, "data", HomeChoiceBean.class);
            int newcount = 0;
            if (!DataUtils.isEmpty(listBean.getDataList())) {

                // Clearing happens only on page 1 and only when data arrived, so an empty reload
                // keeps the old feed on screen.
                if (page == 1) {
                    advIndex = 0;
                    listBeans.clear();
                }
                for (int i = 0; i < listBean.getDataList().size(); i++) {
                    HomeChoiceBean it = listBean.getDataList().get(i);
                    if (it.getThreadlist() != null) {
                        // The header entry has no thread bean; it carries the day, the ctid used
                        // by the more button and whether that day is today.
                        ThreadRecyclerItem choice = new ThreadRecyclerItem(null, 0);
                        choice.setTimeLine(it.getDailydate());
                        choice.setCtid(it.getCtid());
                        ThreadSubjectBean bean = new ThreadSubjectBean();
                        // The header's mark text is copied from the thread at the same index as
                        // the block when that thread exists.
                        if (it.getThreadlist().size() > i) {
                            bean.setMarkdesc(it.getThreadlist().get(i).getMarkDesc());
                        }
                        choice.setData(bean);
                        choice.setToday(DataUtils.isSameDay(it.getDailydate()));
                        listBeans.add(choice);
                        for (int x = 0; x < it.getThreadlist().size(); x++) {
                            ThreadSubjectBean bean1 = conversionData(it.getThreadlist().get(x));
                            bean1.setAdv(false);
                            bean1.setLocalAdv(false);
                            // Threads flagged as blacklisted are left out of the feed, though they
                            // still count toward ad spacing.
                            if (!StringTools.isExistTrue(bean1.getInblacklist())) {
                                ThreadRecyclerItem recyclerItem = new ThreadRecyclerItem(bean1, 0);
                                listBeans.add(recyclerItem);
                            }
                            //插入广告
                            if (x % 9 == 0 && x != 0 && advList.size() > advIndex) {
                                ThreadSubjectBean advData = advList.get(advIndex);
                                ThreadRecyclerItem recyclerItem = new ThreadRecyclerItem(advData, 0);
                                listBeans.add(recyclerItem);
                                advIndex++;
                            }
                        }
                        // The flag is overwritten by each block, so the last block of the response
                        // decides whether more pages exist.
                        hesnext = it.getThreadlist().size() > 0 ? true : false;
                    }
                }
                // When deals are enabled, the first stored deal is turned into a card and put at
                // position 5, but only when the list already holds more than five entries; this
                // runs on every non-empty load, later pages included.
                if (LocalDataManager.getInstance().isShowGoodPrice()) {
                    //加载本地的爆料信息
                    //精选，在 5 后
                    String local = FlyDaoManager.loadData("key_good_price_home_list_adv");
                    ListDataBean<GoodPriceBean> localData = JsonUtils.jsonToListData(local, "data", GoodPriceBean.class);
                    List<GoodPriceBean> goodPriceList = localData.getDataList();
                    if (goodPriceList != null && goodPriceList.size() > 0) {
                        ThreadSubjectBean goodPriceBean = conversionData(goodPriceList.get(0));
                        goodPriceBean.setAdv(false);
                        goodPriceBean.setLocalAdv(false);
                        ThreadRecyclerItem recyclerItem = new ThreadRecyclerItem(goodPriceBean, 0);
                        if (listBeans.size() > 5) {
                            listBeans.add(5, recyclerItem);
                        }
                    }
                }

            }
            if (adapter != null) {
                //没有下一页，就去掉底部的加载下一页
                if (!hesnext) {
                    adapter.setLoadMore(false);
                }
                adapter.notifyDataSetChanged();
            }
            //一秒后，自动停止刷新
            new Handler().postDelayed(() -> {
                swipeRefreshLayout.setRefreshing(false);
            }, 1000);

            //显示更新了多少个帖子提示
            if (page == 1 && listBeans.size() > 0) {
                int index = 0;
                String lastTid = SharedPreferencesString.getInstances().getStringToKey("home_choice_list_last_id");
                for (int i = 0; i < listBeans.size(); i++) {
                    ThreadRecyclerItem one = listBeans.get(i);
                    if (one != null && one.getThreadSubjectBean() != null) {
                        if (TextUtils.equals(one.getThreadSubjectBean().getTid(), lastTid)) {
                            newcount = index;
                            break;
                        } else {
                            // The first entry with a thread bean is saved as the new top, unless
                            // it matches the stored one, in which case the loop stops at once with
                            // a count of 0.
                            if (index == 0) {
                                SharedPreferencesString.getInstances().savaToString("home_choice_list_last_id", one.getThreadSubjectBean().getTid());
                                SharedPreferencesString.getInstances().commit();
                            }
                            index++;
                        }
                    }
                }

                //请求最新发布的帖子
                loadNewThreadList();
            }
            // When the stored tid is not found, newcount stays 0 and no toast is shown.
            if (newcount > 0) {
                ToastUtils.showToast("为你更新" + newcount + "条内容");
            }
        }

        @Override
        public void flyFinished() {
            super.flyFinished();
            new Handler().postDelayed(() -> {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 1000);
        }


        @Override
        public void flyError() {
            super.flyError();
            // On failure the load-more footer is hidden so the list stops asking for pages.
            if (adapter != null) {
                adapter.setLoadMore(false);
                adapter.notifyDataSetChanged();
            }
            //一秒后，自动停止刷新
            new Handler().postDelayed(() -> {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 1000);

        }
    };

    /**
     * 数据转换
     */
    private ThreadSubjectBean conversionData(MyThreadBean item) {
        ThreadSubjectBean bean = new ThreadSubjectBean();
        // A null source gives an empty bean rather than null, so callers can set flags on it
        // directly.
        if (item == null) {
            return bean;
        }
        bean.setTid(item.getTid());
        bean.setTitle(item.getSubject());
        bean.setAdv(false);
        bean.setSubject(item.getSubject());
        bean.setMarkdesc(item.getMarkDesc());
        List<String> images = new ArrayList<>();
        // Picks a single image: the pushed picture first, else the first new-style attachment,
        // else the first old attachment; only attachments supply width and height.
        if (StringTools.isExist(item.getPushedaid_pic())) {
            images.add(item.getPushedaid_pic());
        } else if (item.getAttachments_new() != null && item.getAttachments_new().size() > 0) {
            Attachments slides = item.getAttachments_new().get(0);
            if (slides != null) {
                images.add(slides.getImageurl());
                // Width and height are parsed as integers; a value that is missing or not a number
                // leaves both unset while the image URL is still used.
                try {
                    bean.setImageW(Integer.valueOf(slides.getMwidth()));
                    bean.setImageH(Integer.valueOf(slides.getMheight()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (item.getAttachments() != null && item.getAttachments().size() > 0) {
            Attachments slides = item.getAttachments().get(0);
            if (slides != null) {
                images.add(slides.getImageurl());
                try {
                    bean.setImageW(Integer.valueOf(slides.getMwidth()));
                    bean.setImageH(Integer.valueOf(slides.getMheight()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        bean.setPid(item.getPid());
        bean.setIsflower(item.getIsflower());
        bean.setAttachments(images);
        bean.setFlowers(item.getFlowers());
        bean.setAuthor(item.getAuthor());
        bean.setAuthorid(item.getAuthorid());
        bean.setAvatar(item.getAvatar());
        return bean;

    }


    private ThreadSubjectBean conversionData(GoodPriceBean bean) {
        ThreadSubjectBean subjectBean = new ThreadSubjectBean();
        if (bean == null) {
            return subjectBean;
        }
        subjectBean.setTid(bean.getTid());
        subjectBean.setTitle(bean.getSubject());
        // Marks the card as a deal, which sends taps to HomeActivity instead of a thread.
        subjectBean.setGoodPrice(true);
        subjectBean.setSubsubject(bean.getSubsubject());
        subjectBean.setSubject(bean.getSubject());
        // The cover image is passed through StringTools.notHostImage before it is stored.
        subjectBean.setCoverimage(StringTools.notHostImage(bean.getCoverimage()));
        subjectBean.setGoods_comment(bean.getGoods_platform());
        subjectBean.setGoods_platform(bean.getGoods_platform());
        subjectBean.setGoods_status(bean.getGoods_status());
        return subjectBean;
    }

    /**
     * Ads loaded in onCreateView, taken in order by the page callback.
     */
    List<ThreadSubjectBean> advList = new ArrayList<>();
    /**
     * Position of the next ad to insert; it resets to 0 on each page-1 load and keeps counting
     * across later pages.
     */
    int advIndex = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen re-checks which ad video in view should play.
        checkAutoPlayVideo();
    }

    private void checkAutoPlayVideo() {
        StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        if (manager != null) {

            // Stale column data is dropped so the visible positions reported next match the
            // current layout.
            manager.invalidateSpanAssignments();//清除一下LayoutManager之前已经缓存好的和span相关的信息,避免出现错位
            int[] firstVisibleItems = null;

            firstVisibleItems = manager.findFirstVisibleItemPositions(new int[manager.getSpanCount()]);
            int[] last = manager.findLastVisibleItemPositions(new int[manager.getSpanCount()]);
            int maxElem = getMaxElem(last);
            int minElem = getMinElem(firstVisibleItems);

            // visibleCount spans from the smallest first position to the largest last one across
            // both columns. Example: first {4, 5} and last {11, 12} give 12 − 4 + 1 = 9.
            visibleCount = maxElem - minElem + 1;

            // The largest last position is passed as the exclusive end, so the scan covers
            // positions from minElem to maxElem − 1.
            autoPlayVideo(minElem, maxElem);

        }
    }
}
