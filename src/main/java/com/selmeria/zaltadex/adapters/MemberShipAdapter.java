/*
 * Shows memberships through CommonRecyclerAdapter. The base class receives the data through init
 * and calls initViewHolder and initBindViewHolder. This class inflates the row, fills in the name
 * and the status mark, and passes taps to an optional listener.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.model.entity.MemberShipItemBean;

import java.util.List;

/**
 * Hotel or airline memberships: name, and a mark on those the user already has.
 */
public class MemberShipAdapter extends CommonRecyclerAdapter<MemberShipItemBean> {

    public interface setOnItemClickListener {
        void itemClick(MemberShipItemBean bean, int position);
    }

    private setOnItemClickListener listener;

    public MemberShipAdapter(List<MemberShipItemBean> datas) {
        // Hands the list to the base class, which exposes it as mDatas for binding.
        super.init(datas);
    }

    public void setOnItemClickListener(setOnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_membership, parent, false);
        return new MemberShipVH(view);
    }

    @Override
    public void initBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null entry returns early and leaves the row's views as they were bound before.
        MemberShipItemBean bean = mDatas.get(position);
        if (bean == null) return;
        MemberShipVH vh = (MemberShipVH) holder;
        vh.tvName.setText(bean.getMembership_name());
        // The mark shows only when has equals the string "1"; null or any other value hides it.
        // Hiding it explicitly matters because rows are recycled.
        vh.tvStatus.setVisibility(TextUtils.equals(bean.getHas(), "1") ? View.VISIBLE : View.GONE);
        // The bean is captured at bind time, while getLayoutPosition is read at tap time and so
        // reflects where the row sits then.
        vh.itemView.setOnClickListener(v -> {
            if (listener != null) listener.itemClick(bean, holder.getLayoutPosition());
        });
    }

    static class MemberShipVH extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvStatus;

        MemberShipVH(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }
}
