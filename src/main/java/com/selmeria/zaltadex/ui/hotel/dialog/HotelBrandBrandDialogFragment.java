/*
 * Shows one wheel of hotel brand names headed by a fixed first entry that stands for no brand, and
 * reports the choice through OnConfirmListener. newInstance packs the brand list and the current
 * choice into the fragment arguments. initDialogFragment unpacks them, fills the wheel and updates
 * selected on every scroll. Confirm passes selected, which is null for the first entry, to the
 * listener, and both buttons dismiss the dialog.
 */
package com.selmeria.zaltadex.ui.hotel.dialog;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.hotel.HotelBrandList;
import com.selmeria.zaltadex.ui.dialog.BaseDialogFragment;
import com.selmeria.zaltadex.widget.wheel.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class HotelBrandBrandDialogFragment extends BaseDialogFragment {

    public interface OnConfirmListener {
        void onConfirm(HotelBrandList bean);
    }

    @BindView(R.id.wheel_view)
    WheelPicker wheelView;

    private OnConfirmListener listener;
    private List<HotelBrandList> data;
    private HotelBrandList selected;

    /**
     * The list is copied into an ArrayList so it can be stored as a Serializable. selected is
     * stored even when null, so containsKey in initDialogFragment is then true and the read yields
     * null.
     */
    public static HotelBrandBrandDialogFragment newInstance(List<HotelBrandList> data, HotelBrandList selected) {
        Bundle args = new Bundle();
        args.putSerializable("data", new ArrayList<HotelBrandList>(data));
        args.putSerializable("selected", selected);
        HotelBrandBrandDialogFragment fragment = new HotelBrandBrandDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initDialogFragment(View view) {
        data = (List<HotelBrandList>) getArguments().getSerializable("data");
        if(getArguments().containsKey("selected")) {
            selected = (HotelBrandList) getArguments().getSerializable("selected");
        }
        // Wheel positions are one ahead of data indexes because of the fixed first entry. For
        // example, data [A, B] gives the wheel [first, A, B], so picking B is position 2 and data
        // index 1.
        int selectedIndex = 0;
        List<String> brands = new ArrayList<>();
        brands.add("不限品牌");
        for (int i = 0; i < data.size(); i++) {
            brands.add(data.get(i).getAttrname());
        }
        // The preselection is matched by attribute name. indexOf returns the first equal name, so
        // duplicate names resolve to the earliest, and an unknown name leaves position 0.
        if (selected != null && brands.contains(selected.getAttrname())) {
            selectedIndex = brands.indexOf(selected.getAttrname());
        }
        wheelView.setData(brands);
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
                // Position 0 clears the choice so confirm reports null. The size check skips any
                // position with no data entry behind it.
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
                // With no listener set, the choice is dropped but the dialog still closes.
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
        return R.layout.dialog_hotel_brand_sort;
    }
}
