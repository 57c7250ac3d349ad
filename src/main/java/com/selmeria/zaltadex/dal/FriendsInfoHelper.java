/*
 * Looks up rows of the older FriendsInfo table by the friend's fuid column, using its own
 * singleton built on the application context and the inherited dbUtils.
 */
package com.selmeria.zaltadex.dal;

import android.content.Context;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.selmeria.zaltadex.model.entity.FriendsInfo;

/**
 * 旧版本地好友表
 */
public class FriendsInfoHelper extends BaseHelper {

    private static FriendsInfoHelper helper;

    private FriendsInfoHelper(Context context) {
        super(context);
    }

    /**
     * This static method hides BaseHelper.getInstance(Context) and keeps a separate instance, so
     * the two calls return different objects.
     */
    public static synchronized FriendsInfoHelper getInstance(Context context) {
        if (helper == null) {
            helper = new FriendsInfoHelper(context.getApplicationContext());
        }
        return helper;
    }

    /**
     * fuid 对应的好友，没有时为 null
     */
    public FriendsInfo getFriendsInfoByUid(String uid) {
        try {
            return dbUtils.findFirst(Selector.from(FriendsInfo.class).where("fuid", "=", uid));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }
}
