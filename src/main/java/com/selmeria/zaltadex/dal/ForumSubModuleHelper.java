/*
 * Updates and queries forum sub-board rows in the local database: their status flag, their
 * position order, today's post count, and lookups by fid, k_fid or uid. getMyfavthreadList reads
 * back the rows with status 1, sorted by position, so the status and position updates decide what
 * it returns. Each method prints and swallows DbException, leaving lists null or counts 0 when a
 * query fails.
 */
package com.selmeria.zaltadex.dal;

import android.content.Context;

import com.selmeria.zaltadex.entity.ForumSubModuleBean;
import com.selmeria.zaltadex.entity.MyfavthreadBean;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/** 论坛子板块 数据库操作*/
public class ForumSubModuleHelper {

	private DbUtils dbUtils;

	public ForumSubModuleHelper(Context context) {
		dbUtils = XutilsHelp.getDbUtils(context);

	}

	/** 获取收藏板块列表 */
	public List<ForumSubModuleBean> getMyfavthreadList(List<ForumSubModuleBean> listSubForum) {

		try {
			List<ForumSubModuleBean> list = dbUtils.findAll(Selector.from(ForumSubModuleBean.class).where("status",
					"=", 1).orderBy("position"));
			// Results are appended to the caller's list, which must be non-null; anything already
			// in it stays ahead of the new rows.
			listSubForum.addAll(list);

		} catch (DbException e) {
			e.printStackTrace();
		}

		return listSubForum;
	}

	/** 收藏、取消收藏子论坛板块 */
	public void updateForumSubModuleToStatusByDB(List<MyfavthreadBean> beanList, int status, boolean isPos) {
		try {
			// Each entry is matched to the first sub-board row with the same fid, and entries with
			// no matching row are skipped.
			for (int i = 0; i < beanList.size(); i++) {
				ForumSubModuleBean bean = dbUtils.findFirst(Selector.from(ForumSubModuleBean.class).where("fid", "=",
						beanList.get(i).getFid()));
				if (bean != null) {
					bean.setStatus(status);
					// With isPos, the row's position becomes its index in beanList, e.g. the third
					// entry gets 2. Without it, the stored position is written back unchanged,
					// since both columns are always updated.
					if (isPos) {
						bean.setPosition(i);
					}
					dbUtils.update(bean, "status", "position");
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/** 还原所有的收藏/取消收藏操作 */
	public void reductionForumSubModuleToStatusByDB() {
		try {
			// Every row gets status 0, and only that column is written, so positions are left as
			// they were.
			List<ForumSubModuleBean> listAll = dbUtils.findAll(ForumSubModuleBean.class);
			for (int i = 0; i < listAll.size(); i++) {
				listAll.get(i).setStatus(0);
			}
			dbUtils.updateAll(listAll, "status");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/** 更新子论坛板块的排序位置，跳过前3项 */
	public void updateForumSubModuleToPositionByDB(List<ForumSubModuleBean> listBean){
		try {
			for (int i = 0; i < listBean.size(); i++) {
				// The first three entries are never updated. From index 3 on, position is the
				// index minus 3, e.g. index 3 gets 0 and index 5 gets 2.
				if(i>=3){
					ForumSubModuleBean bean = listBean.get(i);
					if (bean != null) {
						bean.setPosition(i-3);
						dbUtils.update(bean, "position");
					}
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}		
	}

	/********************************************************************************************
	 * 说明：修改论坛收藏状态
	 ********************************************************************************************/
	public void updateForumSubModuleToStatusByDB(int fid, int status, String uid) {
		try {
			// Only the row matching both fid and uid is changed; if there is none, nothing
			// happens.
			ForumSubModuleBean bean = getOneForumSubModuleByDB(fid, uid);
			if (bean != null) {
				bean.setStatus(status);
				dbUtils.update(bean, "status");
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/********************************************************************************************
	 * 说明：根据fid和uid 查找子论坛
	 ********************************************************************************************/
	public ForumSubModuleBean getOneForumSubModuleByDB(int fid, String uid) {
		ForumSubModuleBean bean = null;
		try {
			// findFirst yields the first match or null, and null is also returned if the query
			// throws.
			bean = dbUtils.findFirst(Selector.from(ForumSubModuleBean.class).where("fid", "=", fid).and("uid", "=",
					uid));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/********************************************************************************************
	 * 说明：根据k_fid 查找子论坛
	 ********************************************************************************************/
	public List<ForumSubModuleBean> getForumSubModuleByDB(int K_fid) {
		List<ForumSubModuleBean> list = null;
		try {
			list = dbUtils.findAll(Selector.from(ForumSubModuleBean.class).where("k_fid", "=", K_fid));

		} catch (DbException e) {
			e.printStackTrace();
		}

		return list;
	}

	/********************************************************************************************
	 * 说明：根据uid 查找子论坛数据
	 ********************************************************************************************/
	public List<ForumSubModuleBean> getForumSubModuleByUid(String uid) {
		List<ForumSubModuleBean> list = null;
		try {
			list = dbUtils.findAll(Selector.from(ForumSubModuleBean.class).where("uid", "=", uid));

		} catch (DbException e) {
			e.printStackTrace();
		}

		return list;
	}

	/********************************************************************************************
	 * 说明：根据uid 统计子论坛数量
	 ********************************************************************************************/
	public int getForumSubModuleSizeByUid(String uid) {
		int i = 0;

		try {
			// Counts by loading every matching row and taking the list size; 0 means either no
			// rows or a failed query.
			List<ForumSubModuleBean> listBean = dbUtils.findAll(Selector.from(ForumSubModuleBean.class).where("uid",
					"=", uid));
			if (listBean != null) {
				i = listBean.size();
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
		return i;

	}

	/** 修改板块今日帖子数 */
	public void updateTodayposts(int fid, int todayposts) {

		try {
			// Every row with this fid, whatever its uid, gets the same todayposts value, written
			// with one update per row.
			List<ForumSubModuleBean> subList = dbUtils.findAll(Selector.from(ForumSubModuleBean.class).where("fid",
					"=", fid));

			for (int i = 0; i < subList.size(); i++) {
				ForumSubModuleBean bean = subList.get(i);
				bean.setTodayposts(todayposts);
				dbUtils.update(bean, "todayposts");
			}

		} catch (DbException e) {
			e.printStackTrace();
		}

	}

}
