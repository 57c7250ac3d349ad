/*
 * Displays a list of ThreadVideoItem entries, one item_hotel_answer row each, through the
 * CommonRecyclerAdapter base, which calls initViewHolder to build rows and initBindViewHolder to
 * fill them. Binding passes the matching entry from the base's mDatas to a HotelAnswerVH and, when
 * a listener is set, forwards taps and long presses with the row's position.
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
import com.selmeria.zaltadex.adapters.vh.HotelAnswerVH;
import com.selmeria.zaltadex.adapters.videoitem.ThreadVideoItem;

import java.util.List;

public class HotelAnswerAdapter extends CommonRecyclerAdapter<ThreadVideoItem>{

    private OnItemClickListener onItemClickListener;

    public HotelAnswerAdapter(List<ThreadVideoItem> contents) {
        init(contents);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_answer, parent,
                false);
        return new HotelAnswerVH(inflate);
    }

    @Override
    public void initBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HotelAnswerVH){
            ((HotelAnswerVH)holder).setData(mDatas.get(position));
            // Rows bound before setOnItemClickListener is called get no handlers until they are
            // bound again.
            if (onItemClickListener != null){
                holder.itemView.setOnClickListener((view) -> {
                    // The position is read from the holder at tap time, not captured from the bind
                    // argument, so it reflects where the row currently sits.
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                });

                holder.itemView.setOnLongClickListener((view) -> {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView, pos);
                    // Returning false reports the long press as not consumed.
                    return false;
                });
            }
        }
    }
}
