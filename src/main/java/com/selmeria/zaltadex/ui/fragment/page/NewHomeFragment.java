/*
 * Builds the home tab: a tab strip over a pager, a top banner video and a new-user coupon entry.
 * onCreateView wires the views and then starts two asynchronous requests: the home-tab answer
 * fills the pager through initPage, and the banner answer may start the video through
 * showTopVideo. The pager always has choice, find and dynamic pages, plus topic and brand pages
 * only when the answer has usable entries, so it holds three to five pages. typeModeList and
 * pageFragments are filled together and stay index-aligned. selectPage, refreshing and applySkin
 * find pages by their class in that list, not by a fixed index.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PagerIndicatorAdapter2;
import com.selmeria.zaltadex.base.CallBack;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.manager.AdvDataManager;
import com.selmeria.zaltadex.manager.AdvertStatisticsManager;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.HomeTabBean;
import com.selmeria.zaltadex.model.TypeMode;
import com.selmeria.zaltadex.model.entity.AdvertBean;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.ui.activity.card.CardRollActivity;
import com.selmeria.zaltadex.ui.activity.messagecenter.MessageCenterActivity;
import com.selmeria.zaltadex.ui.activity.search.ThreadSearchActivity2;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.view.PagerSlidingTabStrip;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zaltadex.ideal.com.video.Jzvd;
import zaltadex.ideal.com.video.JzvdStd;

/**
 * 首页 tab：顶部搜索和消息入口、首页横幅视频、新人领券入口，下面是精选 / 发现 / 专题 / 品牌 / 动态几页
 * (专题、品牌有栏目数据时才有)。
 * 横幅视频只在已缓存(WiFi 下预下载)时播放；列表里的视频开播、本视频播完或点关闭时收起。
 */
