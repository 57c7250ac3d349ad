/*
 * Two linked wheels pick a city and then a hotel in that city. The result goes to
 * OnConfirmListener as a hotel bean plus a city id and a hotel id. initDialogFragment keeps only
 * entries that have a lastchainname, sorts them by lastpinyin and groups them in groupMap, keyed
 * by lastchainname in order of first appearance. setCity fills the city wheel from the map keys,
 * and setHotel rebuilds the hotel wheel each time the city changes. selectCity and selectHotel
 * hold the current labels, and onClick turns them back into a bean and ids, so setCity must run
 * only after groupMap is filled.
 */
package com.selmeria.zaltadex.ui.hotel.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.hotel.HotelCityBean;
import com.selmeria.zaltadex.ui.dialog.BaseDialogFragment;
import com.selmeria.zaltadex.widget.wheel.WheelPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

public class HotelBrandCityHotelDialogFragment extends BaseDialogFragment {

    public interface OnConfirmListener {
        void onConfirm(HotelCityBean bean, String cityID, String hotelID);
    }

    @BindView(R.id.wheel_city)
    WheelPicker wheelCity;

    @BindView(R.id.wheel_hotel)
    WheelPicker wheelHotel;

    private OnConfirmListener listener;
    private List<HotelCityBean> data;
    /**
     * The LinkedHashMap keeps the keys in insertion order, so the city wheel follows the sorted
     * position of each group's first member.
     */
    private LinkedHashMap<String, ArrayList<HotelCityBean>> groupMap = new LinkedHashMap<>();
    private HotelCityBean selected;
    /**
     * hotelId and cityId start as the ids passed in. They act as flags that enable preselection,
     * and onClick overwrites them before reporting.
     */
    private String hotelId;
    private String cityId;
    /**
     * selectCity and selectHotel are wheel labels, not ids, and onClick resolves them against
     * groupMap.
     */
    private String selectCity;
    private String selectHotel;

