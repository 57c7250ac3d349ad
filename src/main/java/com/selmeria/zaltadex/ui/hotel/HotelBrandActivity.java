/*
 * Shows a hotel brand page: it reads a brand id and forum id from the intent, picks one of two
 * colour schemes, and builds a fixed three-tab pager below a collapsing app bar. It also sends
 * separate HTTP requests for brand info, banner ads, a monthly explore list and theme tabs. The
 * brand-info response may replace fid. The banner waits for that response through the infoIsLoad
 * flag, so ads are filtered with the final fid whichever of the two responses arrives last. Theme
 * tabs drive a second pager of theme fragments, and the two are kept in step by click and
 * page-select listeners. Filter-row clicks go to whichever main-pager fragment is current, and app
 * bar scrolling fades in the toolbar background.
 */
package com.selmeria.zaltadex.ui.hotel;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PagerIndicatorAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.AdvDataManager;
import com.selmeria.zaltadex.manager.ForumDataManager;
import com.selmeria.zaltadex.model.ResultBaseBean;
import com.selmeria.zaltadex.model.TypeMode;
import com.selmeria.zaltadex.model.entity.AdvertBean;
import com.selmeria.zaltadex.model.entity.CommunityBean;
import com.selmeria.zaltadex.model.entity.CommunitySubBean;
import com.selmeria.zaltadex.model.hotel.HotelBrandInfoBean;
import com.selmeria.zaltadex.model.hotel.HotelBrandThemeBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.fragment.page.HomeBrandChildFragment;
import com.selmeria.zaltadex.ui.hotel.adapter.MonthExploreAdapter;
import com.selmeria.zaltadex.ui.hotel.adapter.ThemeTabAdapter;
import com.selmeria.zaltadex.ui.hotel.fragment.HotelBrandThemeFragment;
import com.selmeria.zaltadex.ui.hotel.fragment.HotelExploreWonFragment;
import com.selmeria.zaltadex.ui.hotel.fragment.HotelLimitSaleFragment;
import com.selmeria.zaltadex.ui.view.PagerSlidingTabStrip;
import com.selmeria.zaltadex.utils.JumpUtils;
import com.selmeria.zaltadex.utils.ScreenUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnOffsetChangedListener so the app bar reports its collapse offset, which
 * onOffsetChanged turns into toolbar background alpha.
 */
