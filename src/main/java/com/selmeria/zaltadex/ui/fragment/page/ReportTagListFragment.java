/*
 * Lists ArticleTabBean items as hotel report rows in the shared pull-to-refresh recycler base.
 * Fetching and paging are handed to ReportTagListPresenter, and tapping a row opens the matching
 * article thread.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.HotelAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.model.entity.ArticleTabBean;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshRecyclerFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.ui.fragment.presenter.ReportTagListPresenter;

import java.util.List;

public class ReportTagListFragment extends NewPullRefreshRecyclerFragment<ArticleTabBean> {
    @Override
    protected CommonRecyclerVHAdapter<ArticleTabBean> createAdapter(List<ArticleTabBean> datas) {
        // HotelAdapter draws each row with the item_hotel_report layout.
        HotelAdapter adapter = new HotelAdapter(datas, R.layout.item_hotel_report);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the tapped item from the base class's datas list and passes its aid, as a
                // string under "aid", to NormalThreadActivity.
                ArticleTabBean tabBean = ReportTagListFragment.this.datas.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("aid", String.valueOf(tabBean.getAid()));
                jumpActivity(NormalThreadActivity.class, bundle);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        return adapter;
    }

    @Override
    protected PullRefreshPresenter<ArticleTabBean> createPresenter() {
        // Each call returns a new presenter.
        return new ReportTagListPresenter();
    }
}
