/*
 * Shows a wheel of sort names passed through the arguments bundle and reports the name under the
 * wheel when confirm is tapped. newInstance copies the list into the arguments. initDialogFragment
 * reads them back, preselects the given name and keeps selected in step with the wheel. The
 * listener must be set before confirm, or the choice is dropped silently.
 */
package com.selmeria.zaltadex.ui.hotel.dialog;

import android.os.Bundle;
import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.dialog.BaseDialogFragment;
import com.selmeria.zaltadex.widget.wheel.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel dialog for choosing one of the given sort names; confirm reports the chosen name.
 */
public class HotelBrandSortDialogFragment extends BaseDialogFragment {

    public interface OnConfirmListener {
        void onConfirm(String name);
    }

    private OnConfirmListener listener;
    private List<String> data;
    private String selected;

    public static HotelBrandSortDialogFragment newInstance(List<String> data, String selected) {
        Bundle args = new Bundle();
        // A null list is stored as empty, which makes initDialogFragment dismiss the dialog at
        // once.
        args.putStringArrayList("data", data == null ? new ArrayList<>() : new ArrayList<>(data));
        args.putString("selected", selected);
        HotelBrandSortDialogFragment fragment = new HotelBrandSortDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initDialogFragment(View view) {
        data = getArguments().getStringArrayList("data");
        selected = getArguments().getString("selected");
        if (data == null || data.isEmpty()) {
            dialog.dismiss();
            return;
        }
        // An unknown or null name falls back to the first entry; for example, "C" against ["A",
        // "B"] gives index -1, so the wheel starts at 0 and selected becomes "A".
        int selectedIndex = data.indexOf(selected);
        if (selectedIndex < 0) {
            selectedIndex = 0;
            selected = data.get(0);
        }
        WheelPicker wheelView = view.findViewById(R.id.wheel_view);
        wheelView.setData(data);
        wheelView.setSelectedItemPosition(selectedIndex);
        wheelView.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
                // Out-of-range positions are ignored, so selected keeps its last valid name.
                if (position >= 0 && position < data.size()) {
                    selected = data.get(position);
                }
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (listener != null) {
                // If the wheel was never moved, confirm reports the preselected name.
                listener.onConfirm(selected);
            }
            dialog.dismiss();
        });
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_hotel_brand_sort;
    }
}
