/*
 * Shows check-in cities as RecyclerView cards with a name, a country and one combined count line.
 * The count line is built from two optional string counts. Each bind sets a tap listener that
 * passes the current position to the optional OnItemClickListener.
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
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.model.PunchCityItemBean;

import java.util.List;

/**
 * Cities (or hotels) of the user's check-ins: name, country, check-in and hotel counts.
 */
public class PunchCityAdapter extends RecyclerView.Adapter<PunchCityAdapter.PunchCityVH> {

    private final List<PunchCityItemBean> data;
    private OnItemClickListener onItemClickListener;

    public PunchCityAdapter(List<PunchCityItemBean> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public PunchCityVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_punch_city, parent, false);
        return new PunchCityVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PunchCityVH holder, int position) {
        PunchCityItemBean bean = data.get(position);
        holder.name.setText(bean.getCityName());
        holder.country.setText(bean.getCountryname());
        // Each part is added only when its count is non-empty, and two spaces separate the parts
        // only when both are present.
        StringBuilder sb = new StringBuilder();
        // Example: punchNum "3" and hotelNum "2" give "打卡3次  2家酒店". With only hotelNum "2" the
        // text is "2家酒店" with no leading spaces.
        if (!TextUtils.isEmpty(bean.getPunchNum())) sb.append("打卡").append(bean.getPunchNum()).append("次");
        if (!TextUtils.isEmpty(bean.getHotelNum())) {
            if (sb.length() > 0) sb.append("  ");
            sb.append(bean.getHotelNum()).append("家酒店");
        }
        // If both counts are empty the text is set to an empty string, which also clears any count
        // left on a recycled card.
        holder.count.setText(sb.toString());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so it reflects where the card sits then.
            if (onItemClickListener != null) onItemClickListener.onItemClick(v, holder.getLayoutPosition());
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no cards.
        return data == null ? 0 : data.size();
    }

    static class PunchCityVH extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView country;
        final TextView count;

        PunchCityVH(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.punch_city_name);
            country = itemView.findViewById(R.id.punch_city_country);
            count = itemView.findViewById(R.id.punch_city_count);
        }
    }
}
