/*
 * Wraps the xUtils2 DbUtils of the older database in calls that never throw: each method catches
 * DbException, prints it and returns an empty list, null or nothing. Table helpers extend it and
 * query their own tables through the protected dbUtils field. getInstance keeps one shared
 * BaseHelper built on the application context. Each subclass object gets its own dbUtils from the
 * same XutilsHelp call in this constructor.
 */
package com.selmeria.zaltadex.dal;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.utils.XutilsHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版数据库(xUtils2 DbUtils)的通用读写，具体表的 helper 继承它
 */
public class BaseHelper {

    private static BaseHelper instance;

    protected DbUtils dbUtils;

    public BaseHelper(Context context) {
        dbUtils = XutilsHelp.getDbUtils(context);
    }

    public static BaseHelper getInstance() {
        return getInstance(FlyerApplication.getContext());
    }

    /**
     * Synchronized so two threads cannot both create the instance. Only the application context is
     * kept, so the helper never holds on to an activity.
     */
    public static synchronized BaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BaseHelper(context.getApplicationContext());
        }
        return instance;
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
     * 按一个条件取第一行，没有时为 null
     */
    public Object getBeanByFirst(Class<?> clazz, String column, String op, Object value) {
        try {
            return dbUtils.findFirst(Selector.from(clazz).where(column, op, value));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveBean(Object bean) {
        try {
            dbUtils.save(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 追加保存；元素不是 clazz 类型时按同名字段转换
     */
    public <T> void saveListAll(List<?> list, Class<T> clazz) {
        // A null list writes nothing. Unlike the dao BaseHelper, existing rows are never deleted
        // first, so every call only adds rows.
        if (list == null) {
            return;
        }
        List<T> rows = new ArrayList<>();
        for (Object item : list) {
            if (item == null) {
                continue;
            }
            // An item of another type is written to JSON and read back as clazz, so fields with
            // matching names carry over and the rest keep their defaults.
            rows.add(clazz.isInstance(item) ? clazz.cast(item) : JSON.parseObject(JSON.toJSONString(item), clazz));
        }
        try {
            dbUtils.saveAll(rows);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deteleAll(Class<?> clazz) {
        try {
            dbUtils.deleteAll(clazz);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
