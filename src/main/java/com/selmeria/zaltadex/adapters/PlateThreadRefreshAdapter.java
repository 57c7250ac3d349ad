/*
 * Feeds `ThreadVideoItem` data through `CommonRecyclerAdapter`, whose `init` stores the list read
 * back here as `mDatas`. Every row inflates `item_community_follow_list` into a
 * `PlateThreadItemVH` that fills itself from its item. When an item click listener is set, taps
 * and long presses report the holder's layout position as of the click.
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
import com.selmeria.zaltadex.adapters.vh.PlateThreadItemVH;
import com.selmeria.zaltadex.adapters.videoitem.ThreadVideoItem;

import java.util.List;

public class PlateThreadRefreshAdapter extends CommonRecyclerAdapter<ThreadVideoItem> {

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PlateThreadRefreshAdapter(List<ThreadVideoItem> data) {
        // Hands the list to the base class, which is where `mDatas` used during binding comes
        // from.
        init(data);
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_follow_list, parent, false);

        return new PlateThreadItemVH(view);
    }

    @Override
    public void initBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof PlateThreadItemVH) {
            final PlateThreadItemVH vh = (PlateThreadItemVH) holder;
            vh.setData(mDatas.get(position));

            // Listeners are attached only if the listener is already set when the row binds;
            // setting it later affects only rows bound afterwards.
            if (onItemClickListener != null) {
                final RecyclerView.ViewHolder vh1 = holder;
                holder.itemView.setOnClickListener(view -> {
                    // The position is read when the click happens rather than captured at bind
                    // time, so it matches where the row is laid out now.
                    int pos = vh1.getLayoutPosition();
                    onItemClickListener.onItemClick(vh1.itemView, pos);
                });

                holder.itemView.setOnLongClickListener(view -> {
                    int pos = vh1.getLayoutPosition();
                    onItemClickListener.onItemLongClick(vh1.itemView, pos);
                    // Returning false leaves the long press unhandled, so the view's click
                    // listener also runs when the press is released.
                    return false;
                });
            }
        }


    }


}
