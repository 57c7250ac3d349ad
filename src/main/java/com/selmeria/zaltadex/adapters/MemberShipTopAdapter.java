/*
 * Lists membership tiers through the CommonRecyclerAdapter hooks init, initViewHolder and
 * initBindViewHolder. Each row shows the tier name, a tip that every row shows when the adapter
 * was built for a new user, and a status label when the tier's has value is "1". Row taps go to an
 * optional listener with the tier bean and its bound position.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.model.entity.MemberShipItemBean;

import java.util.List;

public class MemberShipTopAdapter extends CommonRecyclerAdapter<MemberShipItemBean> {
    private setOnItemClickListener listener;
    private boolean isNew = false; // false 非新人，true 新人

    public MemberShipTopAdapter(List<MemberShipItemBean> datas, boolean isNew) {
        // The base class keeps this list and exposes it as mDatas, which initBindViewHolder reads.
        super.init(datas);
        this.isNew = isNew;
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_membership_top, parent, false);
        return new BaseAdapterVH(view);
    }

    @Override
    public void initBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MemberShipItemBean bean = mDatas.get(position);
        BaseAdapterVH vh = (BaseAdapterVH) holder;
        // A null entry leaves the reused holder showing whatever it was last bound with.
        if (bean == null) {
            return;
        }
        vh.tvName.setText(bean.getMembership_name());
        // isNew is fixed at construction, so the tip is either shown on every row or hidden on
        // every row.
        vh.tvTip.setVisibility(isNew ? View.VISIBLE : View.GONE);
        // TextUtils.equals accepts null, so a missing has value simply hides the status label.
        vh.tvStatus.setVisibility(TextUtils.equals(bean.getHas(), "1") ? View.VISIBLE : View.GONE);
        // The listener is read when the tap happens, so it may be set after binding. The position
        // passed is the one captured at bind time.
        vh.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.itemClick(bean, position);
            }
        });
    }

    public class BaseAdapterVH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_tip)
        TextView tvTip;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        BaseAdapterVH(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; the fields stay null until this runs.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(setOnItemClickListener listener) {
        this.listener = listener;
    }

    public interface setOnItemClickListener {
        void itemClick(MemberShipItemBean bean, int position);
    }
}
