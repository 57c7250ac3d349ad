/*
 * Lists city search results in a RecyclerView. Each row shows city, country and pinyin, and
 * WidgetUtils highlights the current key in the city and pinyin texts but not in the country. A
 * click on a row reports its position and item to the listener given to setOnItemClickListener.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.RcOnItemClickListener;
import com.selmeria.zaltadex.model.SearchCityItem;
import com.selmeria.zaltadex.utils.WidgetUtils;

import java.util.List;

/**
 * info: 搜索城市Adapter
 */
public class SearchCityItemAdapter extends RecyclerView.Adapter<SearchCityItemAdapter.SearchCityItemVH> {

    private List<SearchCityItem> list;

    private RcOnItemClickListener onItemClickListener;

    private String key;

    public String getKey() {
        return key;
    }

    /**
     * Only stores the key; rows already on screen keep their old highlight until they are bound
     * again, so the caller refreshes the adapter after changing it.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public SearchCityItemAdapter(List<SearchCityItem> list) {
        this.list = list;
    }

    public void setOnItemClickListener(RcOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public SearchCityItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_search_city, parent, false);
        return new SearchCityItemVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchCityItemVH holder, int position) {
        final SearchCityItem searchCityItem = list.get(position);
        WidgetUtils.setHighLightKey(holder.city, searchCityItem.getCity(), key);
        holder.country.setText(searchCityItem.getCountry());
        WidgetUtils.setHighLightKey(holder.pinyin, searchCityItem.getPinyin(), key);

        // The listener is checked at bind time, so rows bound before setOnItemClickListener get no
        // click handler until they are bound again. The click passes the bound position, 0 and the
        // item.
        if (onItemClickListener != null)
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(position, 0, searchCityItem));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static public class SearchCityItemVH extends RecyclerView.ViewHolder {
        TextView city;
        TextView country;
        TextView pinyin;

        public SearchCityItemVH(@NonNull View itemView) {
            super(itemView);
            city = itemView.findViewById(R.id.city);
            country = itemView.findViewById(R.id.country);
            pinyin = itemView.findViewById(R.id.pinyin);
        }
    }
}
