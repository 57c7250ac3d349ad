/*
 * Fills the navigation grid with one cell per ItemInfo, showing its icon and name. It reuses
 * recycled cells and reads the item's fields directly.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.entity.ItemInfo;

import java.util.List;

/**
 * Entries of the navigation drawer's grid: icon and name.
 */
public class NavigationItemAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<ItemInfo> items;

    public NavigationItemAdapter(Context context, List<ItemInfo> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means a new cell must be inflated; otherwise the recycled cell is
        // refilled.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridview_navigation_item, parent, false);
        }
        // The item's icon is used as a drawable resource id and its name as the text.
        ItemInfo item = items.get(position);
        ((ImageView) convertView.findViewById(R.id.navigation_item_icon)).setImageResource(item.icon);
        ((TextView) convertView.findViewById(R.id.navigation_item_name)).setText(item.name);
        return convertView;
    }
}
