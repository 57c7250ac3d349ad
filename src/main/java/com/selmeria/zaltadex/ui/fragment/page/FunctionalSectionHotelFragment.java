/*
 * Shows the hotel page: three filter bars for city, hotel group or brand, and sort order, above a
 * child HotelListFragment that holds the results. The filters live in cityid, chainattrid and tab.
 * Each popup or city-picker result updates them and the matching label, then upData pushes all
 * three to the child list. Location data from BaiduLocationManager seeds the city in onCreate and
 * decides through isNearby whether the "离我最近" (nearest to me) sort is offered. Popups are created
 * on each click and dismissed in onStop or onDetach.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.manager.BaiduLocationManager;
import com.selmeria.zaltadex.model.CityBaseBean;
import com.selmeria.zaltadex.model.HotelTypeDataBean;
import com.selmeria.zaltadex.model.ResultBaseListBean;
import com.selmeria.zaltadex.ui.activity.choose.ChooseCityActivity;
import com.selmeria.zaltadex.ui.activity.map.BaiduMapActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.popupwindow.HotelTypePopupWindow;
import com.selmeria.zaltadex.ui.popupwindow.SelectorPopupWindow;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>描述：功能版块--酒店</p>
 */

public class FunctionalSectionHotelFragment extends BaseFragment {


    @BindView(R.id.cityChooseType)
    TextView cityChooseType;
    @BindView(R.id.cityChooseTypeIcon)
    ImageView cityChooseTypeIcon;
    @BindView(R.id.cityChooseLayout)
    LinearLayout cityChooseLayout;
    @BindView(R.id.hotelChooseType)
    TextView hotelChooseType;
    @BindView(R.id.hotelChooseTypeIcon)
    ImageView hotelChooseTypeIcon;
    @BindView(R.id.hotelChooseLayout)
    LinearLayout hotelChooseLayout;
    @BindView(R.id.sortChooseType)
    TextView sortChooseType;
    @BindView(R.id.sortChooseTypeIcon)
    ImageView sortChooseTypeIcon;
    @BindView(R.id.sortChooseLayout)
    LinearLayout sortChooseLayout;
    @BindView(R.id.punchBanner)
    ImageView punchBanner;
    Unbinder unbinder;

    /**
     * Must match the check in onActivityResult, or the chosen city is ignored.
     */
    private final int REQUESTCODE_CHOOSE_CITY = 1000;//选择城市

    HotelListFragment hotelListFragment;
    /**
     * City filter sent to the list; this default holds until onCreate finds a located city or the
     * user picks one.
     */
    private String cityid = "3145";
    /**
     * Sort code sent to the list: "0" for "离我最近", "1" for "打卡最多", "2" for any other choice (shown
     * as "报告最多" after a city change).
     */
    private String tab = "1";
    /**
     * Empty means no group or brand filter ("全部酒店"); otherwise it holds either a group id or a
     * brand id.
     */
    private String chainattrid = "";

    private String cityName = "";


    /**
     * Set in onCreate and recomputed on every city choice, so it always refers to the currently
     * selected city.
     */
    private boolean isNearby = false;//判断是否在本地，本地才显示离我最近的选项

    SelectorPopupWindow selectorPopupWindow;
    HotelTypePopupWindow hotelTypePopupWindow;

    public FunctionalSectionHotelFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A located city id replaces the default city, and its name is later shown in
        // onViewCreated.
        isNearby = StringTools.isExist(BaiduLocationManager.cityId);
        if (isNearby) {
            cityid = BaiduLocationManager.cityId;
            cityName = BaiduLocationManager.city;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_functional_section_hotel, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The child is added once and reused when the view is recreated; a newly added list starts
        // with its own defaults rather than the current filters until upData is called.
        FragmentManager childFragmentManager = getChildFragmentManager();
        hotelListFragment = (HotelListFragment) childFragmentManager.findFragmentByTag("hotelListFragment");
        if (hotelListFragment == null) {
            hotelListFragment = new HotelListFragment();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.add(R.id.frameLayout, hotelListFragment, "hotelListFragment");
            transaction.commit();
        }
        return view;
    }

