/*
 * Shows a list of ArticleTabBean items through a RaidersListAdapter built on the discount_item
 * row, with its own tap handler instead of the inherited onItemClickListener. A tap puts the
 * item's aid and the inherited details title into a Bundle, without any mobile_url, and opens
 * NormalThreadActivity with it. It then logs an analytics event whose name depends on the hotel
 * flag read from the fragment arguments in initViews.
 */
package com.selmeria.zaltadex.ui.fragment.page.tab.reportlist;

import android.os.Bundle;
import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.RaidersListAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.model.entity.ArticleTabBean;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RaidersListFragment extends ReportListFragment {
    /**
     * Starts as true, so without arguments the frequent_strategyList_click event is logged.
     */
    private boolean isHotel = true;

    @Override
    public void initViews() {
        super.initViews();
        // getBoolean also returns true when the "hotel" key is missing.
        if (getArguments() != null)
            isHotel = getArguments().getBoolean("hotel", true);
    }

    @Override
    protected CommonRecyclerVHAdapter<ArticleTabBean> createAdapter(final List<ArticleTabBean> datas) {

        RaidersListAdapter mAdapter = new RaidersListAdapter(datas, R.layout.discount_item);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the list captured from createAdapter, the same one the adapter
                // shows.
                ArticleTabBean bean = datas.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("aid", String.valueOf(bean.getAid()));
                bundle.putString("title", getDetailsTitle());
                jumpActivity(NormalThreadActivity.class, bundle);


                Map<String,String> map = new HashMap<>();
                map.put("aid",String.valueOf(bean.getAid()));
                // For example, with "hotel" false the event is card_strategyList_click with a map
                // holding only the aid.
                MobclickAgent.onEvent(getActivity(), isHotel ? "frequent_strategyList_click" : "card_strategyList_click", map);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        setRecyclerViewLineBg();
        return mAdapter;
    }
}
