/*
 * Shows HotelBrandThemeBean short names as a row of tabs and highlights the one whose id matches
 * selectedId. selectedId starts as the first item's id and is changed by setSelected. Both
 * setSelected and setNewData rebind every row. setNewData leaves selectedId unchanged, so the
 * highlight follows an id rather than a position.
 */
package com.selmeria.zaltadex.ui.hotel.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.model.hotel.HotelBrandThemeBean;

import java.util.List;

public class ThemeTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HotelBrandThemeBean> datas;
    private OnItemClickListener onItemClickListener;
    private boolean isAccor;
    private String selectedId;

    public ThemeTabAdapter(List<HotelBrandThemeBean> datas, boolean isAccor) {
        this.datas = datas;
        this.isAccor = isAccor;
        // An empty list leaves selectedId null, so no tab is highlighted until setSelected is
        // called; a null list would throw at isEmpty.
        if(!datas.isEmpty()){
            this.selectedId = datas.get(0).getId();
        }        
    }

    public void setNewData(List<HotelBrandThemeBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setSelected(String brandId) {
        this.selectedId = brandId;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_brand_theme_tab, parent, false);
        return new ThemeListVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ThemeListVH) {
            ((ThemeListVH) holder).setData(datas.get(position));
            // The listener reaches only rows bound after it is set, and the tapped position is
            // read at click time.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener((View v) -> {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ThemeListVH extends RecyclerView.ViewHolder {
        TextView tvName;

        public ThemeListVH(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
        }

        public void setData(HotelBrandThemeBean bean) {
            tvName.setText(bean.getShortname());
            // The selected tab gets a dark blue text colour and a drawable background; the others
            // get a transparent background and translucent white text. Both branches set colour
            // and background, so a recycled tab never keeps the other style.
            if (bean.getId().equals(selectedId)) {
                tvName.setTextColor(Color.parseColor("#0065a3"));
                tvName.setBackgroundResource(R.drawable.bg_hotel_brand_theme_list);
            } else {
                tvName.setBackgroundColor(Color.TRANSPARENT);
                tvName.setTextColor(Color.parseColor("#99ffffff"));
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
