/*
 * Builds each item row from one layout resource: initViewHolder inflates layoutID and hands the
 * view to the subclass's getVH. initBindViewHolder passes the item at the row's position to
 * setData when the holder is a BaseRecyclerVH. Clicks and long clicks on each row go to the
 * optional listener with the holder's layout position, read at click time rather than at bind
 * time.
 */
package com.selmeria.zaltadex.adapters.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;

import java.util.List;

public abstract class CommonRecyclerVHAdapter<T> extends CommonRecyclerAdapter<T> {
    protected OnItemClickListener onItemClickListener = null;
    private int layoutID;

    public CommonRecyclerVHAdapter(List<T> datas, int layoutID) {
        super();
        // init runs in the constructor so mDatas is set before the RecyclerView asks for a count.
        init(datas);
        this.layoutID = layoutID;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public abstract BaseRecyclerVH<T> getVH(View itemView);

    @Override
    public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return getVH(LayoutInflater.from(parent.getContext()).inflate(layoutID, parent, false));
    }


    @Override
    public void initBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseRecyclerVH) {
            ((BaseRecyclerVH) holder).setData(mDatas.get(position));
        }
        //条目上面
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, holder.getLayoutPosition());
            }
        });
        holder.itemView.setOnLongClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemLongClick(view, holder.getLayoutPosition());
            }
            // Returning false reports the long press as not consumed.
            return false;
        });
    }
}
