/*
 * Holds a header row that shows no bound data; its views are bound once in the constructor.
 */
package com.selmeria.zaltadex.ui.hotel.vh;

import android.view.View;

import butterknife.ButterKnife;

import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;

public class HotelBrandHeadVH extends BaseRecyclerVH<String> {


    public HotelBrandHeadVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    /**
     * The string passed in is ignored, so binding never changes this row.
     */
    @Override
    public void setData(String totalItemEntity) {

    }
}
