/*
 * Saves and loads SmileyBean rows through the DbUtils handle from XutilsHelp, printing and
 * swallowing any DbException.
 */
package com.selmeria.zaltadex.dal;

import android.content.Context;

import com.selmeria.zaltadex.model.entity.SmileyBean;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class SmileyHelper {

	private DbUtils dbUtils;

	public SmileyHelper(Context context){
		dbUtils = XutilsHelp.getDbUtils(context);
	}

	/**
	 * 保存表情列表
	 *
	 * @param listBean
	 */
	public void saveSmileyListByDB(final List<SmileyBean> listBean) {
		try {
			// Unlike the preferential and experience save methods, nothing is deleted first, so
			// each call adds to the rows already stored.
			dbUtils.saveAll(listBean);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public List<SmileyBean> getSmileyListByDB() {
		List<SmileyBean> smileyList = null;
		try {
			// smileyList stays null if findAll throws, so callers must handle a null result.
			smileyList = dbUtils.findAll(SmileyBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return smileyList;
	}

}
