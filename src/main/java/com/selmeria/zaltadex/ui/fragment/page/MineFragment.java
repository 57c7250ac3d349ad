/*
 * Builds the personal tab from two sources. The cached login user fills the name, avatar and
 * badges at once, and a personal-data request later fills counts, VIP state, asset cards, notices,
 * order badge, function switches and the banner. refreshUser runs whenever the tab becomes visible
 * and on login, profile and logout events. setNumberData keeps the latest reply in numberBean,
 * which later clicks read. The test-build check runs at most once until one of those events resets
 * upgradeRequested. Taps go through onFunctionClick for the grids and notLoginClick or loginClick
 * for the other views.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.RebateActivity;
import com.selmeria.zaltadex.SettingActivity;
import com.selmeria.zaltadex.adapters.MineAssetsAdapter;
import com.selmeria.zaltadex.adapters.MineFunctionAdapter;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.BaseDataManager;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.manager.ThreadDraftDataManager;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.MineAssetBean;
import com.selmeria.zaltadex.model.ResultBaseBean;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.model.entity.MyMedalsSubBean;
import com.selmeria.zaltadex.model.entity.NumberBean;
import com.selmeria.zaltadex.model.entity.NumberResult;
import com.selmeria.zaltadex.model.entity.UpgradeBean;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.model.entity.UserGroupsBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.card.CardRollActivity;
import com.selmeria.zaltadex.ui.activity.live.LiveRoomListActivity;
import com.selmeria.zaltadex.ui.activity.messagecenter.FlyerActivitiesActivity;
import com.selmeria.zaltadex.ui.activity.messagecenter.MessageCenterActivity;
import com.selmeria.zaltadex.ui.activity.search.SearchCollectionActivity;
import com.selmeria.zaltadex.ui.activity.share.RegisterShareActivity;
import com.selmeria.zaltadex.ui.activity.system.MoreToolsActivity;
import com.selmeria.zaltadex.ui.activity.thread.ExerciseActivity;
import com.selmeria.zaltadex.ui.activity.thread.ReadThreadActivity;
import com.selmeria.zaltadex.ui.activity.user.FriendsActivity;
import com.selmeria.zaltadex.ui.activity.user.MemberCenterActivity;
import com.selmeria.zaltadex.ui.activity.user.MemberShipActivity;
import com.selmeria.zaltadex.ui.activity.user.MyThreadActivity;
import com.selmeria.zaltadex.ui.activity.user.NewUserActivity;
import com.selmeria.zaltadex.ui.activity.user.PerfectInformationActivity;
import com.selmeria.zaltadex.ui.activity.user.PunchRecordActivity;
import com.selmeria.zaltadex.ui.activity.user.UserDatumActvity;
import com.selmeria.zaltadex.ui.activity.user.XunzhangActivity;
import com.selmeria.zaltadex.ui.activity.writethread.ReplyPostsActivity;
import com.selmeria.zaltadex.ui.dialog.TestUpgradeFragment;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.view.CardCouponView;
import com.selmeria.zaltadex.ui.view.DividingLineView;
import com.selmeria.zaltadex.utils.DateTimeUtil;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.JumpUtils;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.selmeria.zaltadex.utils.tools.Tools;
import com.selmeria.zaltadex.widget.VerticalTextView;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import skin.support.SkinCompatManager;

/**
 * 我的 tab：用户头部(头像、等级、计数)、会员信息、资产卡片(威望 / 里程 / 贡献值)、豪华功能、订单、
 * 常用功能(分页网格)、广告横幅，未登录时显示登录入口。
 * 数据：登录用户取自 UserManager，计数与开关来自 BaseDataManager.requestMineData(NumberBean)；
 * 内测入口由内测版检测接口的回复决定(UpgradeCallback)。
 * loginClick 的入口要先登录，notLoginClick 的入口不用。
 */
public class MineFragment extends BaseFragment {

