/*
 * Renders a menu list of names. The row at the stored index is drawn in a selected style with its
 * marker view shown, and every other row is drawn in an unselected style with the marker gone. A
 * click passes the holder's layout position, view type and bean to the registered listener. The
 * caller decides whether to move the selection.
 */
package com.selmeria.zaltadex.adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.RcOnItemClickListener;
import com.selmeria.zaltadex.model.entity.NonContinentalMenuBean;

import java.util.List;

public class NonContinentalAdapter extends RecyclerView.Adapter<NonContinentalAdapter.NonContinentalVH> {

    private List<NonContinentalMenuBean> list;

    private RcOnItemClickListener onItemClickListener;

    /**
     * Position of the selected row, starting at the first row; a value outside the list highlights
     * no row.
     */
    private int index = 0;

    public NonContinentalAdapter(List<NonContinentalMenuBean> list) {
        this.list = list;
    }

    /**
     * Does not refresh any row; the highlight moves only when rows are bound again, for example
     * after notifyDataSetChanged.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setOnItemClickListener(RcOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public NonContinentalVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_menu_view, parent, false);
        return new NonContinentalVH(view);
    }

    @Override
    public void onBindViewHolder(NonContinentalVH holder, int position) {
        NonContinentalMenuBean bean = list.get(position);
        holder.textView.setText(bean.getName());
        // Both branches set text color, background and marker visibility, so a recycled row does
        // not keep an earlier row's selected look.
        if (index == position) {
            holder.textView.setTextColor(Color.parseColor("#0062E6"));
            holder.textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.view.setVisibility(View.VISIBLE);
        } else {
            holder.textView.setTextColor(Color.parseColor("#051039"));
            holder.textView.setBackgroundColor(Color.parseColor("#E6E8EA"));
            holder.view.setVisibility(View.GONE);
        }
        // The listener is checked at bind time, so it must be set before rows are bound for their
        // taps to be reported.
        if (null != onItemClickListener) {
            holder.itemView.setOnClickListener(v -> {
                onItemClickListener.onItemClick(holder.getLayoutPosition(), holder.getItemViewType(), bean);
            });
        }
    }

    @Override
    public int getItemCount() {

        return list == null ? 0 : list.size();
    }

    public static class NonContinentalVH extends RecyclerView.ViewHolder {
        public TextView textView;
        public View view;

        public NonContinentalVH(View view) {
            super(view);
            textView = view.findViewById(R.id.name);
            this.view = view.findViewById(R.id.view);
        }
    }
}
