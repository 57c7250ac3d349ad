/*
 * Shows thread rows from InvitationInfo items. getView reuses recycled rows, looks up the five
 * views on each call and fills them. The avatar is loaded through the BitmapUtils passed in by the
 * caller, which may be null.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.entity.InvitationInfo;

import java.util.List;

/**
 * Threads of a column: author's avatar and name, subject, replies and last post time.
 */
public class MainViewPagerAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<InvitationInfo> list;
    /**
     * When this is null, only the default avatar is shown.
     */
    private final BitmapUtils bitmapUtils;

    public MainViewPagerAdapter(Context context, List<InvitationInfo> list, BitmapUtils bitmapUtils) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.bitmapUtils = bitmapUtils;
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
        // A null convertView means a new row must be inflated; otherwise the recycled row is
        // refilled.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_main_viewpager_item, parent, false);
        }
        InvitationInfo info = list.get(position);
        ImageView face = convertView.findViewById(R.id.main_viewpager_item_face);
        TextView author = convertView.findViewById(R.id.main_viewpager_item_author);
        TextView subject = convertView.findViewById(R.id.main_viewpager_item_subject);
        TextView replies = convertView.findViewById(R.id.main_viewpager_item_replies);
        TextView lastpost = convertView.findViewById(R.id.main_viewpager_item_lastpost);
        // The default face is set first so a recycled row doesn't show the previous author's
        // avatar before the new one loads, or when there is none.
        face.setImageResource(R.drawable.def_face);
        // If there is no BitmapUtils or no face URL, the row keeps the default picture.
        if (bitmapUtils != null && info.getFace() != null) {
            bitmapUtils.display(face, info.getFace());
        }
        author.setText(info.getAuthor());
        subject.setText(info.getSubject());
        // The reply count is turned into text with String.valueOf before display.
        replies.setText(String.valueOf(info.getReplies()));
        lastpost.setText(info.getLastpost());
        return convertView;
    }
}