    DividingLineView dividingLineView;
    ImageView ivNight;
    ImageView ivSetting;
    ImageView ivRemind;
    ImageView ivRemindNumber;
    FrameLayout flSystemMsg;
    View topHeightView;
    View topHeightView1;
    View llUserNumInfo;
    ImageView ivHead;
    ImageView ivHeadWidget;
    ImageView ivGodV;
    ImageView ivGod;
    TextView tvUsername;
    ImageView ivUsernameEdit;
    ImageView ivLevelVip;
    ImageView ivLevel;
    ImageView ivOtherLevel;
    TextView tvFlowerNumber;
    TextView tvMedalNumber;
    TextView tvMemberShipNumber;
    FrameLayout llMemberShipNew;
    TextView tvMemberShipDeadline;
    TextView tvFansNumber;
    View llUserMember;
    View llUserInfo;
    View flPhoneLogin;
    View flWechatLogin;
    View flQqLogin;
    TextView tvLogin;
    View llUserLogin;
    TextView tvPostNumber;
    TextView tvCollectionNumber;
    TextView tvAttentionNumber;
    TextView tvHotelNumber;
    ImageView ivVipLevel;
    TextView tvVipEndtime;
    TextView tvVipInit;
    TextView tvVipUpgrade;
    TextView tvVipName;
    View llVipInfo;
    ImageView ivVipBg;
    CardCouponView receiveLayout;
    View rlSetPassword;
    NestedScrollView rootScroll;
    TextView tvDraft;
    View llTitleTop;
    TextView tvMineTitle;
    AppBarLayout appBarLayout;
    View topLayout;
    RecyclerView luxuryLayoutRecycler;
    RecyclerView assetsLayoutRecycler;
    View rlBanner;
    Banner banner;
    View slMineView;
    ImageView changeImage1;
    ImageView changeImage2;
    ImageView changeImage3;
    ImageView ivAuthentication;
    TextView tvAuthenticationStatus;
    TextView tvVipUpgradeInfo;
    View ivRemindMileage;
    View flUserLayout;
    FrameLayout orderMineView;
    VerticalTextView tvOrderDes;
    RecyclerView orderLayoutRecycler;
    ViewPager functionViewPager;
    LinearLayout functionIndicator;
    LinearLayout llVipUpgradeNotice;
    TextView tbVipUpgradeNotice;
    ImageView ivVipUpgradeNoticeClose;
    ImageView ivFem;

    /** 开直播 / 看直播入口，来自个人数据 */
    boolean isLive = false;
    boolean isLookLive = false;

    /**
     * Preference flag set when the set-password prompt is closed. While it is true, the prompt
     * stays hidden even if replies still report password_status "0".
     */
    private static final String KEY_SET_PASSWORD_CLOSE = "mine_set_password_close";
    /**
     * Holds the text of the last VIP upgrade notice the user closed. A notice shows only when its
     * text differs, so a new notice appears again.
     */
    private static final String KEY_VIP_NOTICE_CLOSE = "mine_vip_notice_close";
    /**
     * The same request serves the automatic test check and the manual test entry, and both add the
     * current app version as appversion.
     */
    private static final String URL_TEST_UPGRADE = "/source/plugin/mobile/mobile.php?module=basicdata&type=appinfo&app=ixvovia&platform=androidtest&version=6";

