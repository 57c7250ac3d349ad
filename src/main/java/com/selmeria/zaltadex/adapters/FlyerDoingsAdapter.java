/*
 * Lists MyTaskBean items, delegating row creation to FlyerDoingsVH through getVH. Every bind sets
 * up click handling that reports to the inherited onItemClickListener. For FlyerDoingsVH rows,
 * taps on the status view and on the whole row both report onItemClick. Long-presses report
 * onItemLongClick. The listener is checked when the click happens, so it may be set after rows are
 * bound.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.adapters.vh.FlyerDoingsVH;
import com.selmeria.zaltadex.model.entity.MyTaskBean;

import java.util.List;

public class FlyerDoingsAdapter extends CommonRecyclerVHAdapter<MyTaskBean> {

    public FlyerDoingsAdapter(List<MyTaskBean> datas, int type) {
        super(datas, type);
    }

    @Override
    public BaseRecyclerVH<MyTaskBean> getVH(View itemView) {
        return new FlyerDoingsVH(itemView);
    }

    @Override
    public void initBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FlyerDoingsVH) {
            FlyerDoingsVH vh = (FlyerDoingsVH) holder;
            vh.setData(mDatas.get(position));
            // The status view reports through the same onItemClick as the whole row, so the
            // listener must tell them apart by the view it receives.
            vh.status.setOnClickListener(v -> {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(v, holder.getLayoutPosition());
            });
        }
        // Set for any holder type, not only FlyerDoingsVH.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(v, holder.getLayoutPosition());
        });
        holder.itemView.setOnLongClickListener((v -> {
            if (onItemClickListener != null)
                onItemClickListener.onItemLongClick(v, holder.getLayoutPosition());
            // Returning false leaves the long-press unconsumed, so Android also delivers a normal
            // click on release and onItemClick fires after onItemLongClick.
            return false;
        }));

    }
}