    public static HotelBrandCityHotelDialogFragment newInstance(List<HotelCityBean> data, HotelCityBean selected, String hotelId, String cityId) {
        Bundle args = new Bundle();
        args.putSerializable("data", new ArrayList<HotelCityBean>(data));
        args.putString("hotel_id", hotelId);
        args.putString("city_id", cityId);
        if (selected != null) {
            args.putSerializable("selected", selected);
        }
        HotelBrandCityHotelDialogFragment fragment = new HotelBrandCityHotelDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initDialogFragment(View view) {
        data = (List<HotelCityBean>) getArguments().getSerializable("data");
        hotelId = getArguments().getString("hotel_id");
        cityId = getArguments().getString("city_id");
        if (getArguments().containsKey("selected")) {
            selected = (HotelCityBean) getArguments().getSerializable("selected");
        }

        // A missing or empty list closes the dialog before either wheel is set up.
        if (data == null || data.isEmpty()) {
            dialog.dismiss();
            return;
        }

        List<HotelCityBean> cityList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Entries without a lastchainname are dropped, because they would have no key to group
            // under.
            if (!TextUtils.isEmpty(data.get(i).getLastchainname())) {
                cityList.add(data.get(i));
            }
        }

        //排序
        try {
            // Sorting happens before grouping, so each group is internally in pinyin order. For
            // example, entries with pinyin a, b and c, where a and c share chain X and b is in Y,
            // give X=[a, c], Y=[b], and the wheel order X, Y. An exception inside compare is
            // caught and logged, and grouping proceeds on the current order.
            Collections.sort(cityList, new Comparator<HotelCityBean>() {
                @Override
                public int compare(HotelCityBean o1, HotelCityBean o2) {
                    return o1.getLastpinyin().compareTo(o2.getLastpinyin());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        for (int i = 0; i < cityList.size(); i++) {
            String chainName = cityList.get(i).getLastchainname();
            ArrayList<HotelCityBean> list;
            // An existing group list is reused. Putting the same key again replaces the value but
            // keeps the key's original position in the LinkedHashMap.
            if (groupMap.containsKey(chainName)) {
                list = groupMap.get(chainName);
            } else {
                list = new ArrayList<>();
            }
            list.add(cityList.get(i));
            groupMap.put(chainName, list);
        }

        setCity();
    }

    private void setCity() {
        int selectedIndex = 0;
        List<String> cities = new ArrayList<>();
        // The map keys are added in iteration order, and then the fixed entry is inserted at the
        // front, which shifts the keys to positions 1 to n.
        groupMap.forEach((key, hotels) -> cities.add(key));
        cities.add(0, "不限城市");

        // A preselected city is applied only when a cityId was passed. A name that is not among
        // the keys gives -1, which falls back to 0.
        if (selected != null && !TextUtils.isEmpty(cityId)) {
            selectedIndex = cities.indexOf(selected.getLastchainname());
            if (selectedIndex < 0) {
                selectedIndex = 0;
            }
        }
        // selectCity is set at once so that confirm works even if the user never scrolls.
        selectCity = cities.get(selectedIndex);
        wheelCity.setData(cities);
        wheelCity.setSelectedItemPosition(selectedIndex);
        wheelCity.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int scrollOffsetY) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            @Override
            public void onWheelSelected(int position) {
                selectCity = cities.get(position);
                // Each city change rebuilds the hotel wheel and resets selectHotel with it.
                setHotel(cities.get(position));
            }
        });

        if (selected == null) {
            // With no preselection, cities.get(0) is the fixed entry rather than a key, so the
            // hotel wheel holds only its own fixed entry.
            setHotel(cities.get(0));
        } else {
            setHotel(selected.getLastchainname());
        }
    }

    private void setHotel(String cityName) {
        int selectedIndex = 0;
        List<String> hotels = new ArrayList<>();
        hotels.add("不限酒店");
        // Names that are not in groupMap, such as the fixed city entry, leave only the fixed hotel
        // entry.
        if (groupMap != null && groupMap.containsKey(cityName)) {
            List<HotelCityBean> list = groupMap.get(cityName);
            for (int i = 0; i < list.size(); i++) {
                hotels.add(list.get(i).getTitle());
            }
        }

        // The preselected title is looked up on every rebuild, including rebuilds after a city
        // change. A title absent from the current city falls back to 0.
        if (selected != null && !TextUtils.isEmpty(hotelId)) {
            selectedIndex = hotels.indexOf(selected.getTitle());
            if (selectedIndex < 0) {
                selectedIndex = 0;
            }
        }
        selectHotel = hotels.get(selectedIndex);
        wheelHotel.setData(hotels);
        wheelHotel.setSelectedItemPosition(selectedIndex);
        wheelHotel.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int scrollOffsetY) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            @Override
            public void onWheelSelected(int position) {
                // Only the label is kept here, and onClick maps it back to a bean by title.
                selectHotel = hotels.get(position);
            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            case R.id.tv_confirm:
                if (listener != null && groupMap != null) {
                    // The fixed city entry clears everything, so the listener receives a null bean
                    // and null ids.
                    if ("不限城市".equals(selectCity)) {
                        selected = null;
                        cityId = null;
                        hotelId = null;
                    } else if (groupMap.containsKey(selectCity)) {
                        // The fixed hotel entry under a real city reports that city's first bean,
                        // which carries its lastkind as cityId, while hotelId is null.
                        if ("不限酒店".equals(selectHotel)) {
                            selected = groupMap.get(selectCity).get(0);
                            cityId = selected.getLastkind();
                            hotelId = null;
                        } else {
                            ArrayList<HotelCityBean> list = groupMap.get(selectCity);
                            // The loop has no break, so when titles are duplicated the last match
                            // wins.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getTitle().equals(selectHotel)) {
                                    selected = list.get(i);
                                }
                            }
                            cityId = selected.getLastkind();
                            hotelId = selected.getId();
                        }
                    }
                    // If selectCity is neither the fixed entry nor a key, the earlier bean and ids
                    // pass through unchanged.
                    listener.onConfirm(selected, cityId, hotelId);
                }
                dialog.dismiss();
                break;
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_hotel_brand_city_hotel;
    }
}
