/*
 * Shows one level of a filter list. Each row shows a SelectionBean name, and the single chosen row
 * gets a different text colour and background. choosePos stores the choice and redraws the list.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.entity.SelectionBean;

import java.util.List;

/**
 * One level of a filter list; the chosen row is highlighted.
 */
public class SelectionAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<SelectionBean> list;
    /**
     * Starts at -1, which matches no row, so nothing is highlighted until choosePos is called.
     */
    private int choosePos = -1;

    public SelectionAdapter(Context context, List<SelectionBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Stores the position and redraws every row, so the previously chosen row also returns to the
     * normal colours.
     */
    public void choosePos(int position) {
        this.choosePos = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_selection_item, parent, false);
        }
        TextView name = convertView.findViewById(R.id.selection_item_name);
        name.setText(list.get(position).getName());
        // Both colours are set for chosen and unchosen rows alike, so a recycled row never keeps
        // the highlight of another position.
        boolean chosen = position == choosePos;
        name.setTextColor(chosen ? Color.parseColor("#1A88E0") : Color.parseColor("#333333"));
        convertView.setBackgroundColor(chosen ? Color.WHITE : Color.parseColor("#F5F5F5"));
        return convertView;
    }
}
