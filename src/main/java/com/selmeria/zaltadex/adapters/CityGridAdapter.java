/*
 * Shows a grid of CityBaseBean entries, each with its name and a marker visible only for beans
 * flagged isLocation. Rows whose name is not "定位失败" report taps to the registered
 * RcOnItemClickListener with the position, the view type and the bean. Holders find their two
 * child views by id once, at creation, so binds do no lookups.
 */
package com.selmeria.zaltadex.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.RcOnItemClickListener;
import com.selmeria.zaltadex.model.CityBaseBean;

import java.util.List;

/**
 * Description:城市选择适配器
 */
public class CityGridAdapter extends RecyclerView.Adapter<CityGridAdapter.CityGridVH> {

    List<CityBaseBean> list;
    /**
     * Read at bind time, so setting it later affects only rows bound afterwards.
     */
    private RcOnItemClickListener onItemClickListener;

    public void setOnItemClickListener(RcOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public CityGridAdapter(List<CityBaseBean> list) {
        this.list = list;
    }

    /**
     * Delegates to the default, so every row has the same type, 0, and the click callback always
     * receives that value.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public CityGridAdapter.CityGridVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_grid_layout, parent, false);
        return new CityGridAdapter.CityGridVH(inflate);
    }

    @Override
    public void onBindViewHolder(CityGridAdapter.CityGridVH holder, int position) {
        CityBaseBean cityBaseBean = list.get(position);
        holder.cityName.setText(cityBaseBean.getKindname());
        holder.location.setVisibility(cityBaseBean.isLocation() ? View.VISIBLE : View.GONE);
        // The "定位失败" placeholder gets no click handler. A listener left on a recycled holder
        // from an earlier bind is cleared here. The lambda
        // captures the bind-time position.
        if (!TextUtils.equals("定位失败", cityBaseBean.getKindname()) && onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(position, getItemViewType(position), cityBaseBean));
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public static class CityGridVH extends RecyclerView.ViewHolder {
        public TextView cityName;
        private ImageView location;

        public CityGridVH(View itemView) {
            super(itemView);
            cityName = (TextView) itemView.findViewById(R.id.cityName);
            location = (ImageView) itemView.findViewById(R.id.location);
        }
    }
}
