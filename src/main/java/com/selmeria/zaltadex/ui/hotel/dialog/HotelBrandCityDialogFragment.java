/*
 * Shows one wheel of city names sorted by pinyin, headed by a fixed first entry that stands for no
 * city, and reports the chosen city or null through OnConfirmListener. newInstance stores the list
 * and an optional preselection in the arguments. initDialogFragment restores them, sorts the list,
 * fills the wheel and tracks the choice as it scrolls. Both buttons dismiss the dialog, and
 * confirm first calls the listener. The sorted data and the wheel labels share one order, which
 * the position-minus-one lookup relies on.
 */
package com.selmeria.zaltadex.ui.hotel.dialog;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.MainlandCityResultBean;
import com.selmeria.zaltadex.ui.dialog.BaseDialogFragment;
import com.selmeria.zaltadex.widget.wheel.WheelPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HotelBrandCityDialogFragment extends BaseDialogFragment {

    public interface OnConfirmListener {
        void onConfirm(MainlandCityResultBean bean);
    }

    @BindView(R.id.wheel_view)
    WheelPicker wheelView;

    private OnConfirmListener listener;
    private List<MainlandCityResultBean> data;
    private MainlandCityResultBean selected;

    public static HotelBrandCityDialogFragment newInstance(List<MainlandCityResultBean> data, MainlandCityResultBean selected) {
        Bundle args = new Bundle();
        // data must not be null, since the ArrayList copy constructor throws NullPointerException
        // on null.
        args.putSerializable("data", new ArrayList<MainlandCityResultBean>(data));
        // The preselection is stored only when it is present, so containsKey later tells whether
        // one was given.
        if(selected != null) {
            args.putSerializable("selected", selected);
        }
        HotelBrandCityDialogFragment fragment = new HotelBrandCityDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initDialogFragment(View view) {
        data = (List<MainlandCityResultBean>) getArguments().getSerializable("data");
        if(getArguments().containsKey("selected")) {
            selected = (MainlandCityResultBean) getArguments().getSerializable("selected");
        }
        int selectedIndex = 0;
        // A missing list closes the dialog before any wheel setup, and selectedIndex is never
        // used.
        if (data == null) {
            dialog.dismiss();
            return;
        }

        //排序
        try {
            // The list is sorted in place before the labels are built, so wheel position p maps to
            // data.get(p - 1). If a getPinyin value is null, compare throws and the catch logs the
            // error. The labels are still built from whatever order data then has, so the mapping
            // stays aligned.
            Collections.sort(data, new Comparator<MainlandCityResultBean>() {
                @Override
                public int compare(MainlandCityResultBean o1, MainlandCityResultBean o2) {
                    return o1.getPinyin().compareTo(o2.getPinyin());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<String> cities = new ArrayList<>();
        cities.add("不限城市");
        for (int i = 0; i < data.size(); i++) {
            cities.add(data.get(i).getKindname());
        }
        // The match is by kind name after sorting. For example, if the preselection's name equals
        // the second sorted city, the wheel opens at index 2.
        if (selected != null && cities.contains(selected.getKindname())) {
            selectedIndex = cities.indexOf(selected.getKindname());
        }
        wheelView.setData(cities);
        wheelView.setSelectedItemPosition(selectedIndex);
        wheelView.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int scrollOffsetY) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            @Override
            public void onWheelSelected(int position) {
                // Position 0 stands for no city and clears the choice. Any other position is
                // shifted down by one to index the sorted data.
                if (position == 0) {
                    selected = null;
                } else {
                    int index = position - 1;
                    if (index < data.size()) {
                        selected = data.get(index);
                    }
                }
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
                // Without a listener the choice is discarded, but the dialog is still dismissed.
                if (listener != null) {
                    listener.onConfirm(selected);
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
        return R.layout.dialog_hotel_brand_city;
    }
}
