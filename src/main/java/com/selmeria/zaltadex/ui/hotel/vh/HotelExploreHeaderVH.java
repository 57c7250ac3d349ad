/*
 * Binds the header row of the hotel explore list. It shows a horizontal strip of recommendations
 * built from the bean's recommend list, or hides that strip when the list is null or empty. Taps
 * inside the strip are passed on to a HotelExploreWonAdapter.OnItemClickListener. That listener is
 * read only when a tap happens, so setOnItemClickListener may be called before or after setData.
 */
package com.selmeria.zaltadex.ui.hotel.vh;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.model.hotel.HotelBrandExploreRecom;
import com.selmeria.zaltadex.model.hotel.HotelExploreWonBean;
import com.selmeria.zaltadex.ui.hotel.adapter.ExploreRecommendAdapter;
import com.selmeria.zaltadex.ui.hotel.adapter.HotelExploreWonAdapter;

public class HotelExploreHeaderVH extends BaseRecyclerVH<HotelExploreWonBean> {
    @BindView(R.id.ll_sort)
    public LinearLayout llSort;
    @BindView(R.id.tv_sort)
    public TextView tvSort;
    @BindView(R.id.ll_brand)
    public LinearLayout llBrand;
    @BindView(R.id.tv_brand)
    public TextView tvBrand;
    @BindView(R.id.ll_city)
    public LinearLayout llCity;
    @BindView(R.id.tv_hotel)
    public TextView tvHotel;
    @BindView(R.id.ll_recommend)
    FrameLayout llRecommend;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    /**
     * Stays null until setOnItemClickListener runs; while it is null, taps in the strip are
     * ignored.
     */
    private HotelExploreWonAdapter.OnItemClickListener listener;

    public HotelExploreHeaderVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(HotelExploreWonBean dat) {
        // The sort, brand and city views are not changed by setData in either branch.
        if (dat.getRecommend() != null && !dat.getRecommend().isEmpty()) {
            llRecommend.setVisibility(View.VISIBLE);
            rvRecommend.setVisibility(View.VISIBLE);
            // Nested scrolling is turned off so the horizontal strip does not join nested
            // scrolling with the list that holds this header.
            rvRecommend.setNestedScrollingEnabled(false);
            // A new adapter and layout manager are made on each bind, so a recycled holder does
            // not keep the previous row's items.
            ExploreRecommendAdapter adapter = new ExploreRecommendAdapter(dat.getRecommend());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rvRecommend.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvRecommend.setLayoutManager(linearLayoutManager);
            rvRecommend.setAdapter(adapter);
            // Both callbacks pass on the tapped item: a whole-item tap goes to onChildItemClick,
            // and a tap on the inner child view goes to onChildItemViewClick.
            adapter.setOnItemClickListener(new ExploreRecommendAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(HotelBrandExploreRecom item) {
                    if (listener != null) {
                        listener.onChildItemClick(item);
                    }
                }

                @Override
                public void onChildClick(HotelBrandExploreRecom item) {
                    if (listener != null) {
                        listener.onChildItemViewClick(item);
                    }
                }
            });
        } else {
            llRecommend.setVisibility(View.GONE);
            rvRecommend.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(HotelExploreWonAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
