/*
 * Keeps the locally stored advert list and forum modules current during startup.
 * updateAdvertListByDB reads the stored adverts first so it can clear their cached images, then
 * replaces all stored rows with the new list. Forum module storage is delegated to the
 * ForumModuleHelper created in the constructor.
 */
package com.selmeria.zaltadex.presenter;

import android.content.Context;

import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.dal.ForumModuleHelper;
import com.selmeria.zaltadex.model.entity.AdvertBean;
import com.selmeria.zaltadex.model.entity.ListObjectBean;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;

import java.util.List;

public class SplashPresenter {
	private DbUtils dbUtils;
	private Context context;
	private ForumModuleHelper forumModuleHelper = null;

	public SplashPresenter(Context context) {
		this.context = context;
		dbUtils = XutilsHelp.getDbUtils(context);
		forumModuleHelper = new ForumModuleHelper(context);
	}

	public ForumModuleHelper getHelper() {
		return forumModuleHelper;
	}

	public void updateAdvertListByDB(List<AdvertBean> advertList) {
		try {
			// The old rows are read before deleteAll because their image paths are needed to clear
			// the disk cache; any exception from these calls is caught and ignored.
			List<AdvertBean> oldAdvertList = dbUtils
					.findAll(AdvertBean.class);
			deleteOldAdvertListByBitmap(oldAdvertList);
			dbUtils.deleteAll(AdvertBean.class);
			// An empty or null new list leaves the advert table empty after the delete.
			if (DataUtils.isNotEmpty(advertList)) {
				dbUtils.saveAll(advertList);
			}
		} catch (Exception e) {
		}
	}

	private void deleteOldAdvertListByBitmap(List<AdvertBean> advertList) {
		// The cache is built on the directory stored under the sdPath preference so it addresses
		// the same disk cache the advert images were saved to.
		BitmapUtils bitmapUtils = new BitmapUtils(context,
				SharedPreferencesString.getInstances(context).getStringToKey(
						"sdPath"), 0.1f, 1);
		bitmapUtils.configMemoryCacheEnabled(true);
		bitmapUtils.configDiskCacheEnabled(true);
		if (DataUtils.isNotEmpty(advertList)) {
			for (int i = 0; i < advertList.size(); i++) {
				bitmapUtils.clearDiskCache(advertList.get(i).getImg_path());
			}
		}
	}

	public void updateForumModule(ListObjectBean listBean) {
		forumModuleHelper.insertForumModuleByDB(listBean);
	}
}
