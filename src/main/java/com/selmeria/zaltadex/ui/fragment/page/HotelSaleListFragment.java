/*
 * Shows a hotel's sale offers in three sections: a banner, an offers list, and a tips list with
 * room and dining tabs. The offers come either as a serialized list in the fragment arguments or
 * from HotelInfoManager, which swipe-to-refresh also calls. showSaleData splits every load by its
 * type string into shared bucket lists. It then sets each section's visibility, adapter and tab
 * colours from those buckets. Taps open the link in SystemWebActivity, except offer links that are
 * phone numbers, which go to IntentTools.intentPhone once the CALL_PHONE request reports type 1,
 * and banner auto-play follows the resume, pause and stop callbacks.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.HotelSaleAdapter;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.manager.HotelInfoManager;
import com.selmeria.zaltadex.model.HotelSaleBean;
import com.selmeria.zaltadex.model.ResultBaseListBean;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.utils.PermissionUtils;
import com.selmeria.zaltadex.utils.ValidateMatch;
import com.selmeria.zaltadex.utils.WebViewUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.selmeria.zaltadex.utils.tools.IntentTools;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 酒店优惠券列表
 */
public class HotelSaleListFragment extends BaseFragment {

    /**
     * The view fields below are bound by ButterKnife in onCreateView, and unbind in onDestroy sets
     * them back to null.
     */
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.banner)
    Banner bannerLayout;
    @BindView(R.id.rv_th)
    RecyclerView rvTh;
    @BindView(R.id.tv_th)
    TextView tvTh;
    @BindView(R.id.rv_czj)
    RecyclerView rvCzj;
    @BindView(R.id.tv_czj)
    TextView tvCzj;
    @BindView(R.id.tv_yz)
    TextView tvYz;
    @BindView(R.id.tv_ys)
    TextView tvYs;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private Unbinder unbinder;

    private String hid = "";
    private String name = "";

    /**
     * Offers passed in the arguments under "data"; if null or empty, initData fetches from the
     * network instead.
     */
    private List<HotelSaleBean> saleList;
    /**
     * Buckets that showSaleData clears and refills from each load's type codes; the banner click
     * listener reads oddsGroupList itself, so it always sees the latest load.
     */
    private List<HotelSaleBean> oddsRoomList = new ArrayList<>();
    private List<HotelSaleBean> oddsDiningList = new ArrayList<>();
    private List<HotelSaleBean> tipsRoomList = new ArrayList<>();
    private List<HotelSaleBean> tipsDiningList = new ArrayList<>();
    private List<HotelSaleBean> oddsGroupList = new ArrayList<>();
    /**
     * Both adapters are created on first use and afterwards only get new data through setNewData,
     * so their click listeners are set once.
     */
    private HotelSaleAdapter thAdapter;
    private HotelSaleAdapter czjAdapter;
    @BindView(R.id.ll_tab)
    LinearLayout tabLayout;
    private int czjType = 0;//0：客房，1：餐饮


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotel_sale_list, container, false);
        // Views are bound before initData, which uses the recycler views and may call showSaleData
        // at once.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            hid = bundle.getString("hotelId");
            name = bundle.getString("hotel_name");
            saleList = (List<HotelSaleBean>) bundle.getSerializable("data");
        }
        rvTh.setNestedScrollingEnabled(false);
        rvCzj.setNestedScrollingEnabled(false);
        // Pull-to-refresh always fetches from the network, even when the first display used the
        // argument list.
        swipeRefreshLayout.setOnRefreshListener(this::loadSaleData);
        if (saleList == null || saleList.isEmpty()) {
            loadSaleData();
        } else {
            showSaleData(saleList);
        }
    }

    /**
     * Switches the tips list between room and dining, and tapping the already selected tab does
     * nothing; the selected tab gets #0062E6 and the other gets #99051039.
     */
    @OnClick({R.id.tv_yz, R.id.tv_ys})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_yz:
                if (czjType != 0) {
                    czjType = 0;
                    tvYz.setTextColor(Color.parseColor("#0062E6"));
                    tvYs.setTextColor(Color.parseColor("#99051039"));
                    setCsjAdapter(tipsRoomList);
                }
                break;
            case R.id.tv_ys:
                if (czjType != 1) {
                    czjType = 1;
                    tvYz.setTextColor(Color.parseColor("#99051039"));
                    tvYs.setTextColor(Color.parseColor("#0062E6"));
                    setCsjAdapter(tipsDiningList);
                }
                break;
        }
    }

    private void loadSaleData() {
        HotelInfoManager.getInstance().getHotelSaleList(hid, new StringCallback() {
            @Override
            public void flySuccess(String s) {
                // The response can arrive after onDestroy has unbound the views; in that case it
                // is dropped.
                if (swipeRefreshLayout == null) {
                    return;
                }
                // The refresh indicator is stopped before parsing, so it ends even when parsing
                // fails.
                swipeRefreshLayout.setRefreshing(false);
                try {
                    Gson gson = new Gson();
                    ResultBaseListBean<HotelSaleBean> bean = gson.fromJson(s,
                            new TypeToken<ResultBaseListBean<HotelSaleBean>>() {
                            }.getType());
                    List<HotelSaleBean> listData = bean.getVariables().getData();
                    // An empty result hides the sections from an earlier load and shows the empty
                    // layout; data hides the empty layout again.
                    if (listData == null || listData.isEmpty()) {
                        showSaleData(new ArrayList<>());
                        llEmpty.setVisibility(View.VISIBLE);
                        return;
                    }
                    llEmpty.setVisibility(View.GONE);
                    showSaleData(listData);
                } catch (Exception e) {
                    e.printStackTrace();
                    llEmpty.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Builds one image path per group offer in list order, so a banner position maps to the same
     * index in list.
     */
    private void setBanner(List<HotelSaleBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<String> bannerList = new ArrayList<>();
        for (HotelSaleBean hotelSaleBean : list) {
            if (!TextUtils.isEmpty(hotelSaleBean.getCoversimage())) {
                bannerList.add(hotelSaleBean.getCoversimage());
            } else if (!TextUtils.isEmpty(hotelSaleBean.getBgimage())) {
                bannerList.add(hotelSaleBean.getBgimage());
            } else {
                // An offer with neither image still gets an empty path, which keeps image and
                // offer indexes aligned.
                bannerList.add("");
            }
        }
        // list is the oddsGroupList object itself, and the click listener reads it at tap time, so
        // after a reload taps map onto the new offers.
        bannerLayout.setView(false)
                .setImages(bannerList)
                .isAutoPlay(false)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        try {
                            // Paths ending in .gif go through the GIF loader and all others
                            // through the plain loader; the night treatment is applied in both
                            // cases.
                            if (String.valueOf(path).endsWith(".gif")) {
                                GlideAppUtils.displayImageGif(
                                        context,
                                        String.valueOf(path),
                                        imageView
                                );
                            } else {
                                GlideAppUtils.displayImage(
                                        context,
                                        String.valueOf(path),
                                        imageView
                                );
                            }
                            WidgetUtils.setBannerNight(imageView);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }).setDelayTime(5000)
                .setIndicatorGravity(BannerConfig.CENTER)
                .setIndicatorMarginBottom(DensityUtil.dip2px(6))
                .setOnBannerListener(position -> {
                    // The size check guards against a position beyond the current list, for
                    // instance after a reload leaves fewer group offers than banner pages.
                    if (list.size() > position) {
                        HotelSaleBean saleBean = list.get(position);
                        Intent intent = new Intent();
                        intent.setClass(requireContext(), SystemWebActivity.class);
                        Bundle bundle = new Bundle();
                        //判断是否需要拼接 from=mobile 参数
                        bundle.putString("url", WebViewUtils.addFromMobileAppUrl(saleBean.getLink()));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                })
                .start();
    }

    /**
     * Sorts listData by type: "1" goes to the banner, "2" and "3" to the offers section, and "4"
     * and "5" to the room and dining tips, while other types are dropped. An empty list hides
     * every section.
     */
    private void showSaleData(List<HotelSaleBean> listData) {
        oddsRoomList.clear();
        oddsDiningList.clear();
        tipsRoomList.clear();
        tipsDiningList.clear();
        oddsGroupList.clear();
        for (int idx = 0; idx < listData.size(); idx++) {
            if ("1".equals(listData.get(idx).getType())) {
                oddsGroupList.add(listData.get(idx));
            } else if ("2".equals(listData.get(idx).getType())) {
                oddsRoomList.add(listData.get(idx));
            } else if ("3".equals(listData.get(idx).getType())) {
                oddsDiningList.add(listData.get(idx));
            } else if ("4".equals(listData.get(idx).getType())) {
                tipsRoomList.add(listData.get(idx));
            } else if ("5".equals(listData.get(idx).getType())) {
                tipsDiningList.add(listData.get(idx));
            }
        }
        if (oddsGroupList.isEmpty()) {
            bannerLayout.setVisibility(View.GONE);
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            setBanner(oddsGroupList);
        }

        // Room offers come before dining offers, so two type 2 items and one type 3 item give
        // three rows with the two room offers first.
        List<HotelSaleBean> thList = new ArrayList<>();
        if (!oddsRoomList.isEmpty()) {
            thList.addAll(oddsRoomList);
        }
        if (!oddsDiningList.isEmpty()) {
            thList.addAll(oddsDiningList);
        }
        if (thList.isEmpty()) {
            tvTh.setVisibility(View.GONE);
            rvTh.setVisibility(View.GONE);
        } else {
            tvTh.setVisibility(View.VISIBLE);
            rvTh.setVisibility(View.VISIBLE);
            // The adapter is made on the first load that has offers; later loads only swap its
            // data.
            if (thAdapter == null) {
                thAdapter = new HotelSaleAdapter(thList);
                thAdapter.setShowBottom(false);
                thAdapter.setLoadMore(false);
                rvTh.setAdapter(thAdapter);
                thAdapter.setOnChildClickListener(item -> {
                    // The analytics event carries the hotel name from the arguments and the tapped
                    // coupon's name.
                    HashMap<String, String> values = new HashMap<>();
                    values.put("hotelname", name);
                    values.put("couponname", item.getYhname());
                    MobclickAgent.onEvent(
                            requireContext(),
                            "hotel_couponList_click",
                            values
                    );
                    // A link matching a mobile or telephone number is passed to
                    // IntentTools.intentPhone after the CALL_PHONE request reports type 1; any
                    // other link opens as a web page.
                    if (ValidateMatch.isMobileExact(item.getLink()) || ValidateMatch.isTel(item.getLink())) {
                        PermissionUtils.requestPermission(getActivity(), 1,
                                Manifest.permission.CALL_PHONE, false,
                                type -> {
                                    if (type == 1) {
                                        IntentTools.intentPhone(getActivity(), item.getLink());
                                    }
                                });
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(requireContext(), SystemWebActivity.class);
                        Bundle bundle = new Bundle();
                        //判断是否需要拼接 from=mobile 参数
                        bundle.putString("url", WebViewUtils.addFromMobileAppUrl(item.getLink()));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            } else {
                thAdapter.setNewData(thList);
            }

        }

        // The tips section and its tabs show only when at least one tips list has items, and each
        // tab shows only if its own list is non-empty.
        if (tipsRoomList.isEmpty() && tipsDiningList.isEmpty()) {
            tvCzj.setVisibility(View.GONE);
            rvCzj.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            tvCzj.setVisibility(View.VISIBLE);
            rvCzj.setVisibility(View.VISIBLE);
            tvYz.setVisibility(tipsRoomList.isEmpty() ? View.GONE : View.VISIBLE);
            tvYs.setVisibility(tipsDiningList.isEmpty() ? View.GONE : View.VISIBLE);
            // When one list is empty, the other is shown and its tab is coloured as selected
            // whatever czjType holds; czjType itself is not changed here.
            if (tipsDiningList.isEmpty()) {
                setCsjAdapter(tipsRoomList);
                tvYz.setTextColor(Color.parseColor("#0062E6"));
            } else if (tipsRoomList.isEmpty()) {
                setCsjAdapter(tipsDiningList);
                tvYs.setTextColor(Color.parseColor("#0062E6"));
            } else {
                // When both lists have items, the tab last picked through onClick decides which
                // one is shown, with room as the default.
                setCsjAdapter(czjType == 1 ? tipsDiningList : tipsRoomList);
            }
        }
    }

    /**
     * Creates czjAdapter with dataList on the first call and sets its click handler once; later
     * calls only pass the new list to setNewData.
     */
    private void setCsjAdapter(List<HotelSaleBean> dataList) {
        if (czjAdapter == null) {
            czjAdapter = new HotelSaleAdapter(dataList);
            czjAdapter.setShowBottom(false);
            czjAdapter.setLoadMore(false);
            rvCzj.setAdapter(czjAdapter);
            // Tips links always open as web pages, without the phone-number check used for offers.
            czjAdapter.setOnChildClickListener(item -> {
                Intent intent = new Intent();
                intent.setClass(requireContext(), SystemWebActivity.class);
                Bundle bundle = new Bundle();
                //判断是否需要拼接 from=mobile 参数
                bundle.putString("url", WebViewUtils.addFromMobileAppUrl(item.getLink()));
                intent.putExtras(bundle);
                startActivity(intent);
            });
        } else {
            czjAdapter.setNewData(dataList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-play runs only while the fragment is resumed, since onPause and onStop both stop
        // it; the null checks cover the view fields that unbind clears.
        if (bannerLayout != null) {
            bannerLayout.startAutoPlay();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
    }
}
