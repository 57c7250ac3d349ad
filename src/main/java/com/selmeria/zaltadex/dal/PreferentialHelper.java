/*
 * Keeps a local copy of the preferential list in the table mapped to PreferentialBean, using the
 * DbUtils handle from XutilsHelp. Saving clears the whole table before inserting the new list.
 * Reading appends the stored rows to a list that the caller supplies.
 */
package com.selmeria.zaltadex.dal;

import android.content.Context;

import com.selmeria.zaltadex.entity.PreferentialBean;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class PreferentialHelper {
	

	private DbUtils dbUtils;
	
	public PreferentialHelper(Context context) {
		dbUtils = XutilsHelp.getDbUtils(context);
	}
	

	/**
	 * 删除数据库中所有数据
	 */
	public void deleteAllPreferentialByDB() {
		try {
			dbUtils.deleteAll(PreferentialBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 本地数据库保存优惠列表
	 * 
	 * @param preferentialList
	 * @return 保存成功返回 true
	 */
	public boolean savePreferentialListByDB(final List<PreferentialBean> preferentialList) {
		boolean saved = true;
		try {

			// Both calls share one try block. If deleteAll throws, saveAll is skipped and the old
			// rows remain, and a failure in either call makes the method return false.
			dbUtils.deleteAll(PreferentialBean.class);
			dbUtils.saveAll(preferentialList);

		} catch (DbException e) {
			e.printStackTrace();
			saved = false;
		}
		return saved;
	}

	/**
	 * 读取本地优惠列表并追加到传入的列表
	 */
	public List<PreferentialBean> getPreferentialListByDB(
			List<PreferentialBean> preferentialList) {
		List<PreferentialBean> stored;
		try {
			stored = dbUtils.findAll(PreferentialBean.class);
			// The caller's list is changed in place and returned. For example, a list holding 2
			// beans plus 3 stored rows comes back as the same list with 5 beans. After a
			// DbException it is returned unchanged, and it must be non-null whenever rows are
			// found.
			if (stored != null) {
				preferentialList.addAll(stored);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return preferentialList;
	}

}
