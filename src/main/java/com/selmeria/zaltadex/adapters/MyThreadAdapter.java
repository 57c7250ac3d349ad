/*
 * Fills a three-text row from each MyPostBean with its subject, board name and date. It reuses
 * recycled rows and looks up the views on every call.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.MyPostBean;

import java.util.List;

/**
 * The user's threads or replies: subject, board and date.
 */
public class MyThreadAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<MyPostBean> list;

    public MyThreadAdapter(Context context, List<MyPostBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view.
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
        // A null convertView means a new row must be inflated; otherwise the recycled row is
        // refilled.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_my_thread_item, parent, false);
        }
        // Every text is set on every call, so a recycled row never keeps another post's values.
        MyPostBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.my_thread_item_subject)).setText(bean.getSubject());
        ((TextView) convertView.findViewById(R.id.my_thread_item_forum)).setText(bean.getForumname());
        ((TextView) convertView.findViewById(R.id.my_thread_item_time)).setText(bean.getDbdateline());
        return convertView;
    }
}
