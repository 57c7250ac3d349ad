/*
 * Fills a location row from a MapHotelBean: the address goes on the second line, and the title
 * goes on the first, with the search key highlighted in it when one is set.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.MapHotelBean;
import com.selmeria.zaltadex.utils.WidgetUtils;

public class LocationHotelVH extends BaseRecyclerVH<MapHotelBean> {

    private TextView selectionText, locationJiedao;

    public LocationHotelVH(View v) {
        super(v);
        selectionText = v.findViewById(R.id.selection_text);
        locationJiedao = v.findViewById(R.id.location_jiedao);
    }

    @Override
    public void setData(MapHotelBean data) {
        if (data == null) {
            return;
        }

        WidgetUtils.setText(locationJiedao, data.getAddress());
        // A null or empty search key shows the title plainly. Otherwise setHighLightKey marks the
        // key inside the title.
        if (TextUtils.isEmpty(data.getSearchKey())) {
            WidgetUtils.setText(selectionText, data.getTitle());
        } else {
            WidgetUtils.setHighLightKey(selectionText, data.getTitle(), data.getSearchKey());
        }

    }
}
