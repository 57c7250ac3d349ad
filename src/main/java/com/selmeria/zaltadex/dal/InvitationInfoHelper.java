/*
 * Caches invitation codes in the local database, grouped by board fid. saveInvitationListByDB
 * replaces one board's rows. The two getters read either all rows or only one board's rows.
 */
package com.selmeria.zaltadex.dal;

import android.content.Context;

import com.selmeria.zaltadex.entity.InvitationInfo;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 邀请码数据库操作
 */
public class InvitationInfoHelper {

	private DbUtils dbUtils;

	public InvitationInfoHelper(Context context) {
		dbUtils = XutilsHelp.getDbUtils(context);
	}

	/**
	 * 获取全部邀请码
	 * @param invitationList
	 * @return
	 */
	public List<InvitationInfo> getInvitationListByDB(List<InvitationInfo> invitationList) {
		try {
			// The query result replaces the given list; the list is returned as passed only when
			// the query throws.
			invitationList = dbUtils.findAll(InvitationInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return invitationList;
	}
	
	/**
	 * 获取指定板块下的邀请码
	 * @param invitationList
	 * @param fid
	 * @return
	 */
	public List<InvitationInfo> getInvitationListByDB(List<InvitationInfo> invitationList,int fid) {
		try {
			List<InvitationInfo> stored = dbUtils.findAll(Selector.from(InvitationInfo.class).where(WhereBuilder.b("fid","=",fid)));
			if(stored!=null){
				// Appends to the caller's list, which must be non-null; a null result adds
				// nothing.
				invitationList.addAll(stored);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return invitationList;
	}

	/**
	 * dbUtils保存一整个邀请码列表
	 * @param fid  板块id
	 * @param invitationList 邀请码列表
	 * @return
	 */
	public boolean saveInvitationListByDB(int fid,List<InvitationInfo> invitationList) {
		boolean saved = true;
		try {
			// Deletes, then saves. The list is saved whole, so its entries must carry this fid for
			// a later read by fid to find them. False means either step threw, possibly after the
			// delete had already run.
			dbUtils.delete(InvitationInfo.class,WhereBuilder.b("fid","=",fid));
			dbUtils.saveAll(invitationList);
		} catch (DbException e) {
			e.printStackTrace();
			saved = false;
		}
		return saved;
	}
}
