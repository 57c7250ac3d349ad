/*
 * Lists HotelSaleBean entries in item_hotel_sale rows through the CommonRecyclerAdapter base,
 * filling each HotelSaleVH from mDatas. A set OnChildClickListener receives the tapped bean itself
 * rather than a position, and setNewData swaps the list and redraws everything.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.vh.HotelSaleVH;
import com.selmeria.zaltadex.model.HotelSaleBean;

import java.util.List;

public class HotelSaleAdapter extends CommonRecyclerAdapter<HotelSaleBean> {

    private OnChildClickListener listener;

    public HotelSaleAdapter(List<HotelSaleBean> contents) {
        init(contents);
    }

    /**
     * Hands the new list to the base, then redraws every row, since no narrower change notice is
     * sent.
     */
    public void setNewData(List<HotelSaleBean> list){
        init(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_sale, parent,
                false);
        return new HotelSaleVH(inflate);
    }

    @Override
    public void initBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HotelSaleVH) {
            ((HotelSaleVH) holder).setData(mDatas.get(position));
            if (listener != null) {
                holder.itemView.setOnClickListener((view) -> {
                    // The bean is looked up in mDatas when the tap happens, using the position
                    // passed at bind time.
                    listener.onClick(mDatas.get(position));
                });
            }
        }
    }

    public void setOnChildClickListener(OnChildClickListener onClickListener) {
        this.listener = onClickListener;
    }

    /**
     * Receives the bean of the tapped row.
     */
    public interface OnChildClickListener {
        void onClick(HotelSaleBean bean);
    }
}
