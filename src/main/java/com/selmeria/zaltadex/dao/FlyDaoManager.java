/*
 * Holds the app's single xUtils3 DbManager, opened lazily as zaltadex.db. On top of it sits a
 * string cache keyed by data_key and stored in FlyLocalData rows. loadData and addData both go
 * through load, which fetches the one row for a key. addData reuses that row, so the UNIQUE key is
 * never inserted twice. DbException is printed and swallowed everywhere except when opening the
 * database, which fails with IllegalStateException.
 */
package com.selmeria.zaltadex.dao;

import android.text.TextUtils;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 本地键值缓存(xUtils3 数据库，表 fly_local_data)，以及应用数据库的入口
 */
public class FlyDaoManager {

    private static final String DB_NAME = "zaltadex.db";
    private static final int DB_VERSION = 1;

    private static DbManager db;

    /**
     * 应用数据库
     */
    public static synchronized DbManager getDb() {
        // Synchronized lazy open: the first caller builds the config, and every later caller gets
        // the same DbManager.
        if (db == null) {
            DbManager.DaoConfig config = new DbManager.DaoConfig()
                    .setDbName(DB_NAME)
                    .setDbVersion(DB_VERSION)
                    .setAllowTransaction(true);
            try {
                db = x.getDb(config);
            } catch (DbException e) {
                throw new IllegalStateException("open database failed", e);
            }
        }
        return db;
    }

    /**
     * 取 key 对应的缓存，没有时为 null
     */
    public static FlyLocalData load(String key) {
        try {
            return getDb().selector(FlyLocalData.class).where("data_key", "=", key).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 取 key 对应的数据，没有时为空串
     */
    public static String loadData(String key) {
        return loadData(key, "");
    }

    public static String loadData(String key, String defaultValue) {
        FlyLocalData data = load(key);
        // A row whose data is null or empty gives defaultValue, the same as no row at all.
        if (data == null || TextUtils.isEmpty(data.getData())) {
            return defaultValue;
        }
        return data.getData();
    }

    /**
     * 保存或覆盖 key 的数据，并记下更新时间
     */
    public static void addData(String key, String value) {
        try {
            FlyLocalData data = load(key);
            if (data == null) {
                data = new FlyLocalData();
                data.setKey(key);
            }
            data.setData(value);
            // Every addData refreshes change_time with the current epoch milliseconds, unlike
            // updata.
            data.setChangeTime(System.currentTimeMillis());
            getDb().saveOrUpdate(data);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 只改数据，不改更新时间(缓存仍按原时间过期)
     */
    public static void updata(FlyLocalData data) {
        try {
            // Only the data column is written, so change_time keeps its old value. Pass a row
            // obtained from load, so that it carries the row's id.
            getDb().update(data, "data");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void clearKey(String key) {
        try {
            // Removes only the row for this key; other keys stay.
            getDb().delete(FlyLocalData.class, WhereBuilder.b("data_key", "=", key));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空全部缓存
     */
    public static void clearAll() {
        try {
            getDb().delete(FlyLocalData.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