    /**
     * Only reloads the child list; the filters stay as they are.
     */
    public void onRefresh() {
        if (hotelListFragment != null) {
            hotelListFragment.headerRefreshing();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a name, the layout's own text stays, as when no location was found.
        if (!TextUtils.isEmpty(cityName)) {
            cityChooseType.setText(cityName);
        }
    }

    /**
     * Coordinates of the picked city (mapx gets its latitude, mapy its longitude); both are empty
     * until a city is chosen, and they are passed to the map screen as they stand.
     */
    private String mapx = "";
    private String mapy = "";

    @OnClick({R.id.mapIcon, R.id.cityChooseLayout, R.id.hotelChooseLayout, R.id.sortChooseLayout, R.id.punchBanner})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.mapIcon:
                MobclickAgent.onEvent(getActivity(), "frequent_hotel_map_click");
                Bundle bundle = new Bundle();
                bundle.putString("city", cityName);
                bundle.putString("location_map_x", mapx);
                bundle.putString("location_map_y", mapy);
                jumpActivity(BaiduMapActivity.class, bundle);
                break;
            case R.id.cityChooseLayout:
                MobclickAgent.onEvent(getActivity(), "frequent_hotel_cityFilter");
                jumpActivityForResult(ChooseCityActivity.class, null, REQUESTCODE_CHOOSE_CITY);
                break;
            case R.id.hotelChooseLayout:
                MobclickAgent.onEvent(getActivity(), "frequent_hotel_brandFilter");
                showHotelType(view);
                break;
            case R.id.sortChooseLayout:
                MobclickAgent.onEvent(getActivity(), "frequent_hotel_sort");
                // The current label is passed in so the popup can mark the entry that is already
                // chosen.
                showSortSelector(view, sortChooseType.getText().toString());
                break;
            case R.id.punchBanner:
                MobclickAgent.onEvent(getActivity(), "frequent_hotel_signBanner_click");
                jumpActivity(BaiduMapActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 排序选择
     */
    public void showSortSelector(View view, String choosedText) {
        // The arrow is flipped while the popup is open, and both onEnsure and onClose turn it
        // back.
        sortChooseTypeIcon.setRotation(180);
        List<String> data;
        // Two resource arrays exist, and only the one used when the city is the located one offers
        // the nearest-to-me option.
        if (!isNearby) {
            String[] strs = getResources().getStringArray(R.array.sort_hotel_list_two);
            data = Arrays.asList(strs);
        } else {
            String[] strs = getResources().getStringArray(R.array.sort_hotel_list);
            data = Arrays.asList(strs);
        }
        selectorPopupWindow = new SelectorPopupWindow(getActivity(), "选择酒店排序", data, choosedText);
        selectorPopupWindow.setSelectorListener(new SelectorPopupWindow.SelectorListener() {
            @Override
            public void onEnsure(int position, String data) {
                sortChooseTypeIcon.setRotation(0);
                sortChooseType.setText(data);
                // The sort code is matched on the displayed text. For example, picking "打卡最多" sets
                // tab to "1", and any text that is not one of the two literals becomes "2".
                if (TextUtils.equals(data, "离我最近")) {
                    tab = "0";
                } else if (TextUtils.equals(data, "打卡最多")) {
                    tab = "1";
                } else {
                    tab = "2";
                }
                upData();
            }

            @Override
            public void onClose() {
                sortChooseTypeIcon.setRotation(0);
            }
        });
        // The showAsDropDown overload that takes a gravity exists only from API 19, the first
        // level above JELLY_BEAN_MR2, so older devices use the plain overload.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            selectorPopupWindow.showAsDropDown(view, 0, 0, Gravity.BOTTOM);
        } else {
            selectorPopupWindow.showAsDropDown(view, 0, 0);
        }
    }

    /**
     * 选择集团品牌
     */
    private void showHotelType(View view) {
        hotelChooseTypeIcon.setRotation(180);
        List<HotelTypeDataBean> data = new ArrayList<>();
        try {
            // The group and brand list comes from cached JSON. A missing entry, bad JSON or a null
            // part of the result throws inside the try, leaving the list empty while the popup
            // still opens.
            String result = FlyDaoManager.loadData("key_hotel_type_list");
            Gson gson = new Gson();
            ResultBaseListBean<HotelTypeDataBean> resultBaseListBean = gson.fromJson(result, new TypeToken<ResultBaseListBean<HotelTypeDataBean>>() {
            }.getType());
            data.addAll(resultBaseListBean.getVariables().getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        hotelTypePopupWindow = new HotelTypePopupWindow(getActivity(), "选择酒店集团和品牌", data);
        hotelTypePopupWindow.setSelectorListener(new HotelTypePopupWindow.SelectorListener() {
            @Override
            public void onEnsure(int position, HotelTypeDataBean data) {
                hotelChooseTypeIcon.setRotation(0);
                String chainId = "";//品牌id
                String chainName = "";//品牌名字
                if (data != null) {
                    String groupId = data.getId();
                    String groupName = data.getAttrname();
                    List<HotelTypeDataBean.ChildrenBean> children = data.getChildren();
                    if (children != null && children.size() > position && position >= 0) {
                        HotelTypeDataBean.ChildrenBean childrenBean = children.get(position);
                        if (childrenBean != null) {
                            chainId = childrenBean.getId();
                            chainName = childrenBean.getAttrname();
                        }
                    }
                    // Three outcomes: no ids at all clears the filter, a group without a brand
                    // filters by group id, and a brand filters by brand id with a label such as
                    // group name followed by brand name.
                    if (TextUtils.isEmpty(groupId) && TextUtils.isEmpty(chainId)) {
                        chainattrid = "";
                        hotelChooseType.setText("全部酒店");
                    } else {
                        if (TextUtils.isEmpty(chainId)) {
                            chainattrid = groupId;
                            hotelChooseType.setText(groupName);
                        } else {
                            chainattrid = chainId;
                            hotelChooseType.setText(String.format("%s%s", groupName, chainName));
                        }
                    }
                    // The list reloads only when a group was delivered, and a null selection
                    // changes nothing.
                    upData();
                }
            }

            @Override
            public void onClose() {
                hotelChooseTypeIcon.setRotation(0);
            }
        });
        // The popup is not shown once the fragment is detached from its activity.
        if (!isDetached()) {
            hotelTypePopupWindow.showAsDropDown(view, 0, 0, Gravity.BOTTOM);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the brand popup is closed here; the sort popup is handled in onDetach.
        if (hotelTypePopupWindow != null && hotelTypePopupWindow.isShowing()) {
            hotelTypePopupWindow.dismiss();
        }
    }

    /**
     * Sends all three current filters together, so each change also re-applies the others.
     */
    private void upData() {
        if (hotelListFragment != null) {
            hotelListFragment.setUpData(cityid, tab, chainattrid);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent is handled, whatever the result code.
        if (requestCode == REQUESTCODE_CHOOSE_CITY && data != null) {
            CityBaseBean selectedCity = (CityBaseBean) data.getSerializableExtra("city_info");
            // An intent without city info leaves every filter unchanged.
            if (selectedCity == null) return;
            cityName = selectedCity.getKindname();
            cityid = selectedCity.getId();
            cityChooseType.setText(cityName);
            mapx = selectedCity.getLatitude();
            mapy = selectedCity.getLongitude();
            // Java groups this as (isLocation && a located city exists) || (picked id equals the
            // located id).
            isNearby = selectedCity.isLocation() && StringTools.isExist(BaiduLocationManager.cityId) || TextUtils.equals(cityid, BaiduLocationManager.cityId);
            // Sorts "1" and "2" are kept across city changes. Sort "0" is kept only when the new
            // city is nearby, otherwise it falls back to "1", because the nearest option is not
            // offered there.
            if (TextUtils.equals("1", tab)) {
                sortChooseType.setText("打卡最多");
            } else if (TextUtils.equals("2", tab)) {
                sortChooseType.setText("报告最多");
            } else {
                if (isNearby) {
                    tab = "0";
                    sortChooseType.setText("离我最近");
                } else {
                    tab = "1";
                    sortChooseType.setText("打卡最多");
                }
            }
            upData();
        }
    }

    @Override
    public void onDetach() {
        // The field is also cleared so the dismissed popup is not kept after detach.
        if (selectorPopupWindow != null && selectorPopupWindow.isShowing()) {
            selectorPopupWindow.dismiss();
            selectorPopupWindow = null;
        }
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so they must not be used after the view is destroyed.
        unbinder.unbind();
    }
}
