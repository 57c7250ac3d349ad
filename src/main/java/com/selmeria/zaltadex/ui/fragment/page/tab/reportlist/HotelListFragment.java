/*
 * Gives the inherited list screen a HotelAdapter on the item_hotel_report row, attaches the
 * inherited onItemClickListener for taps, and calls setRecyclerViewLineBg before the adapter is
 * returned.
 */
package com.selmeria.zaltadex.ui.fragment.page.tab.reportlist;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.HotelAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.model.entity.ArticleTabBean;

import java.util.List;

public class HotelListFragment extends ReportListFragment {
    @Override
    protected CommonRecyclerVHAdapter<ArticleTabBean> createAdapter(List<ArticleTabBean> list) {

        HotelAdapter hotelAdapter = new HotelAdapter(list,R.layout.item_hotel_report);
        hotelAdapter.setOnItemClickListener(onItemClickListener);
        setRecyclerViewLineBg();
        return hotelAdapter;
    }
}
