/*
 * Gives the table helpers of the xUtils3 database common reads and a replace-all write over the
 * shared DbManager from FlyDaoManager.getDb(). DbException is printed and swallowed, so callers
 * get an empty list or a silent return instead of an exception.
 */
package com.selmeria.zaltadex.dao;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 数据库表的通用读写(xUtils3)，具体表的 helper 继承它
 */
public class BaseHelper {

    private static BaseHelper instance;

    protected DbManager dbUtils;

    public static BaseHelper getInstance() {
        if (instance == null) {
            instance = new BaseHelper();
        }
        return instance;
    }

    /**
     * Protected so that subclasses share FlyDaoManager's single DbManager. getDb() throws
     * IllegalStateException if the database cannot be opened.
     */
    protected BaseHelper() {
        dbUtils = FlyDaoManager.getDb();
    }

    /**
     * 表中全部行，出错或没有时为空列表
     */
    public <T> List<T> getListAll(Class<T> clazz) {
        try {
            List<T> list = dbUtils.findAll(clazz);
            if (list != null) {
                return list;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 用 list 替换表中全部行；元素不是 clazz 类型时按同名字段转换
     */
    public <T> void saveListAll(List<?> list, Class<T> clazz) {
        try {
            // The delete comes first, so a null list, or one holding only nulls, leaves the table
            // empty.
            dbUtils.delete(clazz);
            if (list == null) {
                return;
            }
            List<T> rows = new ArrayList<>();
            for (Object item : list) {
                if (item == null) {
                    continue;
                }
                if (clazz.isInstance(item)) {
                    rows.add(clazz.cast(item));
                } else {
                    rows.add(JSON.parseObject(JSON.toJSONString(item), clazz));
                }
            }
            // When every item was null, the save is skipped; the table is already empty at this
            // point.
            if (!rows.isEmpty()) {
                dbUtils.save(rows);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
