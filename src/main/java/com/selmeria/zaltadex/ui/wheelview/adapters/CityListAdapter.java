/*
 * Shows CitysBean entries on a wheel: row i displays items.get(i).getCity(), so i must be a valid
 * index into the list passed to the constructor.
 */
package com.selmeria.zaltadex.ui.wheelview.adapters;

import android.content.Context;

import com.selmeria.zaltadex.model.entity.CitysBean;
import com.selmeria.zaltadex.ui.wheelview.adapters.base.ListWheelAdapter;

import java.util.List;

/**
 * 城市数据的Adapter
 */

public class CityListAdapter extends ListWheelAdapter<CitysBean> {
    public CityListAdapter(Context context, List<CitysBean> list) {
        super(context, list);
    }

    @Override
    public CharSequence getItemText(int i) {
        return items.get(i).getCity();
    }
}
