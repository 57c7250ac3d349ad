/*
 * Reads and removes Userinfo rows of the older database by their uid column. Errors are printed
 * and swallowed, so a failed read looks the same as a missing user.
 */
package com.selmeria.zaltadex.dal;

import android.content.Context;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.selmeria.zaltadex.model.entity.Userinfo;

/**
 * 旧版本地用户资料表(聊天用的昵称、头像)
 */
public class UserinfoHelper extends BaseHelper {

    public UserinfoHelper(Context context) {
        super(context);
    }

    public Userinfo getUserinfoByUid(String uid) {
        try {
            return dbUtils.findFirst(Selector.from(Userinfo.class).where("uid", "=", uid));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void deleteUserinfoById(String uid) {
        try {
            // Deletes every row whose uid matches, so any duplicates go together. A failure is
            // only printed.
            dbUtils.delete(Userinfo.class, WhereBuilder.b("uid", "=", uid));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
