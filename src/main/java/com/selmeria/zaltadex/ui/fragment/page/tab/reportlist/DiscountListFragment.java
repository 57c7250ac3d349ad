/*
 * Shows a list of ArticleTabBean items through a DiscountAdapter built on the item_rc_offer_layout
 * row, with its own tap handler instead of the inherited onItemClickListener. A tap puts the
 * item's aid, the inherited details title and the item's mobile_url into a Bundle and opens
 * LinkThreadActivity with it. It then logs an analytics event whose name depends on the hotel flag
 * that initViews reads from the fragment arguments.
 */
package com.selmeria.zaltadex.ui.fragment.page.tab.reportlist;

import android.os.Bundle;
import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.DiscountAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.model.entity.ArticleTabBean;
import com.selmeria.zaltadex.ui.activity.thread.LinkThreadActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscountListFragment extends ReportListFragment {

    /**
     * Starts as true, so without arguments the hotel-side event name is used.
     */
    private boolean isHotel = true;


    @Override
    public void initViews() {
        super.initViews();
        // getBoolean also falls back to true when the "hotel" key is absent; the value is read
        // only after super.initViews has run.
        if (getArguments() != null)
            isHotel = getArguments().getBoolean("hotel", true);
    }

    @Override
    protected CommonRecyclerVHAdapter<ArticleTabBean> createAdapter(final List<ArticleTabBean> datas) {

        DiscountAdapter adapter = new DiscountAdapter(datas, R.layout.item_rc_offer_layout);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The listener captures datas, so position is looked up in the same list the
                // adapter was built with.
                ArticleTabBean bean = datas.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("aid", String.valueOf(bean.getAid()));
                bundle.putString("title", getDetailsTitle());
                bundle.putString("mobile_url", bean.getMobile_url());
                jumpActivity(LinkThreadActivity.class, bundle);

                Map<String, String> map = new HashMap<>();
                map.put("aid", String.valueOf(bean.getAid()));
                // For example, with "hotel" set to false a tap logs card_couponList_click with a
                // map holding only the aid.
                MobclickAgent.onEvent(getActivity(), isHotel ? "frequent_couponList_click" : "card_couponList_click", map);

            }
            // Long presses are ignored.
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        return adapter;
    }
}
