/*
 * Reads region rows from the local database. Rows with mark 0 form the top-level list, and rows
 * with mark 1 are the children of one parent, picked by cid.
 */
package com.selmeria.zaltadex.dal;

import android.content.Context;

import com.selmeria.zaltadex.model.entity.CitysBean;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 省市数据库源的操作
 */
public class CityHelper extends BaseHelper{

	public CityHelper(Context context) {
		super(context);
	}
	
	/**
	 * 获取所有的省
	 * @return
	 */
	public List<CitysBean> getShengList(){
		List<CitysBean> list= null;
		try {
			list = dbUtils.findAll(Selector.from(CitysBean.class).where("mark", "=",0));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 获取指定省下的所有市
	 * @return
	 */
	public List<CitysBean> getShiList(int cid){
		List<CitysBean> list= null;
		try {
			// Both conditions must hold, so a mark 0 row that shares the cid is excluded. Null is
			// returned if the query throws.
			list = dbUtils.findAll(Selector.from(CitysBean.class).where("mark", "=",1).and("cid","=",cid));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}
	
}
