/*
 * Shows a list of country entries as RecyclerView rows of name and dialling prefix, read from the
 * list given at construction. Taps go to an optional listener. The base class gets each row's sort
 * letters from the same list, so rows and letters stay aligned by position.
 */
package com.selmeria.zaltadex.ui.view.choose;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.HeaderPositionAdapter;
import com.selmeria.zaltadex.model.entity.CountryCodeBean;

import java.util.List;

/**
 * Countries and their dialling prefixes, grouped under their sort letters.
 */
public class ContactAdapter extends HeaderPositionAdapter<ContactAdapter.ContactVH> {

    public interface OnItemClickListener {
        void onItemClick(int position, CountryCodeBean.VariablesBean.DataBean dataBean);
    }

    /**
     * Kept as given and not copied, so later changes to this list show only once the adapter is
     * notified; null is allowed and counts as empty.
     */
    private final List<CountryCodeBean.VariablesBean.DataBean> datas;
    private OnItemClickListener onItemClickListener;

    public ContactAdapter(List<CountryCodeBean.VariablesBean.DataBean> datas) {
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ContactVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_code, parent, false);
        return new ContactVH(view);
    }

    @Override
    public void onBindViewHolder(ContactVH holder, int position) {
        CountryCodeBean.VariablesBean.DataBean bean = datas.get(position);
        holder.name.setText(bean.getName());
        holder.code.setText(bean.getPrecode());
        // The listener is read at tap time, so one set after binding still receives taps. The
        // position is looked up when the row is tapped, while the entry is the one bound here.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getAdapterPosition(), bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public String getSortLetters(int position) {
        // A null list or a position outside it falls back to the base class's answer.
        if (datas != null && position >= 0 && position < datas.size()) {
            return datas.get(position).getSortLetters();
        }
        return super.getSortLetters(position);
    }

    static class ContactVH extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView code;

        ContactVH(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_country_name);
            code = itemView.findViewById(R.id.tv_country_code);
        }
    }
}