    private Unbinder unbinder;
    /**
     * Last applied personal data, set to null on logout. openMall, isShowTest and closing the VIP
     * notice read it, so before the first reply they find nothing.
     */
    private NumberBean numberBean;
    /**
     * Built into assetsAdapter in initView. setAssets and the logout branch clear and refill this
     * same list in place, then notify the adapter.
     */
    private final List<MineAssetBean> assetList = new ArrayList<>();
    private MineAssetsAdapter assetsAdapter;
    private MineFunctionAdapter luxuryAdapter;
    private MineFunctionAdapter orderAdapter;
    private MineFunctionAdapter functionAdapter;
    /**
     * Limits requestTestUpgrade to one request. Only the UserBean and "outLogin" events reset it,
     * so onResume and tab switches do not repeat the check.
     */
    private boolean upgradeRequested = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Checked first because EventBus refuses a second registration of the same subscriber.
        // onDestroyView unregisters, so a recreated view registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView needs the views bound just above, since it attaches adapters to the recyclers
        // and the pager.
        initView();
        return view;
    }

    private void initView() {
        WidgetUtils.setText(tvMineTitle, "我的");
        assetsAdapter = new MineAssetsAdapter(assetList);
        // Every asset card tap goes to onAssetClick, and the tip and text-description flags are
        // ignored.
        assetsAdapter.setOnItemClikeListener((bean, isTip, isTextDesc) -> onAssetClick(bean));
        assetsLayoutRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        assetsLayoutRecycler.setAdapter(assetsAdapter);

        luxuryAdapter = new MineFunctionAdapter(MineFunctionAdapter.ADAPTER_TYPE_LUXURY);
        luxuryAdapter.setOnItemClickListener(functionClick);
        // The luxury, order and function grids all use 4 columns and share functionClick, so a
        // single switch in onFunctionClick serves all three.
        luxuryLayoutRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        luxuryLayoutRecycler.setAdapter(luxuryAdapter);

        orderAdapter = new MineFunctionAdapter(MineFunctionAdapter.ADAPTER_TYPE_ORDER);
        orderAdapter.setOnItemClickListener(functionClick);
        orderLayoutRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        orderLayoutRecycler.setAdapter(orderAdapter);

        functionAdapter = new MineFunctionAdapter(MineFunctionAdapter.ADAPTER_TYPE_NORMAL);
        functionAdapter.setOnItemClickListener(functionClick);
        // functionAdapter gets no recycler here; initFunctionPager places it inside the pager's
        // single page.
        initFunctionPager();
    }

    /**
     * 常用功能放在一页网格里，指示点随页数
     */
    private void initFunctionPager() {
        List<View> pages = new ArrayList<>();
        // One grid page holds every function item, so the pager always has exactly one page.
        RecyclerView grid = new RecyclerView(getContext());
        grid.setLayoutManager(new GridLayoutManager(getContext(), 4));
        grid.setAdapter(functionAdapter);
        pages.add(grid);
        functionViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Pages are their own keys because instantiateItem returns the view itself, so an
                // identity comparison matches them.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        functionIndicator.removeAllViews();
        // With the single page the indicator stays hidden; it would only show if the pages list
        // held more than one view.
        WidgetUtils.setVisible(functionIndicator, pages.size() > 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also fires while this tab is hidden behind another one, so the refresh only
        // runs when visible. onHiddenChanged covers switching back to the tab.
        if (!isHidden()) {
            refreshUser();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshUser();
        }
    }

    @Override
    public void applySkin() {
        super.applySkin();
        if (assetsAdapter != null) {
            assetsAdapter.notifyDataSetChanged(); // 资产卡的说明颜色按日/夜间在绑定时设置
        }
    }

    /**
     * 按登录状态刷新头部，登录时再取个人数据
     */
    private void refreshUser() {
        // Skips when the header views are not available yet, for example if an event arrives
        // before onCreateView.
        if (tvUsername == null) {
            return;
        }
        boolean login = UserManager.isLogin();
        WidgetUtils.setVisible(llUserInfo, login);
        WidgetUtils.setVisible(llUserNumInfo, login);
        WidgetUtils.setVisible(llUserMember, login);
        WidgetUtils.setVisible(llUserLogin, !login);
        // The function grid and the draft count update on both paths, logged in or not.
        functionAdapter.changeLogin(login);
        updateDraft();
        if (login) {
            UserBean user = UserManager.getUserInfo();
            WidgetUtils.setText(tvUsername, user.getMember_username());
            GlideAppUtils.displayCircleImage(ivHead, user.getFace(), R.drawable.def_face);
            // Badges come from the cached user right away, without waiting for the personal-data
            // reply.
            WidgetUtils.setVisible(ivGodV, StringTools.isExistTrue(user.getIs_god()));
            boolean authed = StringTools.isExistTrue(user.getAuthed());
            WidgetUtils.setVisible(ivAuthentication, authed);
            WidgetUtils.setText(tvAuthenticationStatus, authed ? "已认证" : "未认证");
            // The coupon card entry shows only while welquancount is not a true value. Receiving a
            // card through notLoginClick hides it again.
            WidgetUtils.setVisible(receiveLayout, !StringTools.isExistTrue(user.getWelquancount()));
            // Counts and switches are filled later in setNumberData. Until then the header keeps
            // whatever values were last set.
            requestMineData();
        } else {
            // Dropping the previous account's data means openMall does nothing and a VIP-notice
            // close stores nothing until a new reply arrives.
            numberBean = null;
            GlideAppUtils.displayCircleImage(ivHead, "", R.drawable.def_face);
            WidgetUtils.setVisible(receiveLayout, false);
            WidgetUtils.setVisible(rlSetPassword, false);
            WidgetUtils.setVisible(llVipUpgradeNotice, false);
            WidgetUtils.setVisible(ivRemindNumber, false);
            WidgetUtils.setVisible(rlBanner, false);
            isLive = false;
            isLookLive = false;
            assetList.clear();
            assetsAdapter.notifyDataSetChanged();
            orderAdapter.setWaitPayment(0);
            // Logged out, no personal data will arrive, so the test check starts here.
            // upgradeRequested still limits it to one request.
            requestTestUpgrade();
        }
    }

    private void updateDraft() {
        // For example, 3 drafts show "草稿箱(3)" and 0 drafts hide the label. The text is set even
        // while hidden.
        int size = ThreadDraftDataManager.getInstance().getDraftThreadSize();
        WidgetUtils.setVisible(tvDraft, size > 0);
        WidgetUtils.setText(tvDraft, "草稿箱(" + size + ")");
    }

    private void requestMineData() {
        BaseDataManager.getInstance().requestMineData(new StringCallback() {
            @Override
            public void flySuccess(String result) {
                // A parse failure or missing variables is swallowed. The header keeps its old
                // values, and because setNumberData is not reached, no test check starts from this
                // reply.
                try {
                    NumberResult numberResult = JSON.parseObject(result, NumberResult.class);
                    setNumberData(numberResult.getVariables().getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setNumberData(NumberBean bean) {
        // Late replies are dropped if the view is gone or the user logged out meanwhile, so a
        // logged-out header never shows stale counts.
        if (bean == null || tvUsername == null || !UserManager.isLogin()) {
            return;
        }
        numberBean = bean;
        WidgetUtils.setText(tvFlowerNumber, String.valueOf(bean.getFlowers()));
        WidgetUtils.setText(tvMedalNumber, String.valueOf(bean.getMedals()));
        WidgetUtils.setText(tvFansNumber, String.valueOf(bean.getFollower()));
        WidgetUtils.setText(tvMemberShipNumber, String.valueOf(bean.getMembershipcount()));
        WidgetUtils.setText(tvPostNumber, String.valueOf(bean.getThreadnum()));
        // favsnum is a string, and a null or empty value is shown as "0".
        WidgetUtils.setText(tvCollectionNumber, TextUtils.isEmpty(bean.getFavsnum()) ? "0" : bean.getFavsnum());
        WidgetUtils.setText(tvAttentionNumber, String.valueOf(bean.getFollowing()));
        String hotelNum = "0";
        // A missing count, signdata or hotelnum at any level leaves the default "0".
        if (bean.getCount() != null && bean.getCount().getSigndata() != null
                && !TextUtils.isEmpty(bean.getCount().getSigndata().getHotelnum())) {
            hotelNum = bean.getCount().getSigndata().getHotelnum();
        }
        WidgetUtils.setText(tvHotelNumber, hotelNum);
        // The red dot shows when new private messages plus new prompts exceed 0. For example, 0 +
        // 2 shows it and 0 + 0 hides it.
        WidgetUtils.setVisible(ivRemindNumber, bean.getNewpm() + bean.getNewprompt() > 0);
        setMedals(bean.getMymedallist());
        setVipInfo(bean);
        setAssets(bean);

        // 未设置过密码时提示，用户关掉后不再显示
        boolean showPassword = TextUtils.equals(bean.getPassword_status(), "0")
                && !SharedPreferencesString.getInstances().getBooleanToKey(KEY_SET_PASSWORD_CLOSE);
        WidgetUtils.setVisible(rlSetPassword, showPassword);

        String notice = bean.getNotice_vipupgrade();
        // The notice shows when it is non-empty and not the one last closed. If "A" was closed, a
        // reply with "B" shows and a reply with "A" stays hidden.
        boolean showNotice = !TextUtils.isEmpty(notice)
                && !TextUtils.equals(notice, SharedPreferencesString.getInstances().getStringToKey(KEY_VIP_NOTICE_CLOSE));
        WidgetUtils.setVisible(llVipUpgradeNotice, showNotice);
        // The text is set even when the notice is hidden, so the close handler can rely on
        // numberBean for the same text.
        WidgetUtils.setText(tbVipUpgradeNotice, notice);

        int waitPayment = 0;
        // wait_payment arrives as a string. "3" gives 3, while null, empty or non-numeric text
        // falls back to 0 through the empty catch.
        try {
            waitPayment = Integer.parseInt(bean.getWait_payment());
        } catch (Exception e) {
        }
        orderAdapter.setWaitPayment(waitPayment);
        WidgetUtils.setText(tvOrderDes, bean.getMall_hot_content());

        // Only exactly "1" turns the live entry on; any other value, null included, turns it off.
        isLive = TextUtils.equals(bean.getIs_livebo_whitelist(), "1");
        functionAdapter.setShowLive(isLive);
        // isLookLive is not taken from the reply; the current field value is passed through.
        functionAdapter.setShowLookLive(isLookLive);
        functionAdapter.setManagement(isManagement());
        initBanner(bean.getGg());
        // 内测入口要用到个人数据里的测试用户标记，所以在个人数据之后检测
        requestTestUpgrade();
    }

    private void setMedals(List<MyMedalsSubBean> medals) {
        ImageView[] images = {changeImage1, changeImage2, changeImage3};
        // Fills up to three medal slots in order. Slot i is hidden when the list is null, has
        // fewer than i+1 items or holds null there, so with two medals the third image is hidden.
        for (int i = 0; i < images.length; i++) {
            if (medals != null && medals.size() > i && medals.get(i) != null) {
                WidgetUtils.setVisible(images[i], true);
                GlideAppUtils.displayImage(images[i], medals.get(i).getImage(), R.drawable.icon_def);
            } else {
                WidgetUtils.setVisible(images[i], false);
            }
        }
    }

    /**
     * vipexpire："0" 不是会员，"-1" 已过期，否则为到期时间戳
     */
    private void setVipInfo(NumberBean bean) {
        String vipexpire = bean.getVipexpire();
        // An empty or null vipexpire counts as non-member, like "0". "-1" changes only the label
        // to 会员已过期, and any other value is formatted as a yyyy-MM-dd end date.
        boolean isVip = !TextUtils.isEmpty(vipexpire) && !TextUtils.equals(vipexpire, "0") && !TextUtils.equals(vipexpire, "-1");
        WidgetUtils.setVisible(tvVipInit, !isVip);
        WidgetUtils.setVisible(tvVipEndtime, isVip);
        WidgetUtils.setVisible(ivLevelVip, isVip);
        if (isVip) {
            WidgetUtils.setText(tvVipEndtime, "有效期至" + DateTimeUtil.getDatetime(vipexpire, "yyyy-MM-dd"));
        } else if (TextUtils.equals(vipexpire, "-1")) {
            WidgetUtils.setText(tvVipInit, "会员已过期");
        } else {
            WidgetUtils.setText(tvVipInit, "开通会员");
        }
        UserBean user = UserManager.getUserInfo();
        // The group label combines the cached user's group id and name with extgroupvip from this
        // reply.
        WidgetUtils.setText(tvVipName, UserManager.getGroupName(String.valueOf(user.getGroupid()), bean.getExtgroupvip(), user.getGroupname()));
    }

    /**
     * 三张资产卡：威望(距下一等级)、里程(含即将过期)、贡献值
     */
    private void setAssets(NumberBean bean) {
        // Rebuilt from scratch on every reply so cards never duplicate. Types 1, 2 and 3 stay in
        // this order, and onAssetClick relies on type 2 meaning mileage.
        assetList.clear();
        MineAssetBean credit = new MineAssetBean();
        credit.setType(1);
        credit.setNum(String.valueOf(bean.getCredit()));
        UserGroupsBean next = LocalDataManager.getInstance().nextLevelBean(bean.getCredit());
        // max is the credit threshold of the next level. With no next level it becomes max(credit,
        // 1), so pos equals max, or max is 1 when credit is 0 or less.
        credit.setMax(next == null ? Math.max(bean.getCredit(), 1) : next.getCreditshigher());
        credit.setPos(bean.getCredit());
        credit.setDesc(TextUtils.isEmpty(bean.getNextleveldiff()) ? "" : "距下一等级还差" + bean.getNextleveldiff());
        credit.setBtnStr("等级说明");
        assetList.add(credit);

        MineAssetBean feimi = new MineAssetBean();
        feimi.setType(2);
        feimi.setNum(String.valueOf(bean.getFeimi()));
        // The mileage and contribution cards use pos 1 of max 1, a full card with no progress
        // toward a level.
        feimi.setMax(1);
        feimi.setPos(1);
        feimi.setDesc("里程可兑换好礼");
        feimi.setBtnStr("去兑换");
        feimi.setExpire_feimi(bean.getExpire_feimi());
        feimi.setIs_remind_feimi(bean.getIs_remind_feimi());
        assetList.add(feimi);

        MineAssetBean contribution = new MineAssetBean();
        contribution.setType(3);
        contribution.setNum(bean.getContributionCount());
        contribution.setMax(1);
        contribution.setPos(1);
        // A missing contribution object leaves the description empty.
        contribution.setDesc(bean.getContribution() == null ? "" : bean.getContribution().getThiscontributionstr());
        contribution.setBtnStr("查看");
        assetList.add(contribution);
        assetsAdapter.notifyDataSetChanged();
    }

    private void initBanner(List<NumberBean.Ggean> gg) {
        // A null or empty ad list hides the banner and leaves any earlier banner setup untouched.
        if (gg == null || gg.isEmpty()) {
            WidgetUtils.setVisible(rlBanner, false);
            return;
        }
        List<String> images = new ArrayList<>();
        for (NumberBean.Ggean item : gg) {
            images.add(item.getImg());
        }
        WidgetUtils.setVisible(rlBanner, true);
        // Each slide's path is loaded through Glide with post_def as the placeholder, and slides
        // advance every 3000 ms.
        banner.setImages(images).setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(android.content.Context context, Object path, ImageView imageView) {
                GlideAppUtils.displayImage(imageView, String.valueOf(path), R.drawable.post_def);
            }
        }).setDelayTime(3000).setOnBannerListener(position -> {
            // A click is handled only when its position is inside gg. It is logged with the ad's
            // title and then opened through the shared ad-jump helper.
            if (position < gg.size()) {
                FinalUtils.statisticalEvent(getActivity(), "personal_banner_click", "title", gg.get(position).getTitle());
                JumpUtils.clickAdv(getActivity(), gg.get(position).getUrl(), null, null);
            }
        }).start();
    }

    private void onAssetClick(MineAssetBean bean) {
        // A logged-out tap opens the login dialog instead. Only type 2 (mileage) opens the coupon
        // page; credit and contribution both open the member center.
        if (!UserManager.isLogin()) {
            DialogUtils.showLoginDialog(this, "mine");
            return;
        }
        if (bean.getType() == 2) {
            jumpWebActivity(HttpUrlUtils.HtmlUrl.EXCLUSIVE_MILEAGE_DISCOUNT_COUPON);
        } else {
            jumpActivity(MemberCenterActivity.class);
        }
    }

    /**
     * Only short clicks are handled. The value passed is the function constant, not a list
     * position.
     */
    private final com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener functionClick =
            new com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int id) {
                    onFunctionClick(id);
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            };

    /**
     * 功能入口，id 为 MineFunctionAdapter 的 FUNCTION_ 常量
     */
    private void onFunctionClick(int id) {
        // Every tap is logged with its id, including those the login check below stops.
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        MobclickAgent.onEvent(getActivity(), "personal_function_click", map);
        // Entries in this first switch open without login and return. Any other id falls through
        // to the login check.
        switch (id) {
            case MineFunctionAdapter.FUNCTION_TYPE_BROWSING:
                jumpActivity(ReadThreadActivity.class);
                return;
            case MineFunctionAdapter.FUNCTION_TYPE_BOOK:
                jumpActivity(NewUserActivity.class);
                return;
            case MineFunctionAdapter.FUNCTION_TYPE_SHOP:
                jumpActivity(ExerciseActivity.class);
                return;
            case MineFunctionAdapter.FUNCTION_TYPE_INTEGRA:
                jumpWebActivity(HttpUrlUtils.HtmlUrl.FLYER_BUY_POINTS);
                return;
            case MineFunctionAdapter.FUNCTION_TYPE_PHONE:
                jumpWebActivity(HttpUrlUtils.HttpRequest.getNewHostPath() + "/plugin.php?id=dzapp_phone114");
                return;
            // isShowTest(true) opens the login dialog itself for a logged-out user. For allowed
            // users the test build info is fetched and shown.
            case MineFunctionAdapter.FUNCTION_TYPE_TEST:
                if (isShowTest(true)) {
                    showTestUpgrade();
                }
                return;
            default:
                break;
        }
        if (!UserManager.isLogin()) {
            DialogUtils.showLoginDialog(this, "mine");
            return;
        }
        switch (id) {
            case MineFunctionAdapter.FUNCTION_TYPE_MY_ACTIVITY:
                jumpActivity(FlyerActivitiesActivity.class);
                break;
            case MineFunctionAdapter.FUNCTION_TYPE_REBATE:
                jumpActivity(RebateActivity.class);
                break;
            case MineFunctionAdapter.FUNCTION_TYPE_FEEDBACK:
            // General feedback and test feedback both open the same feedback post.
            case MineFunctionAdapter.FUNCTION_TYPE_TEST_FEEDBACK:
                innerTestFeedback();
                break;
            case MineFunctionAdapter.FUNCTION_TYPE_LOOK_LIVE:
                jumpActivity(LiveRoomListActivity.class);
                break;
            // Both VIP perk entries open the VIP home page.
            case MineFunctionAdapter.FUNCTION_FOUR_TIMES_FLY:
            case MineFunctionAdapter.FUNCTION_THREE_TIMES_REBATE:
                jumpWebActivity(HttpUrlUtils.HtmlUrl.FLYER_VIP_HOME);
                break;
            case MineFunctionAdapter.FUNCTION_ORDER_OBLIGATION:
            case MineFunctionAdapter.FUNCTION_ORDER_RECEIVING:
            case MineFunctionAdapter.FUNCTION_ORDER_FINISH:
            case MineFunctionAdapter.FUNCTION_ORDER_ALL:
                openMall();
                break;
            default:
                break;
        }
    }

    /**
     * 商城(订单)页：个人数据给出的热销地址
     */
    private void openMall() {
        // Does nothing without personal data or a mall url, so order taps before the first reply
        // are ignored.
        if (numberBean != null && !TextUtils.isEmpty(numberBean.getMall_hot_url())) {
            jumpWebActivity(numberBean.getMall_hot_url());
        }
    }

    /**
     * 不用登录的入口
     */
    public void notLoginClick(View view) {
        // Entries here work without login, except the coupon card, which checks login itself.
        switch (view.getId()) {
            case R.id.iv_night:
                changeThemeNight();
                break;
            case R.id.iv_setting:
                jumpActivity(SettingActivity.class);
                break;
            case R.id.fl_phone_login:
            case R.id.tv_login:
                // The login entry and phone login share the "phone" method; WeChat and QQ pass
                // their own.
                toLogin("phone");
                break;
            case R.id.fl_wechat_login:
                toLogin("wechat");
                break;
            case R.id.fl_qq_login:
                toLogin("qq");
                break;
            case R.id.receiveLayout:
                if (UserManager.isLogin()) {
                    // On success the entry hides and the card list opens. On failure only an error
                    // toast is shown and the entry stays.
                    UserInfoManager.getInstance().receiveNewCard(new com.selmeria.zaltadex.base.CallBack() {
                        @Override
                        public void success(String bean) {
                            WidgetUtils.setVisible(receiveLayout, false);
                            jumpActivity(CardRollActivity.class);
                        }

                        @Override
                        public void onErr() {
                            ToastUtils.onErr();
                        }
                    });
                } else {
                    DialogUtils.showLoginDialog(this, "card");
                }
                break;
            case R.id.tv_function_more:
                jumpActivity(MoreToolsActivity.class);
                break;
            case R.id.tv_register_invite_code:
            case R.id.iv_zxing:
                jumpActivity(RegisterShareActivity.class);
                break;
            case R.id.iv_set_password_close:
                // Persists the close, so later replies with password_status "0" no longer show the
                // prompt. commit writes it out.
                SharedPreferencesString.getInstances().savaToBoolean(KEY_SET_PASSWORD_CLOSE, true);
                SharedPreferencesString.getInstances().commit();
                WidgetUtils.setVisible(rlSetPassword, false);
                break;
        }
    }

    /**
     * 要先登录的入口
     */
    public void loginClick(View view) {
        // One login check covers every entry below. The shared bundle is used only by the branches
        // that put values into it.
        if (!UserManager.isLogin()) {
            DialogUtils.showLoginDialog(this, "mine");
            return;
        }
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.fl_system_msg:
            case R.id.tv_flower_number:
                jumpActivity(MessageCenterActivity.class);
                break;
            case R.id.tv_username:
            case R.id.ll_user_info:
                // Opens the current user's own page, the same page other users' rows open
                // elsewhere.
                bundle.putString("uid", UserManager.userUid());
                jumpActivity(UserDatumActvity.class, bundle);
                break;
            case R.id.iv_level:
            case R.id.iv_other_level:
                jumpActivity(MemberCenterActivity.class);
                break;
            case R.id.tv_medal_number:
                jumpActivity(XunzhangActivity.class);
                break;
            case R.id.tv_membership_number:
            case R.id.ll_member_ship_new:
                jumpActivity(MemberShipActivity.class);
                break;
            case R.id.tv_fans_number:
                // FriendsActivity receives type 2 from the fans count and type 1 from the
                // attention row.
                bundle.putInt("type", 2);
                jumpActivity(FriendsActivity.class, bundle);
                break;
            case R.id.ll_user_attention:
                bundle.putInt("type", 1);
                jumpActivity(FriendsActivity.class, bundle);
                break;
            case R.id.ll_user_post:
                jumpActivity(MyThreadActivity.class);
                break;
            case R.id.ll_user_collection:
                jumpActivity(SearchCollectionActivity.class);
                break;
            case R.id.ll_user_hotel:
                jumpActivity(PunchRecordActivity.class);
                break;
            // Every VIP-related view, including the upgrade notice text, opens the VIP home page.
            case R.id.tv_vip_endtime:
            case R.id.tv_vip_upgrade:
            case R.id.ll_vip_info:
            case R.id.tv_vip_renewal:
            case R.id.tv_vip_upgrade_info:
            case R.id.tv_vip_upgrade_notice:
                jumpWebActivity(HttpUrlUtils.HtmlUrl.FLYER_VIP_HOME);
                break;
            case R.id.iv_vip_upgrade_notice:
                // 关掉这条升级提示，同一条提示不再显示
                if (numberBean != null) {
                    SharedPreferencesString.getInstances().savaToString(KEY_VIP_NOTICE_CLOSE, numberBean.getNotice_vipupgrade());
                    SharedPreferencesString.getInstances().commit();
                }
                WidgetUtils.setVisible(llVipUpgradeNotice, false);
                break;
            case R.id.tv_mileage_more:
                jumpWebActivity(HttpUrlUtils.HtmlUrl.EXCLUSIVE_MILEAGE_DISCOUNT_COUPON);
                break;
            case R.id.tv_my_order:
                openMall();
                break;
            case R.id.rl_set_password:
                // 为当前账号设置用户名和登录密码(perfectNamePwd)
                bundle.putInt("regist_type", 3);
                bundle.putString("nickname", UserManager.getUserInfo().getMember_username());
                bundle.putString("faceurl", UserManager.getUserInfo().getFace());
                jumpActivity(PerfectInformationActivity.class, bundle);
                break;
        }
    }

    /**
     * 切换日/夜间模式
     */
    private void changeThemeNight() {
        // The application flips its night flag first. The analytics value and the skin choice both
        // read the new flag.
        FlyerApplication.getInstances().swtichNight();
        Map<String, String> map = new HashMap<>();
        map.put("type", FlyerApplication.isThemeNight ? "1" : "2");
        MobclickAgent.onEvent(getActivity(), "personal_night_click", map);
        if (FlyerApplication.isThemeNight) {
            // Night loads the "night" skin, and day restores the default theme.
            SkinCompatManager.getInstance().loadSkin("night", 1);
        } else {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
        // Only a BaseActivity host is asked to reapply its skin; with any other host only the skin
        // manager changes.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).applySkin();
        }
    }

    /**
     * 内测版检测，回复由 UpgradeCallback 处理，最后设置常用功能
     */
    private void requestTestUpgrade() {
        if (upgradeRequested) {
            return;
        }
        upgradeRequested = true;
        // Sends the current version. The reply is handled by UpgradeCallback, which is given this
        // fragment.
        FlyRequestParams params = new FlyRequestParams(URL_TEST_UPGRADE);
        params.addQueryStringParameter("appversion", Tools.getVersion());
        XutilsHttp.Get(params, new UpgradeCallback(this));
    }

    /**
     * 内测申请：取内测版信息后弹出内测升级框
     */
    private void showTestUpgrade() {
        // Unlike requestTestUpgrade this is not limited by upgradeRequested, so each tap on the
        // test entry sends a new request.
        FlyRequestParams params = new FlyRequestParams(URL_TEST_UPGRADE);
        params.addQueryStringParameter("appversion", Tools.getVersion());
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                UpgradeBean bean = null;
                // A parse failure leaves bean null. That case, missing data or no activity toasts
                // the not-update text and opens no dialog.
                try {
                    ResultBaseBean<UpgradeBean> res = new Gson().fromJson(result, new TypeToken<ResultBaseBean<UpgradeBean>>() {
                    }.getType());
                    bean = res.getVariables().getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean == null || getActivity() == null) {
                    ToastUtils.showToast(getString(R.string.text_not_update));
                    return;
                }
                removeDialogFragment("TestUpgradeFragment");
                TestUpgradeFragment dialog = new TestUpgradeFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(TestUpgradeFragment.BUNDLE_DATA, bean);
                dialog.setArguments(bundle);
                // The dialog goes to the child fragment manager under the same tag that is removed
                // just above.
                dialog.show(getChildFragmentManager(), "TestUpgradeFragment");
            }
        });
    }

    /**
     * 是否可显示内测入口：登录的测试用户或正在用内测版。needLogin 为 true 时未登录先去登录
     */
    boolean isShowTest(boolean needLogin) {
        // Logged-out users never qualify; needLogin only decides whether the login dialog opens as
        // well.
        if (!UserManager.isLogin()) {
            if (needLogin) {
                DialogUtils.showLoginDialog(this, "test");
            }
            return false;
        }
        // A test build qualifies on its own. Otherwise is_test_uid "1" from the last personal data
        // is needed, so before that reply arrives only the build check counts.
        return Tools.isTest() || (numberBean != null && TextUtils.equals(numberBean.getIs_test_uid(), "1"));
    }

    /**
     * 管理员(管理组 1~3)显示举报管理
     */
    boolean isManagement() {
        UserBean user = UserManager.getUserInfo();
        if (!UserManager.isLogin() || user == null) {
            return false;
        }
        int groupid = user.getGroupid();
        return groupid >= 1 && groupid <= 3;
    }

    /**
     * 内测版用户每个版本提示一次反馈
     */
    boolean isShowTestFeedback(ResultBaseBean<UpgradeBean> resultBaseBean) {
        // Only test builds with an activity and a non-null reply go on.
        if (!Tools.isTest() || getActivity() == null || resultBaseBean == null) {
            return false;
        }
        String shown = SharedPreferencesString.getInstances().getStringToKey("test_upgrade_feedback");
        // The version stored under test_upgrade_feedback is compared with the current one. A
        // different or never-stored value returns true, and the same version returns false.
        return !TextUtils.equals(shown, Tools.getVersion(requireContext()));
    }

    /**
     * 内测反馈：在反馈版块发帖
     */
    void innerTestFeedback() {
        FinalUtils.statisticalEvent(getActivity(), "personal_testFeedback_click");
        Bundle bundle = new Bundle();
        bundle.putInt("posttype", 4);
        bundle.putInt("fid", 73);
        jumpActivity(ReplyPostsActivity.class, bundle);
    }

    /**
     * 常用功能里的内测、直播、举报管理入口
     */
    void setCommonFunction(boolean isTest, boolean isLive, boolean isLookLive, boolean isAdmin) {
        // Does nothing before initView has created the adapter.
        if (functionAdapter == null) {
            return;
        }
        // Each flag is set as passed, replacing what setNumberData set for live, look-live and
        // management.
        functionAdapter.setShowTest(isTest);
        functionAdapter.setShowLive(isLive);
        functionAdapter.setShowLookLive(isLookLive);
        functionAdapter.setManagement(isAdmin);
    }

    public void onEventMainThread(UserBean userBean) {
        upgradeRequested = false; // 登录或资料更新：个人数据到后再做一次内测检测
        refreshUser();
    }

    public void onEventMainThread(String s) {
        // Only the "outLogin" string is handled. Resetting upgradeRequested lets the logged-out
        // refresh run the test check again.
        if ("outLogin".equals(s)) {
            upgradeRequested = false;
            refreshUser();
        }
    }

    public void onEventMainThread(TagEvent event) {
        // Only tag 70 refreshes the draft label; other tags are ignored.
        if (event.getTag() == 70) {
            updateDraft();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters to match the registration in onCreateView, so no events reach the fragment
        // while it has no views. unbinder is nulled so a second call does not unbind again.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
