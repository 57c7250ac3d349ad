/*
 * Fills each reused row with a logo, title, summary and formatted time taken from the caller's
 * list. The texts go to the views without emptiness checks, so whatever each getter returns is
 * shown as is. refreshData swaps the held list and redraws.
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
import com.selmeria.zaltadex.model.entity.ArticleTabBean;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * Binds ArticleTabBean rows into the same item layout used for experiences.
 */
public class InformationArticleAdapter extends BaseAdapter {

	private Context context;
	private BitmapUtils bitmapUtils;
	private LayoutInflater inflater;

	private List<ArticleTabBean> listBean;
	/**
	 * A single holder field is shared across getView calls, and each call reassigns it before use.
	 */
	ViewHolder holder = null;

	public InformationArticleAdapter(Context context, List<ArticleTabBean> listBean) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		
		this.listBean = listBean;
		bitmapUtils = XutilsHelp.getBitmapCacheUtils(context);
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

		ArticleTabBean bean = (ArticleTabBean) getItem(position);
		
		// With picture mode off, no load is started and a reused row's ImageView keeps its
		// previous image.
		if(DataUtils.isPictureMode(context)) {
			bitmapUtils.display(holder.logo, bean.getLogo());
		}
		
		holder.title.setText(bean.getTitle());
		holder.summary.setText(bean.getSummary());
		// Uses the same minute-precision pattern as ExperienceAdapter, so both lists show times
		// alike.
		holder.dateline.setText(DataUtils.getTimeFormat(bean.getDateline(), "yyyy-MM-dd HH:mm"));

		return convertView;
	}
	
	public void refreshData(List<ArticleTabBean> listBean) {
		// The old list is emptied before the swap unless the same list is passed back, which also
		// empties it for any caller sharing it; a null argument leaves the adapter on that emptied list.
		if (listBean != this.listBean) {
			this.listBean.clear();
		}
		if(listBean != null) {
			// After the swap the adapter holds the caller's list, so later in-place changes by the
			// caller show after the next notify.
			this.listBean = listBean;
		}
		notifyDataSetChanged();
	}

	private class ViewHolder {
		@ViewInject(R.id.listview_information_article_title) TextView title;
		@ViewInject(R.id.listview_information_article_summary) TextView summary;
		@ViewInject(R.id.listview_information_article_dateline) TextView dateline;
		@ViewInject(R.id.listview_information_article_logo) ImageView logo;
	}
}
