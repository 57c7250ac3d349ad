/*
 * Turns the shared report list into a list of recommended activity articles. The constructor sets
 * the list url, the recommend/activity argument pair and the details title. createAdapter builds
 * the rows and hooks the base class's item click listener to them.
 */
package com.selmeria.zaltadex.ui.fragment.page.tab;

import android.graphics.Color;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.RaidersListAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.model.entity.ArticleTabBean;
import com.selmeria.zaltadex.ui.fragment.page.tab.reportlist.ReportListFragment;

import java.util.List;

/**
 * Featured activities: recommended activity articles; a row opens the article.
 */
public class RecommendArticleFragment extends ReportListFragment {

    private static final String RECOMMEND_URL = "/source/plugin/mobile/mobile.php?module=portal&version=6&mod=list";

    public RecommendArticleFragment() {
        // Arguments are set in the constructor, so every instance is configured without the caller
        // passing any.
        ReportListFragment.setArguments(this, RECOMMEND_URL, "recommend", "activity");
        setDetailsTitle("精选活动");
    }

    @Override
    protected CommonRecyclerVHAdapter<ArticleTabBean> createAdapter(List<ArticleTabBean> list) {
        RaidersListAdapter adapter = new RaidersListAdapter(list, R.layout.discount_item);
        adapter.setOnItemClickListener(onItemClickListener);
        adapter.setFootColor(Color.parseColor("#333333")); // the page stays white at night, its rows' words dark
        // The recycler's line background is applied each time an adapter is built.
        setRecyclerViewLineBg();
        return adapter;
    }
}
