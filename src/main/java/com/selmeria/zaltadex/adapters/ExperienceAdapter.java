/*
 * Binds a list of ExperienceBean rows to the article item layout and reuses row views through a
 * tagged ViewHolder. The adapter holds the list object it is given, so when the owner changes that
 * list in place, the change shows after notifyDataSetChanged. Logos load only in picture mode, and
 * the title, summary and time are cleared when a bean has none.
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
import com.selmeria.zaltadex.entity.ExperienceBean;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class ExperienceAdapter extends BaseAdapter {

	private Context context;
	private BitmapUtils bitmapUtils;
	private LayoutInflater inflater;

	private List<ExperienceBean> listBean;
	/**
	 * A single holder field is shared across getView calls, and each call reassigns it before use.
	 */
	ViewHolder holder = null;

	public ExperienceAdapter(Context context, List<ExperienceBean> listBean) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		
		this.listBean = listBean;
		bitmapUtils = XutilsHelp.getBitmapCacheUtils(context);
		// The placeholder image is shown while a logo loads and when loading fails.
		bitmapUtils.configDefaultLoadingImage(R.drawable.icon_def);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_def);
	}

	@Override
	public int getCount() {
		return listBean.size();
	}

	@Override
	public Object getItem(int position) {
		return listBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_information_article_item_layout, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ExperienceBean bean = (ExperienceBean) getItem(position);
		
		// With picture mode off, no load is started and a reused row's ImageView keeps what it
		// showed before.
		if(DataUtils.isPictureMode(context)) {
			bitmapUtils.display(holder.logo, bean.getLogo());
		}
		
		// Text is set when present and cleared otherwise, so a recycled row with a missing field
		// shows it empty.
		if (DataUtils.isNotEmpty(bean.getTitle())) {
			holder.title.setText(bean.getTitle());
		} else {
			holder.title.setText("");
		}

		if (DataUtils.isNotEmpty(bean.getSummary())) {
			holder.summary.setText(bean.getSummary());
		} else {
			holder.summary.setText("");
		}
		
		if(DataUtils.isNotEmpty(bean.getDateline())) {
			// A non-empty dateline is shown through getTimeFormat with the minute-precision
			// pattern given here.
			holder.dateline.setText(DataUtils.getTimeFormat(bean.getDateline(), "yyyy-MM-dd HH:mm"));
		} else {
			holder.dateline.setText("");
		}

		return convertView;
	}

	private class ViewHolder {
		@ViewInject(R.id.listview_information_article_title) TextView title;
		@ViewInject(R.id.listview_information_article_summary) TextView summary;
		@ViewInject(R.id.listview_information_article_dateline) TextView dateline;
		@ViewInject(R.id.listview_information_article_logo) ImageView logo;
	}
}
