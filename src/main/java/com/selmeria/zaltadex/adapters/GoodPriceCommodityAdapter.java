/*
 * Lists good-price commodities: each row is inflated from item_good_price_commodity into a
 * GoodPriceCommodityVH, filled through its setData and made clickable. Taps go, with the row's
 * position, to the OnItemClickListener set by setOnItemClickListener.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.vh.GoodPriceCommodityVH;
import com.selmeria.zaltadex.model.GoodPriceCommodityBean;

import java.util.List;

/**
 * 好价板块
 */
public class GoodPriceCommodityAdapter extends CommonRecyclerAdapter<GoodPriceCommodityBean> {
    private final int ITEM_NORMAL = 0x000b;
    private final int ITEM_HEADER = 0x000c;

    private OnItemClickListener onItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public GoodPriceCommodityAdapter(List<GoodPriceCommodityBean> datas) {
        // The list goes to the base class's init; rows are later read from mDatas by position.
        init(datas);
    }


    @Override
    public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_good_price_commodity, parent, false);
        // Every viewType gets the same layout and holder type.
        return new GoodPriceCommodityVH(view);
    }

    @Override
    public void initBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type check skips binding for any holder that is not a GoodPriceCommodityVH.
        if (holder instanceof GoodPriceCommodityVH) {
            GoodPriceCommodityVH vh = (GoodPriceCommodityVH) holder;
            vh.setData(mDatas.get(position));
            // position is captured at bind time, so the listener reports the position the row had
            // when it was last bound; the null check runs on each tap, so a listener set later
            // still works.
            vh.itemView.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            });
        }
    }
}
