/*
 * Lists forum types for a popup, showing each type name. The row at pos is colored app_title and
 * every other row forumpost_pop_bg. Views are looked up with findViewById on each bind rather than
 * cached in a holder. chooseClickBg sets pos and redraws the list.
 */
package com.selmeria.zaltadex.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.entity.ForumTypeBean;

import java.util.List;

@SuppressLint("ViewHolder")
public class ForumPostPopAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ForumTypeBean> listType;
	/**
	 * Starts at 0, so the first row is highlighted until chooseClickBg is called. A value outside
	 * the list highlights no row.
	 */
	private int pos;

	public ForumPostPopAdapter(Context context, List<ForumTypeBean> listType) {
		inflater = LayoutInflater.from(context);
		this.listType = listType;
		this.context = context;

	}

	@Override
	public int getCount() {
		return listType.size();
	}

	@Override
	public Object getItem(int position) {
		return listType.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.listview_forum_post_pop_item, null);
		}
		// The lookup runs on every call, so recycled and freshly inflated rows are handled the
		// same way.
		View layout = convertView.findViewById(R.id.forum_post_pop_layout);
		TextView typeName = (TextView) convertView
				.findViewById(R.id.forum_post_pop_typename);
		final ForumTypeBean bean = (ForumTypeBean) getItem(position);
		typeName.setText(bean.getTypeName());
		if (pos == position) {
			layout.setBackgroundColor(context.getResources().getColor(
					R.color.app_title));
		} else {
			layout.setBackgroundColor(context.getResources().getColor(
					R.color.forumpost_pop_bg));
		}
		return convertView;
	}

	/**
	 * 改变背景
	 * 
	 * @param i
	 */
	public void chooseClickBg(int i) {
		pos = i;
		notifyDataSetChanged();
	}

}