public class HotelBrandActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Each field with BindView is filled by ButterKnife.bind in onCreate and is null until that
     * call runs.
     */
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.ll_root)
    CoordinatorLayout llRoot;
    @BindView(R.id.iv_theme_top)
    ImageView ivThemeTop;
    @BindView(R.id.view_top_height)
    View viewTopHeight;
    @BindView(R.id.view_bottom_gradient)
    View bottomGradient;
    @BindView(R.id.view_tool_bg)
    View toolbarBg;
    @BindView(R.id.toolbar_title)
    TextView tvTitle;

    /**
     * Spacer whose height is set to the status bar height in onCreate, so content below it starts
     * under the status bar.
     */
    @BindView(R.id.view_statue)
    View statueView;
    @BindView(R.id.ll_banner)
    Banner bannerLayout;
    @BindView(R.id.rv_month_explore)
    RecyclerView rvMonthExplore;
    @BindView(R.id.ll_explore)
    ConstraintLayout exploreLayout;
    @BindView(R.id.rv_theme_tab)
    RecyclerView rvThemeTab;
    @BindView(R.id.ll_theme)
    LinearLayout themeLayout;
    @BindView(R.id.view_pager_theme)
    ViewPager viewPagerTheme;

    /**
     * Filter row for the isAccor layout; it is shown only while the main pager is on page 1 and
     * isAccor is true.
     */
    @BindView(R.id.ll_tab_layout_accor)
    LinearLayout llTabFilterAccor;
    @BindView(R.id.tab_layout)
    PagerSlidingTabStrip tabLayout;

    /**
     * Filter row shown only while the main pager is on page 0; its clicks go to
     * HotelLimitSaleFragment.
     */
    @BindView(R.id.ll_tab_layout)
    LinearLayout llTabFilter;
    @BindView(R.id.tv_hotel_accor)
    TextView tvCityAccor;
    @BindView(R.id.tv_brand_accor)
    TextView tvBrandAccor;
    @BindView(R.id.tv_sort_accor)
    TextView tvSortAccor;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Adapter of the main pager that holds the fixed limit-sale, explore and web-page tabs.
     */
    private PagerIndicatorAdapter viewPagerAdapter;

    private ThemeTabAdapter themeTabAdapter;
    private MonthExploreAdapter exploreAdapter;

    /**
     * tabList and fragmentList are parallel: entry i of each describes the same main-pager page,
     * so onPageSelected and onClick can index either one by page position.
     */
    private List<TypeMode> tabList;
    private ArrayList<Fragment> fragmentList;
    /**
     * Stays null until the banner response arrives, then holds a fresh list that may be empty;
     * showBanner renders nothing while it is null or empty.
     */
    private List<AdvertBean> bannerList;
    /**
     * Forum id, first from the default or the "fid" extra, later possibly replaced by the
     * brand-info response; it is used for banner filtering, the title lookup, analytics and
     * fragment arguments.
     */
    private String fid = "60";
    /**
     * Brand id from the "brand_id" extra; it is sent as chainattrid for brand info and as pid for
     * the theme tabs.
     */
    private String hid = "265";
    /**
     * Becomes true when the brand-info request ends in any way (success, parse failure, error or
     * cancel), which lets showBanner proceed.
     */
    private boolean infoIsLoad = false;
    private boolean isAccor;
    /**
     * Index of the selected main-pager page, updated in onPageSelected and read by onClick to find
     * the fragment that should receive filter clicks.
     */
    private int current = 0;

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
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_brand);
        ButterKnife.bind(this);
        // When the extra is absent, hid falls back to "265", the same value as the field
        // initialiser.
        hid = getIntent().hasExtra("brand_id") ? getIntent().getStringExtra("brand_id") : "265";
        if (getIntent().hasExtra("fid")) {
            fid = getIntent().getStringExtra("fid");
        }
        // isAccor holds only when hid equals "226"; it chooses colours, drawables, tab labels and
        // indicator colour, and hides the explore section.
        isAccor = TextUtils.equals(hid, "226");
        // The status bar spacer gets the status bar height; changing the params in place is enough
        // here because no layout pass has run yet.
        ConstraintLayout.LayoutParams layoutParam = (ConstraintLayout.LayoutParams) statueView.getLayoutParams();
        layoutParam.height = ScreenUtils.getStatusHeight(this);
        if (isAccor) {
            llRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_hotel_brand_accor));
            appBar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_hotel_brand_accor));
            toolbarBg.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_hotel_brand_accor));
            bottomGradient.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_hotel_brand_banner_bottom_accor));
            themeLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_hotel_brand_discount_accor));
            ivThemeTop.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_hotel_brand_sale_accor));

            // In the isAccor scheme the top image is screen width minus 24 dp wide and 62 dp tall.
            // For example, on a 1080 px screen where 24 dp is 72 px, the width is 1008 px.
            LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) ivThemeTop.getLayoutParams();
            linearParams.width = ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(24);
            linearParams.height = DensityUtil.dip2px(62);

            // The header spacer is screen width minus 48 dp in the isAccor scheme, against minus
            // 12 dp in the other scheme, so the header is slightly shorter there.
            ConstraintLayout.LayoutParams topParam = (ConstraintLayout.LayoutParams) viewTopHeight.getLayoutParams();
            topParam.height = ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(48);
        } else {
            llRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_hotel_brand));
            appBar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_hotel_brand));
            toolbarBg.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_hotel_brand));
            bottomGradient.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_hotel_brand_banner_bottom));
            themeLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_hotel_brand_discount));
            ivThemeTop.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_hotel_brand_sale));

            ConstraintLayout.LayoutParams topParam = (ConstraintLayout.LayoutParams) viewTopHeight.getLayoutParams();
            topParam.height = ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(12);
        }

        // Registered here and removed in onDestroy, so the listener lives only as long as the
        // activity.
        appBar.addOnOffsetChangedListener(this);
        // The requests below run at the same time and their responses can arrive in any order,
        // which is why showBanner checks both infoIsLoad and bannerList.
        loadInfo();
        loadBanner();
        // With isAccor the explore section is hidden and its request is never sent.
        if (isAccor) {
            exploreLayout.setVisibility(View.GONE);
        } else {
            loadMonthExplore();
        }
        loadThemeListTab();
        // Runs right away, so the main-pager fragments get fid as it stands now, before the
        // brand-info response can change it.
        initViewPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appBar.removeOnOffsetChangedListener(this);
    }

    /**
     * Sets the toolbar title. It finds the community entry whose fid is "19", then the subforum
     * whose fid matches this.fid, and shows that subforum's name.
     */
    private void getHotelInfo() {
        // Skips the request when the activity is already destroyed, because the response would
        // otherwise touch released views.
        if (isDestroyed() || tvTitle == null) return;
        ForumDataManager.getInstance().requestCommunity(new StringCallback() {
            @Override
            public void flySuccess(String result) {
                try {
                    ListDataBean<CommunityBean> forumBean = JsonUtils.jsonToListData(result, "data", CommunityBean.class);
                    if (forumBean.getDataList() != null && forumBean.getDataList().size() > 0) {
                        // hotelBean keeps the latest community found with fid "19". Once one is
                        // found, the subforum scan runs again on every later outer iteration. If
                        // no subforum matches, the title is left unchanged.
                        CommunityBean hotelBean = null;
                        for (int i = 0; i < forumBean.getDataList().size(); i++) {
                            CommunityBean communityBean = forumBean.getDataList().get(i);
                            if ("19".equals(communityBean.getFid())) {
                                hotelBean = communityBean;
                            }
                            if (hotelBean != null && hotelBean.getSubforums() != null) {
                                for (int j = 0; j < hotelBean.getSubforums().size(); j++) {
                                    CommunitySubBean subBean = hotelBean.getSubforums().get(j);
                                    if (fid.equals(subBean.getFid())) {
                                        if (tvTitle != null) {
                                            tvTitle.setText(subBean.getName());
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are only logged, and the title keeps whatever the layout set.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks the server for this brand's info using chainattrid=hid, mainly to learn the forum id
     * that the banner filter and title lookup use.
     */
    private void loadInfo() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=hotel&mod=hotel&do=getchainattrfid&version=6");
        params.addQueryStringParameter("chainattrid", hid);
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                try {
                    ResultBaseBean<HotelBrandInfoBean> resultBean = new Gson().fromJson(result, new TypeToken<ResultBaseBean<HotelBrandInfoBean>>() {
                    }.getType());
                    // A missing variables object throws here, and the catch block below then runs
                    // the same follow-up steps.
                    HotelBrandInfoBean hotelBrandInfoBean = resultBean.getVariables().getData();
                    if (hotelBrandInfoBean != null) {
                        // fid is replaced only when data is present; otherwise the intent or
                        // default value stays in use.
                        fid = hotelBrandInfoBean.getFid();
                    }
                    // The flag must be set before showBanner, because showBanner returns without
                    // rendering while it is false.
                    infoIsLoad = true;
                    getHotelInfo();
                    showBanner();
                } catch (Exception e) {
                    // On a parse failure the title lookup and banner still run, using the fid held
                    // before this request.
                    e.printStackTrace();
                    infoIsLoad = true;
                    getHotelInfo();
                    showBanner();
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                infoIsLoad = true;
                showBanner();
            }

            @Override
            public void flyCancelled() {
                super.flyCancelled();
                infoIsLoad = true;
                showBanner();
            }
        });
    }

    /**
     * Fetches the banner ad list from the nested "data,data" path. There is no error override, so
     * after a failed request bannerList stays null and no banner appears.
     */
    private void loadBanner() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=advis&apptype=ixvovia&version=5&advtype=appspeciallunbo");
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                ListDataBean<AdvertBean> bannerBean = JsonUtils.jsonToListData(result, "data,data", AdvertBean.class);
                // Copying into a new list keeps bannerList non-null even when the response carries
                // no entries.
                List<AdvertBean> bannerListTemp = new ArrayList<>();
                if (bannerBean.getDataList() != null) {
                    bannerListTemp.addAll(bannerBean.getDataList());
                }
                bannerList = bannerListTemp;
                // Does nothing if brand info has not loaded yet; the loadInfo callback then calls
                // showBanner once fid is final.
                showBanner();
            }
        });
    }

    /**
     * Called from both the banner and the brand-info callbacks, and renders only after both have
     * delivered, whichever comes second.
     */
    private void showBanner() {
        if (isDestroyed() || bannerLayout == null) return;
        if (infoIsLoad && bannerList != null && !bannerList.isEmpty()) {
            List<String> imagePath = new ArrayList<>();
            List<AdvertBean> bannerListTemp = new ArrayList<>();
            for (AdvertBean advertBean : bannerList) {
                // An ad is skipped unless its fids value contains the current fid and it has an
                // image path.
                if (!advertBean.getFids().contains(fid) || TextUtils.isEmpty(advertBean.getImg_path())) {
                    continue;
                }
                // The ad is kept only when currentTimeJudgment returns true for its end time and
                // false for its start time.
                if (AdvDataManager.getInstance().currentTimeJudgment(advertBean.getEndtime())) {
                    if (!AdvDataManager.getInstance().currentTimeJudgment(advertBean.getStarttime())) {
                        imagePath.add(advertBean.getImg_path());
                        bannerListTemp.add(advertBean);
                    }
                }
            }
            // imagePath and bannerListTemp grow in step, so a banner position indexes the matching
            // ad in bannerListTemp.
            bannerLayout.setView(false)
                    .setImages(imagePath)
                    .isAutoPlay(false)
                    .setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            try {
                                // Paths ending in ".gif" use the GIF loader so animations play;
                                // every other path goes through the static loader.
                                if (String.valueOf(path).endsWith(".gif")) {
                                    GlideAppUtils.displayImageGif(context, String.valueOf(path), imageView);
                                } else {
                                    GlideAppUtils.displayImage(context, String.valueOf(path), imageView);
                                }
                                WidgetUtils.setBannerNight(imageView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }) //加载图片接口
                    .setDelayTime(5000)
                    .setIndicatorGravity(BannerConfig.CENTER)
                    .setIndicatorMarginBottom(DensityUtil.dip2px(30))
                    .setOnBannerListener(position -> {
                        // Guards against a click position beyond the filtered ad list.
                        if (bannerListTemp.size() > position) {
                            AdvertBean advertBean = bannerListTemp.get(position);
                            HashMap<String, String> params = new HashMap<>();
                            params.put("fid", fid);
                            params.put("name", advertBean.getTitle());
                            // Analytics positions are one-based: a click on the first slide
                            // reports "1".
                            params.put("position", String.valueOf(position + 1));
                            MobclickAgent.onEvent(this, "brand_banner_click", params);

                            // Ads with adtype "code" open HTML_ADV followed by the ad id; all
                            // other ads open their own url.
                            String url = TextUtils.equals(advertBean.getAdtype(), "code") ? HttpUrlUtils.HtmlUrl.HTML_ADV + advertBean.getId() : advertBean.getUrl();
                            JumpUtils.clickAdv(this, url, advertBean.getApptemplatetype(), advertBean.getApptemplateid());
                        }
                    })
                    .start();
            // Auto play was turned off above and is started only when there are at least two
            // slides, so a single image never cycles; slides change every 5000 ms.
            if (bannerListTemp.size() > 1) {
                bannerLayout.startAutoPlay();
            }
            bannerLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        }
    }

    /**
     * Requests the theme list with type=1. A failure is only logged, so the explore section stays
     * as the layout defines it.
     */
    private void loadMonthExplore() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=hotel&mod=hotel&do=getthemelist&version=6");
        params.addQueryStringParameter("type", "1");
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                try {
                    ResultBaseBean<List<HotelBrandThemeBean>> resultBean = new Gson().fromJson(result, new TypeToken<ResultBaseBean<List<HotelBrandThemeBean>>>() {
                    }.getType());
                    List<HotelBrandThemeBean> datas = resultBean.getVariables().getData();
                    showMonthExplore(datas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Hides the explore section when there is no data. The first call creates the horizontal list
     * and its adapter, and later calls only notify the existing adapter.
     */
    private void showMonthExplore(List<HotelBrandThemeBean> datas) {
        if (isDestroyed() || rvMonthExplore == null) return;
        if (datas == null || datas.isEmpty()) {
            exploreLayout.setVisibility(View.GONE);
            return;
        }
        if (exploreAdapter == null) {
            exploreAdapter = new MonthExploreAdapter(datas);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rvMonthExplore.setLayoutManager(layoutManager);
            rvMonthExplore.setAdapter(exploreAdapter);
            exploreAdapter.setOnItemClickListener((item, position) -> {
                // Items without a url ignore clicks. Items with one log the click with a one-based
                // position and open the url in SystemWebActivity with the short name as title.
                if (!TextUtils.isEmpty(item.getUrl())) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("fid", fid);
                    params.put("name", item.getShortname());
                    params.put("position", String.valueOf(position + 1));
                    MobclickAgent.onEvent(HotelBrandActivity.this, "brand_collectionSelected_click", params);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", item.getUrl());
                    bundle.putString("title", item.getShortname());
                    jumpActivity(SystemWebActivity.class, bundle);
                }
            });
        } else {
            exploreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses the same endpoint as the explore list, but with pid=hid, to get the themes of this
     * brand.
     */
    private void loadThemeListTab() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=hotel&mod=hotel&do=getthemelist&version=6");
        params.addQueryStringParameter("pid", hid);
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                try {
                    ResultBaseBean<List<HotelBrandThemeBean>> resultBean = new Gson().fromJson(result, new TypeToken<ResultBaseBean<List<HotelBrandThemeBean>>>() {
                    }.getType());
                    List<HotelBrandThemeBean> datas = resultBean.getVariables().getData();
                    showThemeTab(datas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds one tab title and one HotelBrandThemeFragment for each theme, in list order, so tab
     * position, datas index and pager page all match.
     */
    private void showThemeTab(List<HotelBrandThemeBean> datas) {
        if (isDestroyed() || rvThemeTab == null) return;
        if (datas == null || datas.isEmpty()) {
            themeLayout.setVisibility(View.GONE);
            return;
        }
        // Visibility is set back to shown because an earlier empty result may have hidden the
        // section.
        themeLayout.setVisibility(View.VISIBLE);
        List<TypeMode> mTabList = new ArrayList<>();
        List<Fragment> mFragmentList = new ArrayList<>();
        if (themeTabAdapter == null) {
            themeTabAdapter = new ThemeTabAdapter(datas, isAccor);
            themeTabAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    // The position indexes datas as captured when this listener was made.
                    // mFragmentList is filled later in this same call, before any click can
                    // arrive, so the size check below sees the full list.
                    HotelBrandThemeBean bean = datas.get(position);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("fid", fid);
                    params.put("name", bean.getShortname());
                    MobclickAgent.onEvent(HotelBrandActivity.this, "brand_collectionActivity_click", params);
                    // Selection is by theme id, not position, and it highlights the tab before the
                    // pager moves.
                    themeTabAdapter.setSelected(bean.getId());
                    if (position < mFragmentList.size()) {
                        viewPagerTheme.setCurrentItem(position);
                        rvThemeTab.scrollToPosition(position);
                    }
                }

                @Override
                public void onItemLongClick(View itemView, int position) {

                }
            });

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rvThemeTab.setLayoutManager(layoutManager);
            rvThemeTab.setAdapter(themeTabAdapter);
        } else {
            themeTabAdapter.setNewData(datas);
        }

        // Each theme fragment receives fid as it is at this moment.
        for (int i = 0; i < datas.size(); i++) {
            mTabList.add(new TypeMode().setName(datas.get(i).getShortname()));
            mFragmentList.add(HotelBrandThemeFragment.newInstance(datas.get(i), fid));
        }
        PagerIndicatorAdapter  mAdapter = new PagerIndicatorAdapter(getSupportFragmentManager(), mFragmentList, mTabList);
        viewPagerTheme.setAdapter(mAdapter);
        // Page swipes repeat what a tab click does (analytics, tab selection and scrolling the tab
        // strip), so the strip follows the pager whichever of the two the user moves.
        viewPagerTheme.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position < datas.size()) {
                    HotelBrandThemeBean bean = datas.get(position);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("fid", fid);
                    params.put("name", bean.getShortname());
                    MobclickAgent.onEvent(HotelBrandActivity.this, "brand_collectionActivity_click", params);
                    themeTabAdapter.setSelected(bean.getId());
                    rvThemeTab.scrollToPosition(position);
                }
            }
        });

        viewPagerTheme.setCurrentItem(0);
        // The off-screen limit equals the number of themes, so every theme fragment stays created
        // while the user moves between them.
        viewPagerTheme.setOffscreenPageLimit(mFragmentList.size());

        // The tab strip is shown only for two or more themes; with exactly one theme only its page
        // is visible.
        if (mTabList.size() > 1) {
            rvThemeTab.setVisibility(View.VISIBLE);
        } else {
            rvThemeTab.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the whole theme section only when the tab strip is already hidden (a single theme) and
     * isEmpty is true; with several tabs the section stays even if a theme reports no data.
     */
    public void themeListDataIsEmpty(boolean isEmpty) {
        if (rvThemeTab.getVisibility() == View.GONE) {
            if (isEmpty) {
                themeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sizes the theme pager at 168 dp per item: for example, size 3 gives 504 dp. The new
     * LinearLayout params replace any margins or weight the pager had before.
     */
    public void setThemeListHeight(int size) {
        int height = DensityUtil.dip2px(168) * size;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        viewPagerTheme.setLayoutParams(layoutParams);
    }

    /**
     * Builds the three fixed main pages: limit sale, explore, and a web-page child fragment whose
     * URL and title depend on isAccor.
     */
    public void initViewPage() {
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();

        tabList.add(new TypeMode().setName(isAccor ? "预订立省" : "限时活动"));
        fragmentList.add(HotelLimitSaleFragment.newInstance(fid, hid));
        tabList.add(new TypeMode().setName("探索精彩"));
        fragmentList.add(HotelExploreWonFragment.newInstance(fid, hid));

        // The default card URL is built from the current host path, and the isAccor branch
        // replaces it with a different page on the same host.
        String cardUrl = HttpUrlUtils.HttpRequest.getNewHostPath() + "/plugin.php?id=membership&mod=view&gid=4";
        if (isAccor) {
            cardUrl = HttpUrlUtils.HttpRequest.getNewHostPath() + "/hot/2023/hotel/accor/enjoy_card_plus/index.html";
            tabList.add(new TypeMode().setName("臻享礼遇"));
            fragmentList.add(HomeBrandChildFragment.newInstance(cardUrl, "臻享礼遇"));
        } else {
            tabList.add(new TypeMode().setName("凯悦天地"));
            fragmentList.add(HomeBrandChildFragment.newInstance(cardUrl, "凯悦会籍库"));
        }

        viewPagerAdapter = new PagerIndicatorAdapter(getSupportFragmentManager(), fragmentList, tabList);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                HashMap<String, String> params = new HashMap<>();
                params.put("fid", fid);
                // tabList.get(i) is always in range because the adapter was built from tabList and
                // fragmentList of equal size.
                params.put("tabname", tabList.get(i).getName());
                MobclickAgent.onEvent(HotelBrandActivity.this, "brand_navbar_click", params);
                current = i;
                // At most one filter row is visible at a time: the plain row on page 0, the
                // isAccor row on page 1 only when isAccor holds, and none on page 2.
                if (i == 0) {
                    llTabFilter.setVisibility(View.VISIBLE);
                } else {
                    llTabFilter.setVisibility(View.GONE);
                }
                if (i == 1 && isAccor) {
                    llTabFilterAccor.setVisibility(View.VISIBLE);
                } else {
                    llTabFilterAccor.setVisibility(View.GONE);
                }
            }
        });

        // current is still 0 on this first call, so the pager opens on the limit-sale page.
        viewPager.setCurrentItem(current);
        // A limit of 3 keeps all three pages created, so the fragment onClick reads from
        // fragmentList stays alive while other pages are shown.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setShouldExpand(true);
        tabLayout.setTabTextColorSelected(ContextCompat.getColor(this, R.color.white));
        tabLayout.setTabTextColor(ContextCompat.getColor(this, R.color.login_tab_not_select));
        tabLayout.setIndicatorColor(ContextCompat.getColor(this, isAccor ? R.color.hotel_indicator_accor : R.color.text_blue));
        tabLayout.setViewPager(viewPager);

        // Logs the starting tab once, the same way page changes are logged.
        HashMap<String, String> params = new HashMap<>();
        params.put("fid", fid);
        params.put("tabname", tabList.get(current).getName());
        MobclickAgent.onEvent(this, "brand_navbar_click", params);
    }

    @OnClick({R.id.iv_back, R.id.ll_sort, R.id.ll_brand, R.id.ll_city, R.id.ll_filter,
            R.id.ll_brand_accor, R.id.ll_city_accor, R.id.ll_sort_accor, R.id.tv_mini_program})
    public void onClick(View view) {
        // Reads the fragment of the current main page. Each filter case acts only when that
        // fragment has the expected type, and it passes the label TextView so the fragment can
        // update the text shown.
        Fragment currentFragment = fragmentList.get(current);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_sort:
                if (currentFragment instanceof HotelLimitSaleFragment) {
                    ((HotelLimitSaleFragment) currentFragment).onClickSort(tvSort);
                }
                break;
            case R.id.ll_brand:
                if (currentFragment instanceof HotelLimitSaleFragment) {
                    ((HotelLimitSaleFragment) currentFragment).onClickBrand(tvBrand);
                }
                break;
            case R.id.ll_city:
                if (currentFragment instanceof HotelLimitSaleFragment) {
                    ((HotelLimitSaleFragment) currentFragment).onClickCity(tvCity);
                }
                break;
            case R.id.ll_filter:
                if (currentFragment instanceof HotelLimitSaleFragment) {
                    ((HotelLimitSaleFragment) currentFragment).onClickFilter();
                }
                break;
            case R.id.ll_brand_accor:
                if (currentFragment instanceof HotelExploreWonFragment) {
                    ((HotelExploreWonFragment) currentFragment).onClickBrand(tvBrandAccor);
                }
                break;
            case R.id.ll_city_accor:
                if (currentFragment instanceof HotelExploreWonFragment) {
                    ((HotelExploreWonFragment) currentFragment).onClickCity(tvCityAccor);
                }
                break;
            case R.id.ll_sort_accor:
                if (currentFragment instanceof HotelExploreWonFragment) {
                    ((HotelExploreWonFragment) currentFragment).onClickSort(tvSortAccor);
                }
                break;
            // Logs the click with fid, then opens a fixed web page in SystemWebActivity.
            case R.id.tv_mini_program:
                HashMap<String, String> params = new HashMap<>();
                params.put("fid", fid);
                MobclickAgent.onEvent(this, "brand_collectionMore_click", params);
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.travelforum.example/gourl-3148.html");
                jumpActivity(SystemWebActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Sets alpha to the absolute offset divided by the total scroll range. For example, an offset
     * of -150 with a range of 600 gives 0.25, and a fully collapsed bar gives 1.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (toolbarBg != null) {
            int offset = Math.abs(i);
            int scroll = appBarLayout.getTotalScrollRange();
            // Skips the update when the range is zero, where the ratio would have no meaning.
            if (scroll > 0) {
                toolbarBg.setAlpha((float) offset / (float) scroll);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any exception from stopping the banner is logged and ignored, so onStop always finishes.
        try {
            bannerLayout.stopAutoPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
