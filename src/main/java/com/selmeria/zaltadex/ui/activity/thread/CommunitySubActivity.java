/*
 * Shows one forum board: it reads the board ids from the launching intent, asks ThreadPostManager
 * for the board's info, and then builds the screen from that single response. The response fills a
 * collapsing header (icon, avatar rows, service contact, optional brand banner) and a ViewPager of
 * tab fragments. The tabs are described by two parallel lists: typeModeList holds the tab names
 * and mListFragments holds the pages, matched index by index. Header buttons route through
 * click(). Follow state lives in isFav and favid, and follow or unfollow requests update
 * UserInfoManager and post an EventBus TagEvent. Back presses go first to the fragment of the
 * current tab.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PagerIndicatorAdapter2;
import com.selmeria.zaltadex.callback.BaseBeanCallback;
import com.selmeria.zaltadex.callback.ListDataCallback;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.constant.IntentBundleKey;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.ForumDataManager;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.manager.UmengShareManager;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.NewPlateInfoBean;
import com.selmeria.zaltadex.model.ResultBaseBean;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.model.TypeMode;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.model.entity.ChoosePlateBean;
import com.selmeria.zaltadex.model.entity.CommunityBean;
import com.selmeria.zaltadex.model.entity.MyFavoriteBean;
import com.selmeria.zaltadex.model.entity.ThreadDetailsBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.board.GodsBoardActivity;
import com.selmeria.zaltadex.ui.activity.interfaces.IShareDialogGexing;
import com.selmeria.zaltadex.ui.activity.messagecenter.ChatActivity;
import com.selmeria.zaltadex.ui.activity.search.ThreadSearchActivity2;
import com.selmeria.zaltadex.ui.activity.user.UserDatumActvity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.activity.writethread.GoodPricePostActivity;
import com.selmeria.zaltadex.ui.activity.writethread.TabPostActivity;
import com.selmeria.zaltadex.ui.controls.CircleImageView;
import com.selmeria.zaltadex.ui.dialog.CustomerServiceDialog;
import com.selmeria.zaltadex.ui.dialog.ThreadShareDialog;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.fragment.page.MembershipCardFragment;
import com.selmeria.zaltadex.ui.fragment.page.PlateCardSelectionFragment;
import com.selmeria.zaltadex.ui.fragment.page.PlateMustReadFragment;
import com.selmeria.zaltadex.ui.fragment.page.PlateOfferFragment;
import com.selmeria.zaltadex.ui.fragment.page.PlateRaidersFragment;
import com.selmeria.zaltadex.ui.fragment.page.PlateReportFragment;
import com.selmeria.zaltadex.ui.fragment.page.PlateThreadFragment;
import com.selmeria.zaltadex.ui.hotel.HotelBrandActivity;
import com.selmeria.zaltadex.ui.popupwindow.FollowTipPopupWindow;
import com.selmeria.zaltadex.ui.view.DragFrameLayout;
import com.selmeria.zaltadex.ui.view.NoScrollViewPager;
import com.selmeria.zaltadex.ui.view.PagerSlidingTabStrip;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.FlyLogCat;
import com.selmeria.zaltadex.utils.ScreenUtils;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.selmeria.zaltadex.utils.tools.GsonTools;
import com.selmeria.zaltadex.utils.tools.HttpTools;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.nineoldandroids.view.ViewHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 版块主界面
 */
public class CommunitySubActivity extends BaseActivity {

    //分享弹框tag
    private String TAG_SHRE_DIALOG = "tag_share";

