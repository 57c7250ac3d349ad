/*
 * Fills a two-line location row from LocationInfo, with the title on top and the location name
 * below. Null data returns early and leaves the row as its previous bind set it.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.view.View;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.loca.LocationInfo;
import com.selmeria.zaltadex.utils.WidgetUtils;

public class LocationInfoVH extends BaseRecyclerVH<LocationInfo> {

    private TextView selectionText, locationJiedao;

    public LocationInfoVH(View v) {
        super(v);
        selectionText = v.findViewById(R.id.selection_text);
        locationJiedao = v.findViewById(R.id.location_jiedao);
    }

    @Override
    public void setData(LocationInfo data) {
        if (data == null) {
            return;
        }

        WidgetUtils.setText(selectionText, data.getTitle());
        WidgetUtils.setText(locationJiedao, data.getLocaName());
    }
}
