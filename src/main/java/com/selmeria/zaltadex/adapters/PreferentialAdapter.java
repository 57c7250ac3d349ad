/*
 * Binds discount-offer rows: subject, user, a date formatted as yyyy-MM-dd and a status button
 * whose text and background follow the bean's remaining-time tip. Rows are recycled through a
 * ViewHolder kept as the view tag. addData appends a page of beans to the held list before
 * redrawing.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.entity.PreferentialBean;
import com.selmeria.zaltadex.utils.DataUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 
 * 优惠信息列表
 *
 */
public class PreferentialAdapter extends BaseAdapter {
	
	private List<PreferentialBean> beanList;
	private Context context;
	ViewHolder holder = null;

	private class ViewHolder {
		@ViewInject(R.id.list_preferential_subject)
		TextView list_preferential_subject;
		@ViewInject(R.id.list_preferential_user)
		TextView list_preferential_user;
		@ViewInject(R.id.list_preferential_time_stamp)
		TextView list_preferential_time_stamp;
		@ViewInject(R.id.list_preferential_time_tip)
		Button list_preferential_time_tip;
	}

	public PreferentialAdapter(Context context, List<PreferentialBean> beanList){
		this.context = context;
		this.beanList = beanList;
	}
	@Override
	public int getCount() {
		return beanList.size();
	}

	@Override
	public Object getItem(int position) {
		return beanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_preferential_item, null, false);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PreferentialBean bean = (PreferentialBean) getItem(position);
		// An empty field skips setText, so a recycled row keeps the text that view already had.
		if(DataUtils.isNotEmpty(bean.getSubject())){
			holder.list_preferential_subject.setText(bean.getSubject());
		}
		if(DataUtils.isNotEmpty(bean.getUser())){
			holder.list_preferential_user.setText(bean.getUser());
		}
		if(DataUtils.isNotEmpty(bean.getTime_stamp())){
			holder.list_preferential_time_stamp.setText(DataUtils.getTimeFormat(bean.getTime_stamp(), "yyyy-MM-dd"));
		}
		// Tip 0 shows a fixed label on grey, tip 1 a fixed label on the title color, and tip 2 the
		// remaining time formatted by DataUtils on yellow. Any other value leaves the button as
		// the recycled row had it.
		if(bean.getPreferential_remain_time_tip() == 0){
			holder.list_preferential_time_tip.setText("已过期");
			holder.list_preferential_time_tip.setBackgroundColor(context.getResources().getColor(R.color.app_bg_grey));
		}else if(bean.getPreferential_remain_time_tip() == 1){
			holder.list_preferential_time_tip.setText("即将到期");
			holder.list_preferential_time_tip.setBackgroundColor(context.getResources().getColor(R.color.app_title));
		}else if(bean.getPreferential_remain_time_tip() == 2){
			holder.list_preferential_time_tip.setText(DataUtils.getTimePreferential(bean.getPreferential_remain_time()));
			holder.list_preferential_time_tip.setBackgroundColor(context.getResources().getColor(R.color.preferential_yellow));
		}	
		return convertView;
	}
	
	public void refreshData(List<PreferentialBean> beanList){
		notifyDataSetChanged();
	}
	
	/**
	 * Appends to the list object passed to the constructor, so the caller's list gains the same
	 * items.
	 */
	public void addData(List<PreferentialBean> beanList){
		this.beanList.addAll(beanList);
		notifyDataSetChanged();
	}
}
