/*
 * A plain BaseAdapter that shows each ForumSubModuleBean as a list row with its name and "今日 "
 * followed by that day's post count, reusing recycled rows when the list offers them.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.entity.ForumSubModuleBean;

import java.util.List;

/**
 * Boards of a forum module: name and today's posts.
 */
public class ForumhomeListviewAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<ForumSubModuleBean> listBean;

    public ForumhomeListviewAdapter(Context context, List<ForumSubModuleBean> listBean) {
        this.inflater = LayoutInflater.from(context);
        this.listBean = listBean;
    }

    @Override
    public int getCount() {
        return listBean == null ? 0 : listBean.size();
    }

    @Override
    public Object getItem(int position) {
        return listBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items shift in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The parent is passed only to size the row. Attaching is left to the list, so the
            // last argument must stay false.
            convertView = inflater.inflate(R.layout.listview_forum_home_item, parent, false);
        }
        // Views are looked up on every call because no holder is kept. A reused row is fully
        // overwritten by the lines below.
        TextView name = convertView.findViewById(R.id.forum_home_item_name);
        TextView today = convertView.findViewById(R.id.forum_home_item_today);
        // getView is not reached for a null or empty list, since getCount reports 0 in both cases.
        ForumSubModuleBean bean = listBean.get(position);
        name.setText(bean.getName());
        today.setText("今日 " + bean.getTodayposts());
        return convertView;
    }
}
