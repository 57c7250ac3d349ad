/*
 * Shows the replies under a comment. Each row has one text built as author, full-width colon and
 * message, and a second text with the time. refreshData swaps in a new list and redraws it.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.entity.ReplyBean;

import java.util.List;

/**
 * Replies under a comment: "author：message" and the time.
 */
public class PostDetailsComentReplyAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Not final, because refreshData replaces it.
     */
    private List<ReplyBean> list;

    public PostDetailsComentReplyAdapter(Context context, List<ReplyBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Stores the new list as given and redraws. Passing null empties the view, since getCount
     * treats null as zero.
     */
    public void refreshData(List<ReplyBean> list) {
        this.list = list;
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
            // A null convertView means a new row must be inflated; otherwise the recycled row is
            // refilled.
            convertView = inflater.inflate(R.layout.listview_post_details_reply_item, parent, false);
        }
        ReplyBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.post_details_reply_message)).setText(bean.getAuthor() + "：" + bean.getMessage());
        ((TextView) convertView.findViewById(R.id.post_details_reply_time)).setText(bean.getDateline());
        return convertView;
    }
}
