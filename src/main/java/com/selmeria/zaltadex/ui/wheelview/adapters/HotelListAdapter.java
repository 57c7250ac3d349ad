/*
 * Shows HotelTypeDataBean entries on a wheel: row i displays getAttrname() of items.get(i), read
 * from the list given to the constructor, so i must lie within it.
 */
package com.selmeria.zaltadex.ui.wheelview.adapters;

import android.content.Context;

import com.selmeria.zaltadex.model.HotelTypeDataBean;
import com.selmeria.zaltadex.ui.wheelview.adapters.base.ListWheelAdapter;

import java.util.List;

/**
 * 酒店-飞来分类Adapter
 */

public class HotelListAdapter extends ListWheelAdapter<HotelTypeDataBean> {
    public HotelListAdapter(Context context, List<HotelTypeDataBean> lst) {
        super(context, lst);
    }

    @Override
    public CharSequence getItemText(int i) {
        return items.get(i).getAttrname();
    }
}
