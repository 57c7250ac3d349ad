/*
 * Shows guides in the shared report row by reusing HotelAdapter.ReportVH.
 */
package com.selmeria.zaltadex.adapters;

import android.view.View;

import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.model.entity.ArticleTabBean;

import java.util.List;

/**
 * Guides, in the report row (picture, title, tag, views).
 */
public class RaidersListAdapter extends CommonRecyclerVHAdapter<ArticleTabBean> {

    public RaidersListAdapter(List<ArticleTabBean> datas, int layoutID) {
        super(datas, layoutID);
    }

    @Override
    public BaseRecyclerVH<ArticleTabBean> getVH(View itemView) {
        // The empty label makes the tag show the first sort title alone.
        return new HotelAdapter.ReportVH(itemView, "");
    }
}