public class NewHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These are logical page ids for selectPage, not pager indexes. Topic and brand pages may sit
     * between find and dynamic, so dynamic can be at pager index 2, 3 or 4.
     */
    public static final int PAGE_CHOICE = 0;
    public static final int PAGE_FIND = 1;
    public static final int PAGE_DYNAMIC = 2;

    /**
     * Key under which AdvDataManager looks up the home banner advert that showTopVideo reads.
     */
    private static final String KEY_HOME_BANNER = "key_home_banner_data";
    private static final String KEY_HOME_TAB = "key_flyer_home_tab";

    View rootView;
    View videoTopLayout;
    JzvdStd videoTop;
    View receiveCardLayout;
    TextView tvReceiveCard;
    PagerSlidingTabStrip tabStrip;
    ViewPager viewPager;

    /** 横幅视频是否开始播放过 */
    boolean videoIsPlayed = false;

    /**
     * Tab titles and page fragments at matching indexes. initPage clears and refills both
     * together, and the tab click handler reads a title by the clicked pager position.
     */
    private final List<TypeMode> typeModeList = new ArrayList<>();
    private final List<Fragment> pageFragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_new, container, false);
        videoTopLayout = rootView.findViewById(R.id.fl_video_top);
        videoTop = rootView.findViewById(R.id.jz_video_top);
        receiveCardLayout = rootView.findViewById(R.id.ll_receive_card);
        tvReceiveCard = rootView.findViewById(R.id.tv_receive_card);
        tabStrip = rootView.findViewById(R.id.home_tab_strip);
        viewPager = rootView.findViewById(R.id.home_view_pager);

        // The fragment itself handles every click, and onClick switches on the view id.
        rootView.findViewById(R.id.tv_home_search).setOnClickListener(this);
        rootView.findViewById(R.id.fl_home_message).setOnClickListener(this);
        rootView.findViewById(R.id.iv_video_top_close).setOnClickListener(this);
        receiveCardLayout.setOnClickListener(this);

        // Both requests answer asynchronously and the view is returned first, so the pager has no
        // adapter until initPage runs.
        loadHomeTab();
        loadTopVideo();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info is read fresh on every resume, so a login or coupon claim made on another
        // screen shows here on return.
        showReceiveCard();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passing true only hides the banner and skips release, so the player is not released.
        // When the fragment is shown again the coupon entry is rechecked, but the banner is not
        // reopened.
        if (hidden) {
            onCloseVideo(true);
        } else {
            showReceiveCard();
        }
    }

    /**
     * 专题与品牌页的栏目来自启动时缓存的首页 TAB 栏目(LocalDataManager，key_flyer_home_tab)。首次启动时启动页的
     * 这一请求可能还没回来：没有缓存时等这次回答再建各页(取不到时不带这两页)
     */
    private void loadHomeTab() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?action=index&module=collection&op=home&version=6");
        // The callback can arrive after the fragment has left its activity. isAdded guards
        // initPage, which needs the child fragment manager and the pager.
        LocalDataManager.getInstance().upLoadGetDataUrlTimeNoBack(params, KEY_HOME_TAB, 5, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                if (isAdded()) {
                    initPage(result);
                }
            }

            @Override
            public void flyError() {
                // An error still builds the pager, passing null as the answer, so the fixed pages
                // appear even without one.
                super.flyError();
                if (isAdded()) {
                    initPage(null);
                }
            }
        });
    }

    /**
     * Rebuilds both lists from scratch, so a second call replaces every page. The order is choice,
     * find, optional topic, optional brand, dynamic. For example, two topic entries and no brand
     * entries give four tabs: choice, find, topic, dynamic.
     */
    private void initPage(String homeTab) {
        typeModeList.clear();
        pageFragments.clear();
        typeModeList.add(new TypeMode().setName("精选"));
        pageFragments.add(new NewHomeChoiceFragment());
        typeModeList.add(new TypeMode().setName("发现"));
        pageFragments.add(HomeFindFragment.newInstance());
        ArrayList<HomeTabBean> topics = new ArrayList<>();
        // A topic entry counts only when it is non-null with a non-empty ctid. All kept entries go
        // to one topic page as its data argument.
        for (HomeTabBean bean : JsonUtils.jsonToListData(homeTab, "data", HomeTabBean.class).getDataList()) {
            if (bean != null && !TextUtils.isEmpty(bean.getCtid())) {
                topics.add(bean);
            }
        }
        if (!topics.isEmpty()) {
            typeModeList.add(new TypeMode().setName("专题"));
            pageFragments.add(withData(new HomeTopicFragment(), topics));
        }
        ArrayList<HomeTabBean> brands = new ArrayList<>();
        for (HomeTabBean bean : JsonUtils.jsonToListData(homeTab, "diylistdata", HomeTabBean.class).getDataList()) {
            // A brand entry counts when it has a diyurl or a diyname; either one is enough.
            if (bean != null && (!TextUtils.isEmpty(bean.getDiyurl()) || !TextUtils.isEmpty(bean.getDiyname()))) {
                brands.add(bean);
            }
        }
        if (!brands.isEmpty()) {
            typeModeList.add(new TypeMode().setName("品牌"));
            pageFragments.add(withData(new HomeBrandFragment(), brands));
        }
        typeModeList.add(new TypeMode().setName("动态"));
        pageFragments.add(new HomeDynamicFragment());

        PagerIndicatorAdapter2 adapter = new PagerIndicatorAdapter2(getChildFragmentManager(), pageFragments, typeModeList);
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so once built every page stays alive while
        // the user swipes.
        viewPager.setOffscreenPageLimit(pageFragments.size());
        viewPager.setCurrentItem(0);
        tabStrip.setShouldExpand(true);
        tabStrip.setViewPager(viewPager);
        // The click only logs an analytics event carrying the tab title, read from typeModeList at
        // the clicked position.
        tabStrip.setOnTabClickListener(position -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("navname", typeModeList.get(position).getName());
            MobclickAgent.onEvent(getActivity(), "index_mainNav_click", map);
            return true;
        });
    }

    /**
     * Hands the filtered entries to a page as its serializable data argument. It runs before the
     * adapter adds the page, while setting arguments is still allowed.
     */
    private static Fragment withData(Fragment fragment, ArrayList<HomeTabBean> data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 切到首页的某一页：PAGE_CHOICE 精选，PAGE_FIND 发现，PAGE_DYNAMIC 动态
     */
    public void selectPage(int page) {
        // Before onCreateView the pager is null and nothing happens. Before the tab answer,
        // pageFragments is empty, so the loop matches nothing and the page stays put.
        if (viewPager == null) {
            return;
        }
        // Searches by class because the index of find and dynamic depends on which optional pages
        // exist. For example, PAGE_DYNAMIC with both topic and brand pages present lands on index
        // 4.
        for (int i = 0; i < pageFragments.size(); i++) {
            Fragment fragment = pageFragments.get(i);
            if ((page == PAGE_CHOICE && fragment instanceof NewHomeChoiceFragment)
                    || (page == PAGE_FIND && fragment instanceof HomeFindFragment)
                    || (page == PAGE_DYNAMIC && fragment instanceof HomeDynamicFragment)) {
                viewPager.setCurrentItem(i);
                return;
            }
        }
    }

    /**
     * 刷新当前页并回到顶部
     */
    public void refreshing() {
        // The size check also covers the time before initPage, when the list is empty while the
        // current item is 0.
        if (viewPager == null || viewPager.getCurrentItem() >= pageFragments.size()) {
            return;
        }
        Fragment fragment = pageFragments.get(viewPager.getCurrentItem());
        // Only the three fixed page types respond; a topic or brand page is left as it is.
        if (fragment instanceof NewHomeChoiceFragment) {
            ((NewHomeChoiceFragment) fragment).refreshing();
        } else if (fragment instanceof HomeFindFragment) {
            ((HomeFindFragment) fragment).gotoTop();
            ((HomeFindFragment) fragment).refreshing();
        } else if (fragment instanceof HomeDynamicFragment) {
            ((HomeDynamicFragment) fragment).headerRefreshing();
        }
    }

    @Override
    public void applySkin() {
        super.applySkin();
        // Passes the skin change to every page that is a BaseFragment, including off-screen pages
        // the pager keeps alive.
        for (Fragment fragment : pageFragments) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).applySkin();
            }
        }
    }

    /**
     * 新人领券：登录且还没领过时显示
     */
    private void showReceiveCard() {
        UserBean user = UserManager.getUserInfo();
        // Shown only to a logged-in user whose welquancount is not true per
        // StringTools.isExistTrue. The user null check also protects the getMsggetwelquan call
        // below.
        boolean show = UserManager.isLogin() && user != null && !StringTools.isExistTrue(user.getWelquancount());
        WidgetUtils.setVisible(receiveCardLayout, show);
        // The label is replaced only when the server sent a message; otherwise the layout's own
        // text stays.
        if (show && !TextUtils.isEmpty(user.getMsggetwelquan())) {
            WidgetUtils.setText(tvReceiveCard, user.getMsggetwelquan());
        }
    }

    /**
     * 首页横幅广告：取到视频广告且视频已缓存时在顶部播放
     */
    private void loadTopVideo() {
        // Only success is handled, so a failed banner request leaves the banner hidden.
        AdvDataManager.getInstance().loadHomeBanner(new StringCallback() {
            @Override
            public void flySuccess(String result) {
                showTopVideo();
            }
        });
    }

    private void showTopVideo() {
        // The answer may arrive after the fragment detached or before its views exist, and either
        // case stops here.
        if (getActivity() == null || videoTopLayout == null) {
            return;
        }
        AdvertBean bean = AdvDataManager.getInstance().getFidAdvertBean(getContext(), "all", KEY_HOME_BANNER);
        // Only a video advert with a url is played; adverts of any other style are ignored here.
        if (bean == null || !TextUtils.equals(bean.getStyle(), "video") || TextUtils.isEmpty(bean.getVideourl())) {
            return;
        }
        // No local file means the video is not cached yet. Nothing plays, no statistics call is
        // made, and the stream is never played from the network.
        String filePath = AdvDataManager.getInstance().getHomeCacheVideo(bean);
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // The advert's statistics call is made only once playback is about to start.
        AdvertStatisticsManager.getInstance().httpExecuteAD(bean);
        // Reset for this video; VideoStateListener.onPlay sets it true when playback actually
        // begins.
        videoIsPlayed = false;
        WidgetUtils.setVisible(videoTopLayout, true);
        videoTop.setUp(filePath, bean.getTitle(), Jzvd.SCREEN_NORMAL);
        videoTop.setVideoState(new VideoStateListener(this));
        // A playback error closes the banner with release, the same as the close button.
        videoTop.setOnErrorListener((what, extra) -> onCloseVideo(false));
        videoTop.startVideo();
    }

    /**
     * 收起首页横幅视频。isOtherPlay：列表里的视频开播或页面切走时为 true
     */
    public void onCloseVideo(boolean isOtherPlay) {
        // Does nothing when the banner is not showing, so repeated calls from hide, completion,
        // error and the close button act only once.
        if (videoTopLayout == null || videoTopLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        // With isOtherPlay true the player is only hidden. With false it is released first,
        // stopping playback.
        if (videoTop != null && !isOtherPlay) {
            videoTop.release();
        }
        WidgetUtils.setVisible(videoTopLayout, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home_search:
                MobclickAgent.onEvent(getActivity(), "index_search");
                jumpActivity(ThreadSearchActivity2.class);
                break;
            case R.id.fl_home_message:
                // The message centre needs a login; otherwise a login dialog opens with "message"
                // as its tag.
                if (UserManager.isLogin()) {
                    jumpActivity(MessageCenterActivity.class);
                } else {
                    DialogUtils.showLoginDialog(this, "message");
                }
                break;
            case R.id.iv_video_top_close:
                onCloseVideo(false);
                break;
            case R.id.ll_receive_card:
                if (UserManager.isLogin()) {
                    // On success CardRollCallBack opens the card roll screen.
                    UserInfoManager.getInstance().receiveNewCard(new CardRollCallBack(this));
                } else {
                    DialogUtils.showLoginDialog(this, "card");
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the player before the view goes away, whether or not onCloseVideo ran earlier.
        if (videoTop != null) {
            videoTop.release();
        }
        super.onDestroyView();
    }

    /**
     * Callback for the coupon claim; it uses the fragment only to start CardRollActivity from its
     * activity.
     */
    static class CardRollCallBack implements CallBack {

        final NewHomeFragment fragment;

        CardRollCallBack(NewHomeFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onErr() {

        }

        @Override
        public void success(String s) {
            // The response string is ignored; any success opens the card roll screen.
            Intent intent = new Intent(fragment.getActivity(), CardRollActivity.class);
            fragment.startActivity(intent);
        }
    }

    /**
     * Receives player state from videoTop and acts only on completion and on the start of play;
     * visibility and pause events are ignored.
     */
    static class VideoStateListener implements Jzvd.VideoState {

        final NewHomeFragment fragment;

        VideoStateListener(NewHomeFragment fragment) {
            super();
            this.fragment = fragment;
        }

        public void changeVisibility(final int visibility) {}

        public void onComplete() {
            // Closing only while the top video layout is visible means a completed video elsewhere
            // leaves the fragment's layout alone.
            if (fragment.videoTopLayout.getVisibility() != View.VISIBLE) {
                return;
            } else {
                fragment.onCloseVideo(false);
                return;
            }
        }

        public void onPause() {}

        public void onPlay() {
            // Marks that the banner began playing.
            fragment.videoIsPlayed = true;
        }
    }
}
