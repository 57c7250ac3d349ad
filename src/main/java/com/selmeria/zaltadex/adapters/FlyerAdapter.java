/*
 * Shows flight report articles in a RecyclerView. It reuses HotelAdapter.ReportVH for every row,
 * with an empty string as its second argument, and leaves the rest to CommonRecyclerVHAdapter.
 */
package com.selmeria.zaltadex.adapters;

import android.view.View;

import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.model.entity.ArticleTabBean;

import java.util.List;

/**
 * Flight reports, in the report row (picture, title, airline tag, views).
 */
public class FlyerAdapter extends CommonRecyclerVHAdapter<ArticleTabBean> {

    public FlyerAdapter(List<ArticleTabBean> datas, int layoutID) {
        super(datas, layoutID);
    }

    @Override
    public BaseRecyclerVH<ArticleTabBean> getVH(View itemView) {
        return new HotelAdapter.ReportVH(itemView, "");
    }
}
