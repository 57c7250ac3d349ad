/*
 * Shows one card per MapHotelBean in a RecyclerView. onCreateViewHolder inflates the card, and
 * MapHotelVH caches its two text views, so onBindViewHolder only copies the title and address. The
 * constructor stores the list as given, so changes to it appear after the caller notifies the
 * adapter.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.MapHotelBean;

import java.util.List;

/**
 * Cards of the hotels shown on the map: name and address.
 */
public class MapPagerRecyclerAdapter extends RecyclerView.Adapter<MapPagerRecyclerAdapter.MapHotelVH> {

    private final List<MapHotelBean> data;

    public MapPagerRecyclerAdapter(List<MapHotelBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public MapHotelVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The card is inflated with the parent for layout params but isn't attached; the
        // RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_pager_hotel, parent, false);
        return new MapHotelVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MapHotelVH holder, int position) {
        MapHotelBean bean = data.get(position);
        holder.title.setText(bean.getTitle());
        holder.address.setText(bean.getAddress());
    }

    @Override
    public int getItemCount() {
        // A null list gives no cards.
        return data == null ? 0 : data.size();
    }

    /**
     * Holds the two text views so that binding doesn't call findViewById for each card.
     */
    static class MapHotelVH extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView address;

        MapHotelVH(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.map_hotel_title);
            address = itemView.findViewById(R.id.map_hotel_address);
        }
    }
}
