/*
 * Stores and loads forum boards, together with their sub-boards, in the local database.
 * insertForumModuleByDB wipes both tables, writes the boards from a ListObjectBean, then writes
 * each board's own sub-board list. getForumModuleList reads the boards back and reattaches to each
 * one the sub-boards whose k_fid equals its fid, optionally filtered by status. Every method
 * prints and swallows DbException.
 */
package com.selmeria.zaltadex.dal;

import android.content.Context;

import com.selmeria.zaltadex.entity.ForumModuleBean;
import com.selmeria.zaltadex.entity.ForumSubModuleBean;
import com.selmeria.zaltadex.model.entity.ListObjectBean;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/** 论坛模块 数据库操作*/

public class ForumModuleHelper extends BaseHelper {

	private DbUtils dbUtils;
	private Context context;

	public ForumModuleHelper(Context context) {
		super(context);
		this.context = context;
		// Every method in this class uses this handle, fetched from XutilsHelp.
		dbUtils = XutilsHelp.getDbUtils(context);

	}

	/********************************************************************************************
	 * 说明：论坛板块操作，清空后重新保存板块及子板块
	 ********************************************************************************************/
	public void insertForumModuleByDB(ListObjectBean listBean) {

		try {
			// Both tables are cleared before saving, so sub-boards of boards no longer present do
			// not survive; an exception partway through leaves the tables partly written.
			dbUtils.deleteAll(ForumModuleBean.class);
			dbUtils.deleteAll(ForumSubModuleBean.class);
			List<ForumModuleBean> listForum = listBean.getDataList();
			if (listForum != null && listForum.size() > 0) {
				dbUtils.saveAll(listForum);
			}
			
			if(DataUtils.isNotEmpty(listForum)){
				for (int i = 0; i < listForum.size(); i++) {
					// Sub-boards come from each board's nested list. Their link back to the board
					// relies on the k_fid the beans already carry, since none is set here.
					List<ForumSubModuleBean> listForumSub = listForum.get(i).getDataList();
					if (listForumSub != null && listForumSub.size() > 0) {
						dbUtils.saveAll(listForumSub);
					}
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/** 从数据库取论坛板块及其子板块，status为-1时不按状态过滤 */
	public List<ForumModuleBean> getForumModuleList(List<ForumModuleBean> listForum, int status) {

		if (listForum == null) {
			listForum = new ArrayList<ForumModuleBean>();
		}
		try {
			// The query result replaces the argument, so the data reaches the caller only through
			// the return value. If this read throws, the given list, or the new empty one, is
			// returned instead.
			listForum = dbUtils.findAll(ForumModuleBean.class);

			if (listForum != null) {
				int i = 0;
				for (ForumModuleBean bean : listForum) {
					List<ForumSubModuleBean> listSubForum;

					// A status of -1 loads every sub-board of the board; any other value, e.g. 1,
					// keeps only sub-boards whose status column equals it.
					if (status == -1) {
						listSubForum = dbUtils.findAll(Selector.from(ForumSubModuleBean.class).where(
								"k_fid", "=", bean.getFid()));
					} else {
						listSubForum = dbUtils.findAll(Selector.from(ForumSubModuleBean.class).where(
								"k_fid", "=", bean.getFid()).and("status", "=", status));
					}

					bean.setDataList(listSubForum);

					// Writes the same bean back at its own index; i tracks the loop position for
					// this.
					listForum.set(i, bean);
					i++;

				}
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
		return listForum;

	}

	/** 清除子论坛缓存数据 */
	public void deteleAll() {

		try {
			dbUtils.deleteAll(ForumSubModuleBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public int getIdByName(String name) {

		try {
			ForumModuleBean bean = dbUtils.findFirst(Selector.from(ForumModuleBean.class).where("name", "=", name));
			if (bean == null) {
				// 0 stands for no board with that name, and is also returned when the query
				// throws.
				return 0;
			}
			return bean.getFid();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/** 获取用户已订阅的子论坛板块 */
	public List<ForumSubModuleBean> getSubscriptionList(String uid) {

		List<ForumSubModuleBean> list = null;
		try {
			list = dbUtils.findAll(Selector.from(ForumSubModuleBean.class).where("status", "=", 1).and("uid", "=", uid));
		} catch (DbException e) {
			e.printStackTrace();
		}

		return list;
	}

}
