/*
 * Shows guides in a grid, one cell per RaidersBean with a picture and a title. It reuses recycled
 * cells and loads the picture through GlideAppUtils.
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
import com.selmeria.zaltadex.entity.RaidersBean;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

import java.util.List;

/**
 * Grid of guides: picture and title.
 */
public class RaidersAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Stored as given. A null list gives an empty grid through getCount.
     */
    private final List<RaidersBean> list;

    public RaidersAdapter(Context context, List<RaidersBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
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
        // A null convertView means a new cell must be inflated; otherwise the recycled cell is
        // refilled.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridview_raiders_item, parent, false);
        }
        RaidersBean bean = list.get(position);
        ImageView pic = convertView.findViewById(R.id.raiders_item_pic);
        // The picture URL and R.drawable.post_def are both passed to GlideAppUtils.displayImage
        // for this cell's ImageView on every bind.
        GlideAppUtils.displayImage(pic, bean.getPic(), R.drawable.post_def);
        ((TextView) convertView.findViewById(R.id.raiders_item_title)).setText(bean.getTitle());
        return convertView;
    }
}
