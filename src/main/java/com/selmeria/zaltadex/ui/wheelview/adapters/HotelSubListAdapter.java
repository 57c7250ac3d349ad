/*
 * Shows HotelTypeDataBean.ChildrenBean entries on a wheel: row i displays getAttrname() of
 * items.get(i), so i must be a valid index into the list supplied at construction.
 */
package com.selmeria.zaltadex.ui.wheelview.adapters;

import android.content.Context;

import com.selmeria.zaltadex.model.HotelTypeDataBean;
import com.selmeria.zaltadex.ui.wheelview.adapters.base.ListWheelAdapter;

import java.util.List;

/**
 * 酒店-飞来子分类Adapter
 */

public class HotelSubListAdapter extends ListWheelAdapter<HotelTypeDataBean.ChildrenBean> {
    public HotelSubListAdapter(Context context, List<HotelTypeDataBean.ChildrenBean> lst) {
        super(context, lst);
    }

    @Override
    public CharSequence getItemText(int i) {
        return items.get(i).getAttrname();
    }
}
