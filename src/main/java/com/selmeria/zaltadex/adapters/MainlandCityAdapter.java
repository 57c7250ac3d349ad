/*
 * Drives a mainland city picker as one flat list that mixes a recent-visits row, a hot-cities row
 * and A–Z city rows, told apart by each bean's cityType. getItemViewType returns that cityType.
 * onCreateViewHolder maps 1003 to the history grid, 1002 to the hot grid and every other value to
 * a single text row, and onBindViewHolder then picks the holder by its class. Each grid row sets a
 * nested three-column CityGridAdapter with the same click listener. getSortLetters passes each
 * item's letters to the HeaderPositionAdapter base.
 */
package com.selmeria.zaltadex.adapters;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.HeaderPositionAdapter;
import com.selmeria.zaltadex.base.RcOnItemClickListener;
import com.selmeria.zaltadex.model.CityBaseBean;
import com.selmeria.zaltadex.model.MainlandCityBean;

import java.util.List;

/**
 * 大陆城市选择
 */
public class MainlandCityAdapter extends HeaderPositionAdapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so changes to the caller's list show up only after the adapter is
     * notified; null means no rows.
     */
    private List<MainlandCityBean> list;
    /**
     * Handed to holders at creation, so it must be set before the first rows are built.
     */
    private RcOnItemClickListener onItemClickListener;

    public void setOnItemClickListener(RcOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public MainlandCityAdapter(List<MainlandCityBean> list) {
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // The size check keeps a stale position from throwing; out-of-range positions use the base
        // class's type.
        if (list != null && list.size() > position) {
            return list.get(position).getCityType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getSortLetters(int position) {
        if (list != null && list.size() > position) {
            return list.get(position).getSortLetters();
        }
        return super.getSortLetters(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // No null check here; this relies on getItemCount returning 0 for a null list, so binding
        // is never asked for.
        MainlandCityBean item = list.get(position);
        // Grid rows bind a sublist of CityBaseBean taken from the item; text rows bind the item
        // itself.
        if (holder instanceof MainlandHistoryCityVH) {
            ((MainlandHistoryCityVH) holder).setData(item.getHistory());
        } else if (holder instanceof MainlandHotCityVH) {
            ((MainlandHotCityVH) holder).setData(item.getHot());
        } else if (holder instanceof MainlandCityVH) {
            MainlandCityVH mainlandCityVH = (MainlandCityVH) holder;
            mainlandCityVH.setMainlandCityBean(item);
            mainlandCityVH.text.setText(item.getCityName());
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // These two numbers must match the cityType values of the history and hot entries, or
        // those rows fall through to the plain text layout.
        if (viewType == 1003) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_layout, parent, false);
            viewHolder = new MainlandHistoryCityVH(view, onItemClickListener);
        } else if (viewType == 1002) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_layout, parent, false);
            viewHolder = new MainlandHotCityVH(view, onItemClickListener);
        } else {
            // Any other type, including an unexpected one, gets a text row.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_text, parent, false);
            viewHolder = new MainlandCityVH(view, onItemClickListener);
        }
        return viewHolder;
    }


    /**
     * 显示最近访问
     */
    public class MainlandHistoryCityVH extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;
        RcOnItemClickListener onItemClickListener = null;

        public MainlandHistoryCityVH(View itemView, RcOnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            // Three columns, so for example 7 cities lay out as 3 rows of 3, 3 and 1.
            GridLayoutManager mgr = new GridLayoutManager(itemView.getContext(), 3);
            recyclerView.setLayoutManager(mgr);
        }

        /**
         * A new CityGridAdapter is made on every bind, which replaces the grid's contents and
         * listener each time the row is rebound.
         */
        public void setData(List<CityBaseBean> list) {
            CityGridAdapter adapter = new CityGridAdapter(list);
            adapter.setOnItemClickListener(onItemClickListener);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 显示热门城市
     */
    public class MainlandHotCityVH extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;

        /**
         * Kept only so setData can pass it to the nested grid adapter.
         */
        RcOnItemClickListener onItemClickListener = null;

        public MainlandHotCityVH(View itemView, RcOnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            GridLayoutManager mgr = new GridLayoutManager(itemView.getContext(), 3);
            recyclerView.setLayoutManager(mgr);
        }

        public void setData(List<CityBaseBean> list) {
            CityGridAdapter adapter = new CityGridAdapter(list);
            adapter.setOnItemClickListener(onItemClickListener);
            recyclerView.setAdapter(adapter);
        }


    }


    /**
     * A-Z 城市数据
     */
    public class MainlandCityVH extends RecyclerView.ViewHolder {


        TextView text;
        /**
         * Set on each bind and read when the row is clicked.
         */
        MainlandCityBean mainlandCityBean;

        public void setMainlandCityBean(MainlandCityBean mainlandCityBean) {
            this.mainlandCityBean = mainlandCityBean;
        }

        public MainlandCityVH(View itemView, RcOnItemClickListener onItemClickListener) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
            itemView.setOnClickListener((view) -> {
                if (onItemClickListener != null) {
                    // Unlike the grid rows, the position here is read at click time through
                    // getLayoutPosition, and the view type is passed along with the bound city.
                    onItemClickListener.onItemClick(getLayoutPosition(), getItemViewType(), mainlandCityBean);
                }
            });
        }
    }

}
