/*
 * Gives the inherited list screen a LoungeAdapter on the item_hotel_report row with the
 * "lounge_airport" string, attaching the inherited onItemClickListener and calling
 * setRecyclerViewLineBg before the adapter is returned.
 */
package com.selmeria.zaltadex.ui.fragment.page.tab.reportlist;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.LoungeAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.model.entity.ArticleTabBean;

import java.util.List;

public class LoungeListFragment extends ReportListFragment {
    @Override
    protected CommonRecyclerVHAdapter<ArticleTabBean> createAdapter(List<ArticleTabBean> list) {

        LoungeAdapter loungeAdapter = new LoungeAdapter(list,R.layout.item_hotel_report,"lounge_airport");
        loungeAdapter.setOnItemClickListener(onItemClickListener);
        setRecyclerViewLineBg();
        return loungeAdapter;
    }

}
