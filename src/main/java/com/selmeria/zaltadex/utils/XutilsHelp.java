/*
 * Supplies the xUtils helpers the app uses for HTTP, image loading and its local database. The
 * HTTP client and one image loader sit in static fields and are built on first request, so all
 * callers share them. The cache-configured image loaders and the database handle are built anew on
 * each call.
 */
package com.selmeria.zaltadex.utils;

import android.content.Context;

import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.model.entity.ArticleTabBean;
import com.selmeria.zaltadex.entity.ForumModuleBean;
import com.selmeria.zaltadex.entity.ForumSubModuleBean;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;

public class XutilsHelp {
	/** util加载 **/
	private static HttpUtils mHttpUtils = null;
	private static BitmapUtils bitmapUtils = null;

	/**
	 * Lazily builds the single client on first call and never rebuilds it, so these settings hold
	 * for every request sent through XutilsHttp.
	 */
	public static HttpUtils getHttpUtils() {
		if (mHttpUtils == null) {
			mHttpUtils = new HttpUtils();
			mHttpUtils.configResponseTextCharset("gbk");
			mHttpUtils.configCurrentHttpCacheExpiry(0);
			mHttpUtils.configDefaultHttpCacheExpiry(0);
			mHttpUtils.configHttpCacheSize(0);
			// This call comes after the earlier zero, so the current expiry ends at 20000 while
			// the default expiry stays 0.
			mHttpUtils.configCurrentHttpCacheExpiry(20000);
			mHttpUtils.configRequestRetryCount(3);
		}
		return mHttpUtils;
	}

	/**
	 * Only the Context from the first call is kept; later arguments are ignored once the instance
	 * exists.
	 */
	public static BitmapUtils getBitmapUtils(Context appContext) {
		if (bitmapUtils == null) {
			/** 网络加载图片 **/
			bitmapUtils = new BitmapUtils(appContext);
		}
		return bitmapUtils;
	}

	/**
	 * Returns a fresh, unshared loader on every call, unlike getBitmapUtils.
	 */
	public static BitmapUtils getBitmapCacheUtils(Context appContext, String diskCachePath, Float memoryCachePercent, int diskCacheSize) {
		return new BitmapUtils(appContext, diskCachePath, memoryCachePercent, diskCacheSize);
	}

	public static BitmapUtils getBitmapCacheUtils(Context appContext) {
		// Uses the path stored under "sdPath" as the disk cache, 0.1 as the memory cache fraction
		// and 1 as the disk cache size.
		return getBitmapCacheUtils(appContext, SharedPreferencesString.getInstances(appContext).getStringToKey("sdPath"), 0.1f, 1);
	}
	
    /**
     * Builds a new handle on each call; callers do not share one instance.
     */
    public static DbUtils getDbUtils(Context context){
        DbUtils.DbUpgradeListener dbUpgradeListener = new DbUtils.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                // On upgrade these three tables are dropped rather than migrated, so their stored
                // rows are lost.
                try {
					db.dropTable(ArticleTabBean.class);
					db.dropTable(ForumModuleBean.class);
					db.dropTable(ForumSubModuleBean.class);
				} catch (DbException e) {
					e.printStackTrace();
				}
            }
        };

    	DbUtils dbUtils = DbUtils.create(context, "ixvovia.db", 2, dbUpgradeListener);
        dbUtils.configAllowTransaction(true);
        dbUtils.configDebug(false);
		return dbUtils;
	}
}
