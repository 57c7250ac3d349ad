/*
 * Gives the inherited list screen a FlyerAdapter on the item_flyer_report row, calls
 * setRecyclerViewLineBg, then reuses the inherited onItemClickListener so taps follow the base
 * class's handling.
 */
package com.selmeria.zaltadex.ui.fragment.page.tab.reportlist;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.FlyerAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.model.entity.ArticleTabBean;

import java.util.List;

public class FlyerListFragment extends ReportListFragment {
    @Override
    protected CommonRecyclerVHAdapter<ArticleTabBean> createAdapter(List<ArticleTabBean> list) {

        FlyerAdapter flyerAdapter = new FlyerAdapter(list, R.layout.item_flyer_report);
        setRecyclerViewLineBg();
        flyerAdapter.setOnItemClickListener(onItemClickListener);
        return flyerAdapter;
    }
}
