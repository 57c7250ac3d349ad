/*
 * Caches the user's posts in the local database, split into groups by a mark column.
 * setPostListByDB replaces one group, and getPostListByDB reads one group back.
 */
package com.selmeria.zaltadex.dal;

import android.content.Context;

import com.selmeria.zaltadex.model.entity.MyPostBean;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 用户发帖信息数据库操作
 */
public class MyPostHelper {

	private DbUtils dbUtils;

	public MyPostHelper(Context context) {
		dbUtils = XutilsHelp.getDbUtils(context);
	}

	/**
	 * 清空缓存
	 */
	public void deteleAll() {
		try {
			// Removes cached posts of every mark.
			dbUtils.deleteAll(MyPostBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取数据库中有缓存的帖子列表
	 * @return
	 */
	public List<MyPostBean> getPostListByDB(int mark) {
		List<MyPostBean> postList = null;
		try {
			postList = dbUtils.findAll(Selector.from(MyPostBean.class).where(WhereBuilder.b("mark","=",mark)));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return postList;
	}

	/**
	 * 保存一整个帖子列表
	 * @param postList
	 */
	public void setPostListByDB(List<MyPostBean> postList,int mark) {
		try {
			// Only rows with this mark are removed. The new beans are saved as given, so they must
			// already hold this mark for getPostListByDB(mark) to return them.
			dbUtils.delete(MyPostBean.class,WhereBuilder.b("mark","=",mark));
			dbUtils.saveAll(postList);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
