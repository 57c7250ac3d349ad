/*
 * Caches article list entries in the local database through the DbUtils handle inherited from
 * BaseHelper. It reads them back either all at once or filtered by their type column. One shared
 * instance is built lazily from FlyerApplication's context and reused by every caller. Each method
 * catches DbException, prints it and carries on, so reads return null and writes do nothing when
 * the database call fails.
 */
package com.selmeria.zaltadex.dal;

import android.content.Context;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.model.entity.ArticleTabBean;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class ArticleHelper extends BaseHelper{
	private static ArticleHelper helper;
	/**
	 * 获取实例
	 * @return
	 */
	public static ArticleHelper getInstance(){
		// Built on the first call; every later call returns that same instance.
		if(helper == null ){
			helper = new ArticleHelper(FlyerApplication.getContext());
		}
		return helper;
	}

	private ArticleHelper(Context context) {
		super(context);
	}

	/********************************************************************************************
	 * 说明: 保存一整个文章里的文章列表
	 ********************************************************************************************/	
	public void saveArticleListByDB(List<ArticleTabBean> listBean){
		try {
			// Rows are appended as given and nothing is deleted first, so to refresh the cache,
			// call deteleAll or deleteByCatid beforehand.
			dbUtils.saveAll(listBean);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/********************************************************************************************
	* 说明: 清空缓存数据
	********************************************************************************************/	
	public void deteleAll(){
		try {
			dbUtils.deleteAll(ArticleTabBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/********************************************************************************************
	 * 说明：获取数据库文章列表
	********************************************************************************************/
	public List<ArticleTabBean> getArticleListByDB(){
		List<ArticleTabBean> articleList = null;
		try {
			// Returns every cached row whatever its type, or null if the query throws.
			articleList = dbUtils.findAll(ArticleTabBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return  articleList;
	}
	/********************************************************************************************
	 * 说明：获取对应catid的文章列表,从缓存取最多10条缓存数据
	********************************************************************************************/
	public List<ArticleTabBean> getListByCatid(String type){
		List<ArticleTabBean> list = null;
		try {
			// The value is matched against the type column. At most 10 rows come back, in whatever
			// order the database yields, since no ordering is given.
			list = dbUtils.findAll(Selector.from(ArticleTabBean.class).where("type", "=", type).limit(10));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}
	/********************************************************************************************
	 * 说明：清空指定catid的文章缓存列表
	********************************************************************************************/
	public void deleteByCatid(String type){
		try {
			// Deletes only the rows whose type equals the argument, leaving other categories
			// cached.
			dbUtils.delete(ArticleTabBean.class, WhereBuilder.b("type", "=", type));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
