/*
 * Lists brand attributes in a RecyclerView through HotelFilterAdapter, which holds the working
 * selection. Finish passes adapter.getSelected() to the listener, reset calls adapter.reset(), and
 * cancel closes the dialog. newInstance copies whichever of the two lists are given into the
 * arguments. initDialogFragment restores them, sorts the preselection by displayorder and hands
 * both lists to a new adapter.
 */
package com.selmeria.zaltadex.ui.hotel.dialog;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.hotel.HotelBrandAttr;
import com.selmeria.zaltadex.ui.dialog.BaseDialogFragment;
import com.selmeria.zaltadex.ui.hotel.adapter.HotelFilterAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HotelBrandFilterDialog extends BaseDialogFragment {

    public interface OnConfirmListener {
        void onConfirm(List<HotelBrandAttr> selected);
    }

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private OnConfirmListener listener;
    private List<HotelBrandAttr> data;
    private HotelFilterAdapter adapter;
    private List<HotelBrandAttr> selected;

    public static HotelBrandFilterDialog newInstance(List<HotelBrandAttr> data, List<HotelBrandAttr> selected) {
        Bundle bundle = new Bundle();
        // Both lists are optional. An absent key leaves the matching field null, and that null
        // reaches the adapter unchanged.
        if(data != null) {
            bundle.putSerializable("data", new ArrayList<HotelBrandAttr>(data));
        }
        if(selected != null) {
            bundle.putSerializable("selected", new ArrayList<HotelBrandAttr>(selected));
        }
        HotelBrandFilterDialog dialog = new HotelBrandFilterDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void initDialogFragment(View view) {
        if (getArguments().containsKey("data")) {
            data = (List<HotelBrandAttr>) getArguments().getSerializable("data");
        }
        if (getArguments().containsKey("selected")) {
            selected = (List<HotelBrandAttr>) getArguments().getSerializable("selected");
        }

        // The sort runs only for a non-empty preselection. If compare throws, for example on a
        // null displayorder, the catch logs the error and setup continues.
        if(selected != null && !selected.isEmpty()) {
            //排序
            try {
                Collections.sort(selected, new Comparator<HotelBrandAttr>() {
                    @Override
                    public int compare(HotelBrandAttr o1, HotelBrandAttr o2) {
                        return o1.getDisplayorder().compareTo(o2.getDisplayorder());
                    }
                });
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The adapter is created here, which is why onClick checks it for null before use.
        adapter = new HotelFilterAdapter(data);
        adapter.setSelected(selected);
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_finish, R.id.tv_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            case R.id.tv_finish:
                // Finish reports and closes only when a listener is set; without one the dialog
                // stays open.
                if(adapter != null && listener != null) {
                    listener.onConfirm(adapter.getSelected());
                    dialog.dismiss();
                }
                break;
            case R.id.tv_reset:
                // Reset leaves the dialog open and reports nothing until finish is tapped.
                if(adapter != null) {
                    adapter.reset();
                }
                break;
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_hotel_brand_filter;
    }
}
