/*
 * Caches ExperienceBean rows through an xUtils DbUtils handle obtained from XutilsHelp. Saving
 * replaces only the rows whose type column matches the given type, while reading returns every
 * stored row regardless of type. Each DbException is printed and swallowed, never passed to the
 * caller.
 */
package com.selmeria.zaltadex.dal;

import android.content.Context;

import com.selmeria.zaltadex.entity.ExperienceBean;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class ExperienceHelper {

	private DbUtils dbUtils;
	
	public ExperienceHelper(Context context){
		dbUtils = XutilsHelp.getDbUtils(context);
	}
	
	/**
	 * 保存车主经验列表
	 * 
	 * @param listBean
	 */
	public void saveExperienceListByDB(final List<ExperienceBean> listBean, int type) {
		try {
			// deteleByType catches its own DbException, so a failed delete does not stop saveAll;
			// in that case the new rows are added beside the old rows of that type.
			deteleByType(type);
			dbUtils.saveAll(listBean);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public void deteleByType(int type) {
		try {
			dbUtils.delete(ExperienceBean.class, WhereBuilder.b("type", "=", type));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public List<ExperienceBean> getExperienceListByDB() {
		List<ExperienceBean> experienceList = null;
		try {
			// experienceList stays null if findAll throws.
			experienceList = dbUtils.findAll(ExperienceBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return experienceList;
	}

}
