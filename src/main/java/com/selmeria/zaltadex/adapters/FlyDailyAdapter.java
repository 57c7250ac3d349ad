/*
 * Binds ArticleTabBean items to rows of the flydaily item layout, taking each row's image from the
 * bean's logo field as given, with no URL rewriting. Images go through a shared xUtils BitmapUtils
 * with memory and disk caching, icon_def as the placeholder and failure image, and a 250x200
 * maximum decode size. Rows are recycled through a tag-stored ViewHolder. The type chosen at
 * construction decides between showing category plus comment count and showing a formatted
 * dateline. refreshData swaps the backing list and triggers a redraw.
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
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.model.entity.ArticleTabBean;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class FlyDailyAdapter extends BaseAdapter {

	/**
	 * getView tests type against 0, this value; rudiments and any other value fall to the dateline
	 * branch.
	 */
	public static final int fly_daily = 0;
	public static final int rudiments = 1;
	private Context context;
	private int type;
	private LayoutInflater inflater;
	private List<ArticleTabBean> listBean;
	/**
	 * Overwritten on each getView call, so it holds only the row being bound at that moment.
	 */
	ViewHolder holder = null;
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig config;

	public FlyDailyAdapter(Context context, List<ArticleTabBean> listBean,
			int type) {
		this.context = context;
		// Inflation uses the application context, while the BitmapUtils below is built from the
		// context argument.
		inflater = LayoutInflater.from(FlyerApplication.getContext());
		this.listBean = listBean;
		this.type = type;
		bitmapUtils = XutilsHelp.getBitmapCacheUtils(context);
		bitmapUtils.configMemoryCacheEnabled(true);
		bitmapUtils.configDiskCacheEnabled(true);
		bitmapUtils.configDefaultLoadingImage(R.drawable.icon_def);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_def);
		config = new BitmapDisplayConfig();
		BitmapSize bitmapSize = new BitmapSize(250, 200);
		config.setBitmapMaxSize(bitmapSize);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.listview_flydaily_item_layout, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ArticleTabBean bean = (ArticleTabBean) getItem(position);
		// The logo value goes to the loader unchanged, so it must already be a usable address.
		DataUtils.isNotPictureGetCache(context, holder.logo, bean.getLogo(),
				bitmapUtils, config);
		holder.title.setText(bean.getTitle());
		if (type == 0) {
			if (bean.getCat_name() != null) {
				holder.type.setText(bean.getCat_name());
			}

			// Category and comment count are written only when non-null; otherwise a recycled row
			// keeps its earlier text.
			if (bean.getComment_qty() != null) {
				holder.dateline.setText(bean.getComment_qty());
			}
			holder.articleImg.setVisibility(View.VISIBLE);
		} else {
			// Long.parseLong throws NumberFormatException if the dateline is null or not a plain
			// number.
			long dataTime = Long.parseLong(bean.getDateline());
			holder.dateline.setText(DataUtils.conversionTime(dataTime));
			holder.articleImg.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Clears the current list first unless it is the list passed in, so a null argument leaves the
	 * adapter empty; the clear also empties the caller's original list.
	 */
	public void refreshData(List<ArticleTabBean> listBean) {
		if (this.listBean != listBean) {
			this.listBean.clear();
		}
		if (listBean != null) {
			this.listBean = listBean;
		}

		notifyDataSetChanged();
	}

	private class ViewHolder {
		@ViewInject(R.id.listview_information_article_logo)
		ImageView logo;

		@ViewInject(R.id.listview_information_article_title)
		TextView title;

		@ViewInject(R.id.listview_information_article_type)
		TextView type;

		@ViewInject(R.id.listview_information_article_summary)
		TextView summary;

		@ViewInject(R.id.listview_information_article_dateline)
		TextView dateline;

		@ViewInject(R.id.listview_information_article_article_img)
		ImageView articleImg;
	}
}
