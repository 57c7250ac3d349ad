/*
 * Lists countries; each row shows the country name above a nested three-column grid of its cities,
 * built by CityGridAdapter. The outer item click listener is given to each row holder when the
 * holder is created. The holder then passes it to every grid adapter it builds, so city taps reach
 * that same listener.
 */
package com.selmeria.zaltadex.adapters;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.RcOnItemClickListener;
import com.selmeria.zaltadex.model.entity.NonContinentalCityBean;

import java.util.List;

public class NonContinentalCityAdapter extends RecyclerView.Adapter<NonContinentalCityAdapter.NonContinentalCityVH> {


    List<NonContinentalCityBean> list;
    RcOnItemClickListener onItemClickListener;

    public NonContinentalCityAdapter(List<NonContinentalCityBean> list) {
        this.list = list;
    }

    public void setOnItemClickListener(RcOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public NonContinentalCityVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_noncontinental_city, parent, false);
        // The listener is captured here, so it must be set before holders are created; a later
        // setOnItemClickListener call does not reach holders that already exist.
        return new NonContinentalCityVH(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(NonContinentalCityVH holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class NonContinentalCityVH extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;
        public TextView countryName;
        RcOnItemClickListener onItemClickListener = null;

        public NonContinentalCityVH(View itemView, RcOnItemClickListener onItemStringClickListener) {
            super(itemView);
            this.onItemClickListener = onItemStringClickListener;
            recyclerView = itemView.findViewById(R.id.recyclerView);
            countryName = itemView.findViewById(R.id.countryName);
            // The grid layout manager is set once per holder and reused across binds, while the
            // grid adapter is replaced on each bind.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
            recyclerView.setLayoutManager(gridLayoutManager);
        }


        public void setData(NonContinentalCityBean bean) {
            if (bean == null) {
                return;
            }
            countryName.setText(bean.getCountryname());
            // A new grid adapter is built on every bind, so a recycled row shows only the cities
            // of the bean it now holds.
            CityGridAdapter cityGridAdapter = new CityGridAdapter(bean.getCitys());
            cityGridAdapter.setOnItemClickListener(onItemClickListener);
            recyclerView.setAdapter(cityGridAdapter);

        }
    }
}