    /**
     * Its offset listener, added in initView, shows the board name and follow icon only when the
     * bar is fully collapsed. On brand boards it also switches the icon tint.
     */
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.community_sub_back_btn)
    ImageView communitySubBackBtn;
    /**
     * Visible only while the app bar is fully collapsed. Its selected state mirrors isFav through
     * actionIsFavorite.
     */
    @BindView(R.id.community_sub_follow_btn)
    ImageView communitySubFollowBtn;
    @BindView(R.id.community_sub_serach_btn)
    ImageView communitySubSerachBtn;
    @BindView(R.id.community_sub_share_btn)
    ImageView communitySubShareBtn;
    /**
     * Shown only while the first (posts) tab is selected. Fragments can also toggle it through
     * showRefresh.
     */
    @BindView(R.id.community_sub_refresh_thread_btn)
    View community_sub_refresh_thread_btn;

    @BindView(R.id.community_sub_forumname)
    TextView community_sub_forumname;
    @BindView(R.id.community_sub_write_thread_btn)
    View community_sub_write_thread_btn;

    /**
     * initPage turns swiping on with setScroll(true); initPagerNormal leaves the pager's own
     * default.
     */
    @BindView(R.id.task_viewpager)
    NoScrollViewPager mViewPager;

    private PagerIndicatorAdapter2 mViewPagerAdapter;

    @BindView(R.id.task_tabstrip)
    PagerSlidingTabStrip mTabStrip;
    /**
     * Hidden whenever the board ends up with a single tab, so the strip only appears for two or
     * more pages.
     */
    @BindView(R.id.tabLayout)
    View tabLayout;
    @BindView(R.id.ll_header)
    RelativeLayout llHeaderLayout;
    @BindView(R.id.iv_plate)
    ImageView ivPlate;
    @BindView(R.id.tv_plate_name)
    TextView tvPlateName;
    /**
     * Sized to the same height as the header in initHeaderView. On brand boards it shows the top
     * banner and is scaled and shifted while the refresh header is pulled.
     */
    @BindView(R.id.iv_brand_bg)
    ImageView ivBrandBg;

    /**
     * Avatar rows in the header. llOne holds top users (opens the ranking page), llTwo holds gods
     * (opens GodsBoardActivity), and llZero holds the single service-contact avatar (opens
     * CustomerServiceDialog).
     */
    @BindView(R.id.ll_one)
    LinearLayout llOne;
    @BindView(R.id.ll_two)
    LinearLayout llTwo;
    @BindView(R.id.ll_zero)
    LinearLayout llZero;

    @BindView(R.id.ll_all_one)
    View ll_all_one;
    @BindView(R.id.ll_all_two)
    View ll_all_two;
    @BindView(R.id.ll_all_zero)
    LinearLayout llAllZero;

    /**
     * Text form of the follow button. It stays hidden until actionIsFavorite first runs, then
     * reads "已关注" or "+ 关注".
     */
    @BindView(R.id.tv_fow)
    TextView tvFow;
    @BindView(R.id.tv_empty_god)
    TextView tvEmptyGod;

    @BindView(R.id.ll_plate_god)
    View llPlateGod;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.tv_all_one)
    TextView tvAllOne;
    @BindView(R.id.tv_all_two)
    TextView tvAllTwo;
    @BindView(R.id.tv_all_zero)
    TextView tvAllZero;
    @BindView(R.id.smart_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Pull-down hint for the brand hall. It is shown only on brand boards, and only while the app
     * bar is not fully collapsed.
     */
    @BindView(R.id.ll_brand_enter_tip)
    LinearLayout llBrandEnterTip;

    @BindView(R.id.root_view)
    View rootView;

    /**
     * Width and height, in pixels, of every avatar added to the header rows: 14dp converted once
     * when the activity is built.
     */
    private int imageW = DensityUtil.dip2px(14f);

    /**
     * fid1 and fname1 describe the parent board from the intent. fid2 is the board shown. fname2
     * is filled from the server response. fid1 and fname1 may also be filled later by
     * toWriteThreadBundle when the intent lacked them.
     */
    public String fname1, fid1, fid2, fname2;

    /**
     * Board description from getdisplaytab. It is shown in tvEmptyGod when there are neither top
     * users nor a service contact, and it is sent as the share text.
     */
    private String description = "";

    /**
     * 标签页有序数据
     **/
    private List<TypeMode> typeModeList = new ArrayList<>();

    /**
     * Pages of the ViewPager, in the same order as typeModeList. Index p of this list is the page
     * for the tab named at index p there.
     */
    private ArrayList<Fragment> mListFragments = new ArrayList<>();

    /**
     * "0" means no favorite id is known. requestCancleFollow does nothing while it holds "0". The
     * value is replaced from getdisplaytab or from a successful follow response.
     */
    private String favid = "0";
    private boolean isFav = false;
    /**
     * JSON array of the board's gods, handed to GodsBoardActivity. It stays empty until
     * initHeaderView runs.
     */
    private String godDataStr = "";

    @BindView(R.id.layout_video_tiny_container)
    FrameLayout videoTinyContainer;

    @BindView(R.id.drag_tiny_video)
    DragFrameLayout videoTinyLayout;

    Unbinder unbinder;

    /**
     * Stays null until the board-info request succeeds; showFollowPop returns early while it is
     * null.
     */
    NewPlateInfoBean newPlateInfoBean;

    /**
     * 父版块fid是否为400，决定发帖页面
     **/
    private boolean isGoodPrice = false;

    /**
     * Set to true in initHeaderView when the hid parses above zero. It selects the taller header,
     * white text and icons, the transparent status bar, and the pull-to-brand behaviour.
     */
    private boolean hasBrandEnter = false;//是否有品牌馆入口
    private String brandFid = "";
    private String brandHid = "";
    /**
     * Stops a single pull from launching HotelBrandActivity more than once. onResume clears it, so
     * a fresh pull after coming back can open the brand hall again.
     */
    private boolean jumpToBrand = false;//是否跳转去了品牌馆

    /**
     * References kept so that back presses, the refresh button and the back button can reach these
     * particular tabs after the pager is built.
     */
    PlateThreadFragment plateThreadFragment;
    PlateCardSelectionFragment plateCardSelectionFragment;
    MembershipCardFragment membershipCardFragment;

    @Override
    public boolean isSetSystemBar() {
        return false;
    }

    @Override
    public boolean isSystemBarTransparent() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the fid fields are set before any base setup. For fid2
        // "379" it forwards the extras to DynamicSquareActivity and calls finish(). finish() does
        // not stop the rest of this method, so the layout is still inflated and the request still
        // sent.
        getInitData();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_sub);
        // Views must be bound before requestInfo and initView touch them, including from the
        // request callback that fills the header later.
        unbinder = ButterKnife.bind(this);
        // Asynchronous: the header and tabs are built in its success callback, so right after
        // onCreate the pager has no adapter yet.
        requestInfo();
        initView();
    }

    private void initView() {
        // Pins the toolbar so it stays at the top while the header collapses. The top padding of
        // one status-bar height keeps its icons below the transparent system bar.
        CollapsingToolbarLayout.LayoutParams toolBarParams = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        toolBarParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
        toolbar.setLayoutParams(toolBarParams);
        toolbar.setPadding(0, ScreenUtils.getStatusHeight(this), 0, 0);

        appBar.addOnOffsetChangedListener((AppBarLayout appBarLayout, int verticalOffset) -> {
            // The offset equals minus the total scroll range only when the bar is fully collapsed.
            // With a range of 300, only an offset of -300 takes this branch; -299 or 0 fall to the
            // else branch.
            if (verticalOffset == -appBarLayout.getTotalScrollRange()) {
                WidgetUtils.setVisible(community_sub_forumname, true);
                WidgetUtils.setVisible(communitySubFollowBtn, true);
                if (hasBrandEnter) {
                    // A fully transparent filter colour returns the icons to their own colours on
                    // the collapsed bar. The brand hint is hidden because the banner is out of
                    // view.
                    communitySubBackBtn.setColorFilter(0);
                    communitySubShareBtn.setColorFilter(0);
                    communitySubSerachBtn.setColorFilter(0);
                    WidgetUtils.setVisible(llBrandEnterTip, false);
                }
            } else {
                WidgetUtils.setVisible(community_sub_forumname, false);
                WidgetUtils.setVisible(communitySubFollowBtn, false);
                if (hasBrandEnter) {
                    // White tint keeps the icons readable over the expanded brand banner.
                    communitySubBackBtn.setColorFilter(0xFFFFFFFF);
                    communitySubShareBtn.setColorFilter(0xFFFFFFFF);
                    communitySubSerachBtn.setColorFilter(0xFFFFFFFF);
                    WidgetUtils.setVisible(llBrandEnterTip, true);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the brand hall, or any other screen, re-arms the pull-to-brand jump.
        jumpToBrand = false;
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife bindings before the base teardown. The null check covers a
        // destroy before binding happened.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Opens the board's ranking web page for fid2 in SystemWebActivity, with its title and a
     * right-hand rules label, after logging the analytics event.
     */
    public void gotoHots() {
        FinalUtils.statisticalEvent(this, "forum_ranking_click");
        Bundle bundle = new Bundle();
        bundle.putString("url", HttpUrlUtils.HttpRequest.getNewHostPath() + "/forum.php?mod=forumdisplay&fid=" + fid2 + "&collectionid=userrank&fromapp=1");
        bundle.putString("title", "排行榜");
        bundle.putString("title_right", "规则");
        jumpActivity(SystemWebActivity.class, bundle);
    }

    /**
     * Passes the gods JSON built in initHeaderView. Before the header is filled this is the empty
     * string.
     */
    public void gotoGods() {
        FinalUtils.statisticalEvent(this, "forum_expert_click");
        Bundle bundle = new Bundle();
        bundle.putString("data", godDataStr);
        jumpActivity(GodsBoardActivity.class, bundle);
    }

    /**
     * Service-contact details from getdisplaytab, stored by initHeaderView so the llZero click can
     * fill CustomerServiceDialog and open the profile, chat or web link.
     */
    private String scId;
    private String scName;
    private String scAvatar;
    private String scWb;
    private String scText;

    /**
     * Fills the header from the board bean and the service-contact fields. It builds up to three
     * overlapping avatars plus a "more" icon per row, picks which blocks are visible, then sizes
     * and styles the header for brand or plain boards. Any exception is caught and printed, so a
     * failure part way leaves the header partly built.
     */
    public void initHeaderView(NewPlateInfoBean.FBean bean, String id, String name, String avatar, String wb, String text) {
        this.scId = id;
        this.scName = name;
        this.scAvatar = avatar;
        this.scWb = wb;
        this.scText = text;
        try {
            WidgetUtils.setText(tvPlateName, bean.getName());


            List<NewPlateInfoBean.FBean.TopusersBean> topusers = bean.getTopusers();
            List<NewPlateInfoBean.FBean.GodsBean> gods = bean.getGods();
            if (topusers != null && topusers.size() > 0) {
                // Clearing first means a repeated call replaces the row instead of appending to
                // it.
                llOne.removeAllViews();
                for (NewPlateInfoBean.FBean.TopusersBean topusersBean : topusers) {
                    int childCount = llOne.getChildCount();
                    // At most three avatars are added, then a "more" icon, then the loop stops.
                    // With five users, the first three see child counts 0, 1 and 2; the fourth
                    // sees 3, adds ic_board_more and breaks. With exactly three users no "more"
                    // icon appears.
                    if (childCount < 3) {
                        CircleImageView imageView = new CircleImageView(llOne.getContext());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageW, imageW);
                        // Only the first avatar has no left margin; each later one is pulled 2dp
                        // left so the circles overlap.
                        layoutParams.setMargins(childCount == 0 ? 0 : DensityUtil.dip2px(-2), 0, 0, 0);
                        imageView.setLayoutParams(layoutParams);
                        GlideAppUtils.displayImage(imageView, topusersBean.getAvatar(), R.drawable.def_face);
                        llOne.addView(imageView);
                    } else {
                        ImageView imageView = new ImageView(llOne.getContext());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageW, imageW);
                        layoutParams.setMargins(DensityUtil.dip2px(-2), 0, 0, 0);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setBackgroundResource(R.drawable.ic_board_more);
                        llOne.addView(imageView);
                        break;
                    }
                }
            }
            // Same three-avatar-plus-"more" layout as the top-user row, built from the gods list
            // into llTwo.
            if (gods != null && gods.size() > 0) {
                llTwo.removeAllViews();
                for (NewPlateInfoBean.FBean.GodsBean god : gods) {
                    int childCount = llTwo.getChildCount();
                    if (childCount < 3) {
                        CircleImageView imageView = new CircleImageView(llTwo.getContext());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageW, imageW);
                        layoutParams.setMargins(childCount == 0 ? 0 : DensityUtil.dip2px(-2), 0, 0, 0);
                        imageView.setLayoutParams(layoutParams);
                        GlideAppUtils.displayImage(imageView, god.getAvatar(), R.drawable.def_face);
                        llTwo.addView(imageView);
                    } else {
                        ImageView imageView = new ImageView(llTwo.getContext());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageW, imageW);
                        layoutParams.setMargins(DensityUtil.dip2px(-2), 0, 0, 0);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setBackgroundResource(R.drawable.ic_board_more);
                        llTwo.addView(imageView);
                        break;
                    }
                }
            }
            // The service-contact block shows only when the id is present, as StringTools.isExist
            // judges it. Its single avatar replaces any earlier one.
            if (StringTools.isExist(id)) {
                llZero.removeAllViews();
                CircleImageView imageView = new CircleImageView(llTwo.getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageW, imageW);
                layoutParams.setMargins(0, 0, 0, 0);
                imageView.setLayoutParams(layoutParams);
                GlideAppUtils.displayImage(imageView, avatar, R.drawable.def_face);
                llZero.addView(imageView);
                WidgetUtils.setVisible(llAllZero, true);
            } else {
                WidgetUtils.setVisible(llAllZero, false);
            }
            // Visibility rules. With no top users and a service id, the block shows but both
            // avatar rows are hidden. With no top users and no service id, the description text
            // shows instead. With top users, the block shows and the text is hidden.
            if (topusers == null || topusers.size() == 0) {
                if (StringTools.isExist(id)) {
                    WidgetUtils.setVisible(llPlateGod, true);
                    WidgetUtils.setVisible(ll_all_one, false);
                    WidgetUtils.setVisible(ll_all_two, false);
                    WidgetUtils.setVisible(tvEmptyGod, false);
                } else {
                    WidgetUtils.setVisible(llPlateGod, false);
                    WidgetUtils.setVisible(tvEmptyGod, true);
                    WidgetUtils.setText(tvEmptyGod, description);
                }
            } else {
                WidgetUtils.setVisible(llPlateGod, true);
                WidgetUtils.setVisible(tvEmptyGod, false);
            }
            // Serialized whatever the gods list holds, so GodsBoardActivity always receives a
            // string once this point is reached.
            godDataStr = JSON.toJSONString(gods);
            GlideAppUtils.roundImage(this, bean.getIcon(), ivPlate, 12);
            brandFid = bean.getFid();
            brandHid = bean.getHid();
            // Only ever set to true here, so a later call with a board without a hid does not turn
            // brand mode off.
            if (StringTools.parseInt(bean.getHid()) > 0) {
                hasBrandEnter = true;
            }
            // Header height is the status bar plus 187dp for brand boards or 142dp otherwise. With
            // a 72px status bar on a density-3 screen, that is 72 + 561 = 633px, or 72 + 426 =
            // 498px.
            int size = ScreenUtils.getStatusHeight(this) + DensityUtil.dip2px(hasBrandEnter ? 187f : 142f);
            CollapsingToolbarLayout.LayoutParams llParams = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
            llHeaderLayout.setLayoutParams(llParams);
            // The background image gets the same height as the header so it covers the whole
            // expanded area.
            RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
            ivBrandBg.setLayoutParams(ivParams);
            if (hasBrandEnter) {
                // Brand boards draw under a transparent status bar with light icons. The texts and
                // toolbar icons turn white to sit on the banner image.
                ImmersionBar.with(this)
                        .transparentStatusBar()
                        .statusBarDarkFont(false)
                        .init();
                tvPlateName.setTextColor(ContextCompat.getColor(this, android.R.color.white));
                tvAllZero.setTextColor(ContextCompat.getColor(this, android.R.color.white));
                tvAllOne.setTextColor(ContextCompat.getColor(this, android.R.color.white));
                tvAllTwo.setTextColor(ContextCompat.getColor(this, android.R.color.white));
                tvEmptyGod.setTextColor(ContextCompat.getColor(this, android.R.color.white));
                communitySubBackBtn.setColorFilter(0xFFFFFFFF);
                communitySubShareBtn.setColorFilter(0xFFFFFFFF);
                communitySubSerachBtn.setColorFilter(0xFFFFFFFF);
                GlideAppUtils.displayImage(this, bean.getTop_banner(), ivBrandBg);
                llBrandEnterTip.setVisibility(View.VISIBLE);
                // This listener gives the refresh header a second role: pulling zooms the banner,
                // and a long enough pull opens the brand hall instead of reloading anything.
                smartRefreshLayout.setOnMultiListener(new SimpleMultiListener() {
                    @Override
                    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                        //拖动头部图片缩放
                        if (Math.max(1, ivBrandBg.getHeight()) > 1) {
                            // Scale growth in ten-thousandths, using integer division. A 60px pull
                            // on a 600px image gives 60 * 10000 / 600 = 1000, so both scales
                            // become 1.1 and the image moves down 30px, half the pull.
                            int scale = offset * 10000 / Math.max(1, Math.max(1, ivBrandBg.getHeight()));
                            ivBrandBg.setScaleX((scale / 10000f) + 1);
                            ivBrandBg.setScaleY((scale / 10000f) + 1);
                            ViewHelper.setTranslationY(ivBrandBg, offset / 2f);
                        } else {
                            ivBrandBg.setScaleX(1f);
                            ivBrandBg.setScaleY(1f);
                            ViewHelper.setTranslationY(ivBrandBg, 0f);
                        }
                        // A pull of 100px or more opens HotelBrandActivity for brandFid and
                        // brandHid. jumpToBrand makes that happen once per pull even though this
                        // callback fires on every move.
                        if (offset >= 100 && !jumpToBrand) {
                            jumpToBrand = true;
                            Bundle bundle = new Bundle();
                            bundle.putString("fid", brandFid);
                            bundle.putString("brand_id", brandHid);
                            jumpActivity(HotelBrandActivity.class, bundle);
                        }
                    }

                    // The pull only opens the brand hall: nothing to refresh, so the header is put
                    // away (with this listener set the layout leaves that to it).
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        refreshLayout.finishRefresh();
                    }
                });
            } else {
                // Plain boards colour the status bar for the day or night theme and use dark icons
                // only in day mode. The header shows the stock plate background with no brand
                // hint.
                ImmersionBar.with(this)
                        .statusBarColor(!FlyerApplication.isThemeNight ? R.color.plate_header_color : R.color.skin_main_bg_night)
                        .statusBarDarkFont(!FlyerApplication.isThemeNight)
                        .init();
                ivBrandBg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bg_plate_header));
                llBrandEnterTip.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showShareDialog() {
        //友盟
        Map<String, String> map = new HashMap<>();
        map.put("name", fname2);
        MobclickAgent.onEvent(this, "forum_share", map);

        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putInt("sub_type", 1);
        ThreadDetailsBean threadDetailsBean = new ThreadDetailsBean();
        threadDetailsBean.setSubject("飞客" + fname2);
        threadDetailsBean.setForumname(fname2);
        bundle.putSerializable("content", threadDetailsBean);
        removeDialogFragment(TAG_SHRE_DIALOG);
        ThreadShareDialog shareDialog = new ThreadShareDialog();
        shareDialog.setArguments(bundle);
        shareDialog.setThreadLinster(iShareDialogGexing);
        shareDialog.show(getSupportFragmentManager(), TAG_SHRE_DIALOG);
    }

    /**
     * Base for request callbacks in this screen. After the parent's finish handling it hides the
     * progress dialog, whatever the outcome. Subclasses supply flySuccess.
     */
    protected abstract class PBaseCallback extends BaseBeanCallback {
        @Override
        public void onSuccess(String resultStr) {
            super.onSuccess(resultStr);
        }

        @Override
        public void flyFinished() {
            super.flyFinished();
            proDialogDissmiss();
        }
    }

    /**
     * List-data counterpart of PBaseCallback. The data key and bean class go to ListDataCallback,
     * which builds the ListDataBean; flyFinished hides the progress dialog.
     */
    protected abstract class PListDataCallback extends ListDataCallback {

        public PListDataCallback(String dataKey, Class clazz) {
            super(dataKey, clazz);
        }

        @Override
        public void onSuccess(String resultStr) {
            super.onSuccess(resultStr);
        }

        @Override
        public void flyFinished() {
            super.flyFinished();
            proDialogDissmiss();
        }
    }

    /**
     * Share actions for a board rather than a thread. The shared text is the board description,
     * not the content argument, and the link is host + "/forum-" + fid2 + "-1.html"; for fid2 "12"
     * that ends in "/forum-12-1.html". Delete, report and collect do nothing here.
     */
    IShareDialogGexing iShareDialogGexing = new IShareDialogGexing() {

        @Override
        public void share(String title, String content, String defaultImgStr, SHARE_MEDIA media, int sub_type, String imgurl2) {
            UmengShareManager.setShareContent(CommunitySubActivity.this, title, description, HttpUrlUtils.HttpRequest.getNewHostPath() + "/forum-" + fid2 + "-1.html", media, sub_type, imgurl2);
        }

        @Override
        public void deleteThread() {

        }

        @Override
        public void actionJubao() {

        }

        @Override
        public void actionCopyLink(String Url) {
            // Copies the same board URL used for sharing; the Url argument is not used.
            StringTools.copyText(HttpUrlUtils.HttpRequest.getNewHostPath() + "/forum-" + fid2 + "-1.html");
        }

        @Override
        public void actionCollect() {

        }
    };

    /**
     * Passes the skin change to every tab that is a BaseFragment. The plain placeholder Fragment
     * for an external web tab is skipped by the instanceof check.
     */
    @Override
    public void applySkin() {
        super.applySkin();
        try {
            for (Fragment frag : mListFragments) {
                if (frag instanceof BaseFragment) {
                    ((BaseFragment) frag).applySkin();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds both tab lists from the board info in a fixed order: posts, must-read, extend tabs
     * in list order, membership card, credit card, then the external web tab. Clearing both lists
     * first keeps names and pages aligned when this runs again.
     */
    private void initPage(boolean hasMustRead, List<String> extend, String cardUrl, String parentfid,
                          NewPlateInfoBean.GetdisplaytabBean.CreditcardBean creditcardBean,
                          String tabname, String taburl, boolean fromPlate, boolean type) {
        typeModeList.clear();
        mListFragments.clear();
        TypeMode typeMode;
        typeMode = new TypeMode();
        typeMode.setName("帖子");
        typeModeList.add(typeMode);
        plateThreadFragment = new PlateThreadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid2);
        bundle.putBoolean("from", fromPlate);
        bundle.putBoolean("type", type);
        // The posts tab receives the whole board bean plus the fromPlate and type flags worked out
        // in requestInfo.
        bundle.putSerializable("data", newPlateInfoBean);
        plateThreadFragment.setArguments(bundle);
        mListFragments.add(plateThreadFragment);
        if (hasMustRead) {
            typeMode = new TypeMode();
            typeMode.setName("必读");
            typeModeList.add(typeMode);
            PlateMustReadFragment plateMustReadFragment = new PlateMustReadFragment();
            Bundle b = new Bundle();
            b.putString("fid", fid2);
            plateMustReadFragment.setArguments(b);
            mListFragments.add(plateMustReadFragment);
        }
        // Each extend code adds one tab: "1" reports, "2" offers, "3" guides. Codes are handled in
        // list order and other codes are ignored. For ["3","1"], guides come before reports. A
        // repeated code adds the same tab twice.
        if (extend != null) {
            for (String tabCode : extend) {
                if (TextUtils.equals(tabCode, "1")) {
                    typeMode = new TypeMode();
                    typeMode.setName("报告");
                    typeModeList.add(typeMode);
                    PlateReportFragment plateReportFragment = new PlateReportFragment();
                    Bundle b = new Bundle();
                    b.putString("fid", fid2);
                    b.putString("detailsTitle", fname2 + "报告");
                    plateReportFragment.setArguments(b);
                    mListFragments.add(plateReportFragment);
                }
                if (TextUtils.equals(tabCode, "2")) {
                    typeMode = new TypeMode();
                    typeMode.setName("优惠");
                    typeModeList.add(typeMode);
                    PlateOfferFragment plateOfferFragment = new PlateOfferFragment();
                    Bundle b = new Bundle();
                    b.putString("fid", fid2);
                    b.putString("detailsTitle", fname2 + "优惠");
                    plateOfferFragment.setArguments(b);
                    mListFragments.add(plateOfferFragment);
                }
                if (TextUtils.equals(tabCode, "3")) {
                    typeMode = new TypeMode();
                    typeMode.setName("攻略");
                    typeModeList.add(typeMode);
                    PlateRaidersFragment plateRaidersFragment = new PlateRaidersFragment();
                    Bundle b = new Bundle();
                    b.putString("fid", fid2);
                    b.putString("detailsTitle", fname2 + "攻略");
                    plateRaidersFragment.setArguments(b);
                    mListFragments.add(plateRaidersFragment);
                }
            }
        }
        // cardUrl receives the board's gid with commas already turned into underscores. Type
        // parameters are appended only when it holds an underscore, and only for parent fid "19"
        // or "57". A gid of "5,8" under parent "19" becomes "5_8&type=hotel&typeid=1".
        if (StringTools.isExist(cardUrl)) {
            typeMode = new TypeMode();
            typeMode.setName("查会籍");
            typeModeList.add(typeMode);
            //按父版块补充类型参数
            if (cardUrl.contains("_")) {
                if (TextUtils.equals(parentfid, "19")) {
                    cardUrl += "&type=hotel&typeid=1";
                }
                if (TextUtils.equals(parentfid, "57")) {
                    cardUrl += "&type=airline&typeid=2";
                }
            }
            membershipCardFragment = MembershipCardFragment.newInstance(cardUrl);
            mListFragments.add(membershipCardFragment);
        }
        // The credit-card tab needs both the bean from the response and LocalDataManager's
        // permission. Its name comes from the server, which onBackPressed relies on when matching
        // "选卡" or "联名卡".
        if (creditcardBean != null && LocalDataManager.getInstance().showCardPlate(this)) {
            typeMode = new TypeMode();
            typeMode.setName(creditcardBean.getDisplayname());
            typeModeList.add(typeMode);
            Bundle bundle1 = new Bundle();
            bundle1.putString("data", creditcardBean.getChooseCardStr());
            plateCardSelectionFragment = new PlateCardSelectionFragment();
            plateCardSelectionFragment.setArguments(bundle1);
            mListFragments.add(plateCardSelectionFragment);
        }
        // An external tab gets an empty Fragment as its page. Selecting or clicking it opens
        // taburl in a web activity instead of showing content.
        if (!TextUtils.isEmpty(tabname)) {
            typeMode = new TypeMode();
            typeMode.setName(tabname);
            typeModeList.add(typeMode);
            mListFragments.add(new Fragment());
        }
        // The adapter takes both lists, which must be the same length and order for the tab titles
        // to match the pages.
        mViewPagerAdapter = new PagerIndicatorAdapter2(getSupportFragmentManager(), mListFragments, typeModeList);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setCurrentItem(0);
        mViewPager.setScroll(true);
        // Setting the offscreen limit to the page count keeps every tab's fragment alive while
        // switching tabs.
        mViewPager.setOffscreenPageLimit(mListFragments.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int p) {
                try {
                    // The write and refresh buttons belong to the posts tab only, so any other
                    // page hides them.
                    if (p != 0) {
                        WidgetUtils.setVisible(community_sub_write_thread_btn, false);
                        WidgetUtils.setVisible(community_sub_refresh_thread_btn, false);
                    } else {
                        WidgetUtils.setVisible(community_sub_write_thread_btn, true);
                        WidgetUtils.setVisible(community_sub_refresh_thread_btn, true);
                    }
                    // Tabs are matched by name. Any tab whose name equals tabname opens taburl
                    // when selected, while its own page stays the empty placeholder.
                    String name = typeModeList.get(p).getName();
                    if (TextUtils.equals(name, tabname)) {
                        jumpWebActivity(taburl);
                    }
                    // Visiting the offers or must-read tab clears its "new" badge.
                    if (mTabStrip != null) {
                        if (TextUtils.equals(name, "优惠")) {
                            mTabStrip.showNewIcon("优惠", false);
                        }
                        if (TextUtils.equals(name, "必读")) {
                            mTabStrip.showNewIcon("必读", false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The tab strip is attached only for two or more pages; with one page the whole tab bar is
        // hidden.
        if (mListFragments.size() > 1) {
            mTabStrip.setShouldExpand(true);
            mTabStrip.setViewPager(mViewPager);
            // Records the clicked tab name and clears its badge. The web-link tab opens taburl and
            // returns false; every other path returns true.
            mTabStrip.setOnTabClickListener(position -> {

                if (typeModeList != null && typeModeList.size() > position) {
                    TypeMode mode = typeModeList.get(position);
                    if (mode == null)
                        return true;
                    Map<String, String> map = new HashMap<>();
                    map.put("tabname", mode.getName());
                    MobclickAgent.onEvent(this, "forum_navbar_click", map);
                    if (TextUtils.equals(mode.getName(), "优惠")) {
                        mTabStrip.showNewIcon("优惠", false);
                    }
                    if (TextUtils.equals(mode.getName(), "必读")) {
                        mTabStrip.showNewIcon("必读", false);
                    }
                    if (TextUtils.equals(typeModeList.get(position).getName(), tabname)) {
                        jumpWebActivity(taburl);
                        return false;
                    }
                }
                return true;
            });
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        FlyLogCat.e("initPage->" + System.currentTimeMillis());
    }

    /**
     * 显示关注提示
     */
    public void showFollowPop() {
        // Guards run in order: board info loaded, user logged in, below the level limit, no boards
        // followed yet, and the tip not shown before. Any failed check ends the method without
        // showing anything.
        if (null == newPlateInfoBean)
            return;
        if (!UserManager.isLogin())
            return;
        //判断用户等级 小于12级去引导
        if (UserManager.getUserInfo().isMoreGroup(12, true))
            return;
        //已关注版块不引导
        int favoriteCount = UserInfoManager.getInstance().getFavoriteList().size();
        if (favoriteCount > 0)
            return;
        //已显示过引导则不再显示
        boolean followTipShown = SharedPreferencesString.getInstances().getBooleanToKey("plate_sub_follow", false);
        if (followTipShown)
            return;
        try {
            NewPlateInfoBean.FBean f = newPlateInfoBean.getF();
            //引导关注弹框
            NewPlateInfoBean.GetdisplaytabBean getdisplaytab = newPlateInfoBean.getGetdisplaytab();
            // The popup's follow button calls requestFollow directly rather than actionFollow, so
            // it always sends a follow request.
            new FollowTipPopupWindow(this).setData(f.getIcon(), f.getName(), getdisplaytab.getDescription(), f.getFid(), R.drawable.def_logo).setFollowListener(new FollowTipPopupWindow.PopupListener() {
                @Override
                public void btnFollow(String fid) {
                    requestFollow();
                }

                @Override
                public void close() {

                }
            }).show(rootView);
            // The flag is saved only after show() returned without an exception, and commit()
            // writes it to storage, so the tip appears at most once per install.
            SharedPreferencesString.getInstances().savaToBoolean("plate_sub_follow", true);
            SharedPreferencesString.getInstances().commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the "new" badge on the offers tab; the null check skips the call when the strip is not
     * bound.
     */
    public void showNewOffer(boolean isnew) {
        if (mTabStrip != null) {
            mTabStrip.showNewIcon("优惠", isnew);
        }
    }

    public void showMustRead(boolean isshow) {
        if (mTabStrip != null) {
            mTabStrip.showNewIcon("必读", isshow);
        }
    }

    /**
     * Lets a fragment show or hide the refresh button, for example while the posts tab is on
     * screen.
     */
    public void showRefresh(boolean isShow) {
        WidgetUtils.setVisible(community_sub_refresh_thread_btn, isShow);
    }

    @Override
    public void onBackPressed() {
        // The card-selection or membership fragment may consume back only while its own tab is
        // current. The posts fragment is asked next, whichever tab is showing. Only when none of
        // them consumes it does the activity close.
        int mTabPosition = mViewPager.getCurrentItem();
        if (typeModeList != null && typeModeList.size() > mTabPosition) {
            TypeMode type = typeModeList.get(mTabPosition);
            if (type != null) {
                if (TextUtils.equals(type.getName(), "选卡") || TextUtils.equals(type.getName(), "联名卡")) {
                    if (plateCardSelectionFragment != null && plateCardSelectionFragment.onBackPressed()) {
                        return;
                    }
                }
                if (TextUtils.equals(type.getName(), "查会籍")) {
                    if (membershipCardFragment != null && membershipCardFragment.onBackPressed()) {
                        return;
                    }
                }
                if (plateThreadFragment != null && plateThreadFragment.onBackPressed()) {
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    /**
     * Keeps isFav, the toolbar follow icon and the header follow text in step. The first call also
     * makes tvFow visible.
     */
    public void actionIsFavorite(boolean isFavorite) {
        isFav = isFavorite;
        if (communitySubFollowBtn != null) {
            communitySubFollowBtn.setSelected(isFavorite);
        }
        if (tvFow != null) {
            WidgetUtils.setVisible(tvFow, true);
            tvFow.setSelected(isFavorite);
            tvFow.setText(isFavorite ? "已关注" : "+ 关注");
        }
    }

    /**
     * Reads the parent and child board ids from the intent. fname2 is not read here; it comes from
     * the server response.
     */
    private void getInitData() {
        fid1 = getIntent().getStringExtra(IntentBundleKey.BUNDLE_FID_1);
        fname1 = getIntent().getStringExtra(IntentBundleKey.BUNDLE_NAME_1);
        fid2 = getIntent().getStringExtra(IntentBundleKey.BUNDLE_FID_2);
        if (TextUtils.equals(fid2, "379")) {
            jumpActivity(DynamicSquareActivity.class, getIntent().getExtras());
            finish();
        }
    }

    /**
     * The progress dialog appears only when a network is available. onFinished dismisses it in
     * either case.
     */
    private void requestInfo() {
        //检测网络
        if (HttpTools.isNetworkAvailable(FlyerApplication.getContext()))
            proDialogShow();
        FlyLogCat.e("requestInfo->" + System.currentTimeMillis());
        ThreadPostManager.getInstance().getNewPlateInfo(fid2, new StringCallback() {
            @Override
            public void flySuccess(String data) {
                ResultBaseBean jsonBaseBean = GsonTools.jsonToBaseJsonObject(data);
                // Server permission codes end the screen: a login-required code shows the server's
                // message, and an upgrade-required code shows a fixed level notice. Both return
                // before anything is parsed.
                if (jsonBaseBean != null && jsonBaseBean.getMessage() != null
                        && TextUtils.equals(jsonBaseBean.getMessage().getMessageval(), "viewperm_login_nopermission//1")) {
                    ToastUtils.showToast(jsonBaseBean.getMessage().getMessagestr());
                    finish();
                    return;
                }
                if (jsonBaseBean != null && jsonBaseBean.getMessage() != null
                        &&TextUtils.equals(jsonBaseBean.getMessage().getMessageval(), "viewperm_upgrade_nopermission")) {
                    ToastUtils.showToast("很抱歉！当前等级无法访问，请赶快提升等级吧～");
                    finish();
                    return;
                }
                // The data part of the response becomes NewPlateInfoBean. A missing bean or a
                // missing board object closes the screen with a toast.
                newPlateInfoBean = GsonTools.jsonObjectToBaseDataBean(jsonBaseBean, NewPlateInfoBean.class);
                if (newPlateInfoBean == null || newPlateInfoBean.getF() == null) {
                    ToastUtils.showToast("很抱歉！当前无法访问，请稍候再试～");
                    finish();
                    return;
                }
                // Checked after the early finish branches and before any view work, so a response
                // arriving after the activity is destroyed changes nothing.
                if (isDestroyed())
                    return;
                NewPlateInfoBean.FBean f = newPlateInfoBean.getF();
                // Parent fid "400" sends the write button to GoodPricePostActivity instead of
                // TabPostActivity.
                isGoodPrice = TextUtils.equals(f.getParentfid(), "400");
                NewPlateInfoBean.GetdisplaytabBean getdisplaytab = newPlateInfoBean.getGetdisplaytab();
                fname2 = f.getName();
                // fromPlate is true for fid "98" or "59". type is true for fid "98" or "99", or
                // when the board has no subtypes. Both are passed unchanged to
                // PlateThreadFragment.
                boolean fromPlate = TextUtils.equals(f.getFid(), "98") || TextUtils.equals(f.getFid(), "59");
                //判断是否加载了分类
                boolean type = TextUtils.equals(f.getFid(), "98") || TextUtils.equals(f.getFid(), "99") || f.getSubtypes() == null || f.getSubtypes().size() <= 0;
                setTitleName(fname2);
                if (getdisplaytab != null) {
                    favid = getdisplaytab.getFavid();
                    description = getdisplaytab.getDescription();
                    String gid = getdisplaytab.getGid();
                    if (!TextUtils.isEmpty(gid)) {
                        // Commas become underscores, so "3,7" turns into "3_7". initPage uses this
                        // string as the membership-card URL and checks it for an underscore.
                        gid = gid.replace(",", "_");
                    }
                    initHeaderView(f, getdisplaytab.getFfp_serviceuid(), getdisplaytab.getFfp_serviceusername(), getdisplaytab.getFfp_serviceavatar(), getdisplaytab.getFfp_buy_points_url(), getdisplaytab.getFfp_call());
                    // The board counts as followed when is_fav is present, as StringTools.isExist
                    // judges it.
                    actionIsFavorite(StringTools.isExist(getdisplaytab.getIs_fav()));
                    initPage(StringTools.isExistTrue(getdisplaytab.getHas_must_tab()), getdisplaytab.getExtend(), gid, f.getParentfid(), getdisplaytab.getCreditcard(), getdisplaytab.getTabname(), getdisplaytab.getTaburl(), fromPlate, type);
                } else {
                    // Without display-tab data, the header gets empty service-contact fields and
                    // the pager gets a single posts tab.
                    initHeaderView(f, "", "", "", "", "");
                    initPagerNormal();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dialogDismiss();
            }

            // A failed request shows the generic error toast and closes the screen.
            @Override
            public void flyError() {
                super.flyError();
                ToastUtils.onErr();
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Sends the exception text to the analytics error report. The screen itself is not
                // closed here.
                super.onError(ex, isOnCallback);
                String err = "CommunitySubActivity Err. msg->" + ex.getMessage() + " , info->" + ex.toString();
                MobclickAgent.reportError(CommunitySubActivity.this, err);
            }
        });
    }

    /**
     * Fallback pager with just the posts tab, whose arguments carry only fid2. The tab bar is
     * hidden and the offscreen limit is fixed at 5.
     */
    private void initPagerNormal() {
        mListFragments.clear();
        plateThreadFragment = new PlateThreadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid2);
        plateThreadFragment.setArguments(bundle);
        mListFragments.add(plateThreadFragment);

        mViewPagerAdapter = new PagerIndicatorAdapter2(getSupportFragmentManager(), mListFragments, typeModeList);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setCurrentItem(0);
        mViewPager.setOffscreenPageLimit(5);
        tabLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reapplies the same status-bar style that initHeaderView chose, picked by hasBrandEnter, so
     * brand boards keep the transparent bar with light icons.
     */
    @Override
    protected void otherImmersionBar() {
        if (hasBrandEnter) {
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .statusBarDarkFont(false)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(!FlyerApplication.isThemeNight ? R.color.plate_header_color : R.color.skin_main_bg_night)
                    .statusBarDarkFont(!FlyerApplication.isThemeNight)
                    .init();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    /**
     * 设置顶部标题
     */
    public void setTitleName(String name) {
        // Sets the name shown on the collapsed toolbar and reveals the write button once the board
        // is known.
        WidgetUtils.setText(community_sub_forumname, name);
        WidgetUtils.setVisible(community_sub_write_thread_btn, true);
    }

    @OnClick({R.id.community_sub_back_btn, R.id.community_sub_follow_btn, R.id.community_sub_serach_btn,
            R.id.community_sub_refresh_thread_btn, R.id.community_sub_share_btn, R.id.community_sub_write_thread_btn,
            R.id.ll_one, R.id.ll_two, R.id.ll_zero, R.id.ll_all_one, R.id.ll_all_two, R.id.ll_all_zero,
            R.id.tv_fow})
    public void click(View v) {
        // Shared click handler for the header buttons and avatar rows. Several ids map to one
        // action: both follow views, and each avatar row with its "all" label.
        switch (v.getId()) {
            case R.id.community_sub_back_btn://返回按钮
                // Gives the posts fragment its back handling first but finishes regardless of its
                // answer.
                if (plateThreadFragment != null) {
                    plateThreadFragment.onBackPressed();
                }
                finish();
                break;
            case R.id.tv_fow:
            case R.id.community_sub_follow_btn://订阅版块
                // Following needs a login. Otherwise the login dialog opens with the "mark" tag.
                if (UserManager.isLogin()) {
                    actionFollow();
                } else {
                    DialogUtils.showLoginDialog(this, "mark");
                }
                break;
            case R.id.community_sub_serach_btn: //点击搜索
                Bundle bundle = new Bundle();
                bundle.putString("fid", fid2);
                jumpActivity(ThreadSearchActivity2.class, bundle);
                break;
            case R.id.community_sub_refresh_thread_btn://刷新项目
                FinalUtils.statisticalEvent(this, "forum_refresh");
                // The refresh button reloads only the posts tab, and does nothing until that
                // fragment exists.
                if (plateThreadFragment != null) {
                    plateThreadFragment.onRefresh();
                }
                break;
            case R.id.community_sub_share_btn: //分享
                showShareDialog();
                break;
            case R.id.community_sub_write_thread_btn: //写帖子
                Map<String, String> map = new HashMap<>();
                map.put("name", fname2);
                MobclickAgent.onEvent(this, "notelist_post_click", map);
                if (UserManager.isLogin()) {
                    toWriteThread();
                } else {
                    DialogUtils.showLoginDialog(this, "post");
                }
                break;
            case R.id.ll_one:
            case R.id.ll_all_one:
                gotoHots();
                break;
            case R.id.ll_two:
            case R.id.ll_all_two:
                gotoGods();
                break;
            case R.id.ll_zero:
            case R.id.ll_all_zero:
                // Removes any open service dialog first. The three lambdas open the contact's
                // profile, start a chat (login required), and open the scWb web link.
                removeDialogFragment("zero_fragment");
                CustomerServiceDialog.setData(fname2, scName, scAvatar, scWb, scText,
                        v1 -> {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("uid", scId);
                            bundle1.putString("activity", "SearchMemberActivity");
                            jumpActivity(UserDatumActvity.class, bundle1);
                        }, v1 -> {
                            if (!UserManager.isLogin()) {
                                DialogUtils.showLoginDialog(CommunitySubActivity.this, "other");
                            } else {
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("uid", scId);
                                bundle1.putString("name", scName);
                                jumpActivity(ChatActivity.class, bundle1);
                            }
                        }, v1 -> jumpWebActivity(scWb)).show(getSupportFragmentManager(), "zero_fragment");
                break;
        }
    }

    /**
     * Nothing opens when the bundle is null, which happens when the parent board cannot be found
     * for fid2.
     */
    public void toWriteThread() {
        Bundle bundle = toWriteThreadBundle();
        if (bundle != null) {
            if (isGoodPrice) {
                //发表帖子 父版块400的发帖页
                jumpActivity(GoodPricePostActivity.class, bundle);
            } else {
                jumpActivity(TabPostActivity.class, bundle);
            }
        }
    }

    /**
     * When the intent had no parent fid, it is looked up from fid2 through ForumDataManager and
     * cached in fid1 and fname1. An unknown board returns null. The bundle carries the chosen
     * board pair and a need_size of 30.
     */
    private Bundle toWriteThreadBundle() {
        if (TextUtils.isEmpty(fid1)) {
            CommunityBean communityBeanByFid2 = ForumDataManager.getInstance().getCommunityBeanByFid2(fid2);
            if (communityBeanByFid2 == null)
                return null;
            fid1 = communityBeanByFid2.getFid();
            fname1 = communityBeanByFid2.getName();
        }
        Bundle bundle = new Bundle();
        ChoosePlateBean choosePlateBean = new ChoosePlateBean(fid1, fid2, "", fname1, fname2, "");
        bundle.putSerializable("ChoosePlateKey", choosePlateBean);
        bundle.putString("from_type", "from_major_thread_first");
        bundle.putBoolean("isPlate", true);
        bundle.putInt("need_size", 30);
        return bundle;
    }

    /**
     * Toggles on the current isFav. Only following logs the subscribe event.
     */
    public void actionFollow() {
        if (isFav) {
            requestCancleFollow();
        } else {
            requestFollow();
            HashMap<String, String> map = new HashMap<>();
            map.put("name", fname2);
            MobclickAgent.onEvent(this, "forum_subscribe", map);
        }
    }

    public void requestFollow() {
        // Follow request for board fid2. The result list is read under the "data" key as
        // MyFavoriteBean items.
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=forumaction&version=6");
        params.addQueryStringParameter("action", "follow");
        params.addQueryStringParameter("id", fid2);
        params.addQueryStringParameter("version", "5");
        XutilsHttp.Get(params, new PListDataCallback("data", MyFavoriteBean.class) {
            @Override
            public void flySuccess(ListDataBean listDataBean) {
                // On "favorite_do_success" the first returned item supplies the new favid, is
                // added to the local favorites and is posted as TagEvent 6. The success toast
                // shows even when the list is empty. Any other code shows the server message.
                if (TextUtils.equals(listDataBean.getCode(), "favorite_do_success")) {
                    List dataList = listDataBean.getDataList();
                    if (dataList != null && !dataList.isEmpty()) {
                        MyFavoriteBean myFavoriteBean = (MyFavoriteBean) listDataBean.getDataList().get(0);
                        favid = myFavoriteBean.getFavid();
                        actionIsFavorite(true);
                        //保存我的关注
                        UserInfoManager.getInstance().addFavorite(myFavoriteBean);
                        TagEvent tagEvent = new TagEvent(6);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", myFavoriteBean);
                        tagEvent.setBundle(bundle);
                        EventBus.getDefault().post(tagEvent);
                    }
                    ToastUtils.showToast("关注成功");
                } else {
                    ToastUtils.showToast(listDataBean.getMessage());
                }
            }
        });
    }

    /**
     * Unfollow needs a known favid and returns at once while it is "0". It sends that favid rather
     * than the board id.
     */
    public void requestCancleFollow() {
        if (TextUtils.equals(favid, "0"))
            return;
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=forumaction&version=6");
        params.addQueryStringParameter("action", "unfollow");
        params.addQueryStringParameter("favid", favid);
        XutilsHttp.Get(params, new PBaseCallback() {
            @Override
            public void flySuccess(BaseBean bean) {
                // On "do_success" a MyFavoriteBean built from favid, fid2 and fname2 is removed
                // from the local favorites and posted as TagEvent 5, then the follow views flip to
                // unfollowed. Any other code only shows the message.
                if (TextUtils.equals(bean.getCode(), "do_success")) {
                    MyFavoriteBean favorite = new MyFavoriteBean();
                    favorite.setFavid(favid);
                    favorite.setId(fid2);
                    favorite.setTitle(fname2);
                    UserInfoManager.getInstance().removeFavorite(favorite);
                    //发送取消关注事件
                    TagEvent tagEvent = new TagEvent(5);
                    Bundle bundle = new Bundle();
                    tagEvent.setBundle(bundle);
                    bundle.putSerializable("data", favorite);
                    EventBus.getDefault().post(tagEvent);
                    actionIsFavorite(false);
                } else {
                    ToastUtils.showToast(bean.getMessage());
                }
            }
        });
    }

    /**
     * 获取小窗容器
     */
    public DragFrameLayout getVideoTinyLayout() {
        // Returns the draggable small-window layout bound from the activity layout.
        return videoTinyLayout;
    }

    /**
     * 获取小屏内容容器
     */
    public FrameLayout getVideoTinyContainer() {
        // Returns the frame bound as the small-screen content container.
        return videoTinyContainer;
    }
}
