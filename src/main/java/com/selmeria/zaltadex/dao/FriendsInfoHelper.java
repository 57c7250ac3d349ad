/*
 * Deletes FriendsInfo rows by fuid through the dbUtils handle inherited from BaseHelper, using one
 * shared instance that is created lazily.
 */
package com.selmeria.zaltadex.dao;

import com.selmeria.zaltadex.model.entity.FriendsInfo;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * <p>
 * 描述:本地联系人
 */

public class FriendsInfoHelper extends BaseHelper {

    private static FriendsInfoHelper helpter;

    public static FriendsInfoHelper getInstance() {
        if (helpter == null) {
            helpter = new FriendsInfoHelper();
        }
        return helpter;
    }

    private FriendsInfoHelper() {
    }

    public void deleteFriendsInfoById(String fuid) {
        // Every row whose fuid equals the argument is removed. A DbException is printed and
        // swallowed, so the caller cannot tell whether the delete ran.
        try {
            dbUtils.delete(FriendsInfo.class, WhereBuilder.b("fuid", "=", fuid));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
