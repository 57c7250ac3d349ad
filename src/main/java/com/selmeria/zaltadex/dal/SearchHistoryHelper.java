/*
 * Reads and writes the search-history table through a DbUtils instance that is obtained once per
 * helper from XutilsHelp. A keyword is stored once: inserting it deletes any older rows with the
 * same keyword first. Database errors are printed and swallowed, so callers only see them as a
 * null list from the read method.
 */
package com.selmeria.zaltadex.dal;

import android.content.Context;

import com.selmeria.zaltadex.model.entity.SearchHistoryBean;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 搜索历史数据库操作类
 *
 */
public class SearchHistoryHelper {
    /**
     * Shared by all three methods.
     */
    private DbUtils dbUtils;

    public SearchHistoryHelper(Context context) {
        dbUtils = XutilsHelp.getDbUtils(context);
    }

    /**
     * 获取最近的10条搜索历史
     *
     * @return 出错时为null
     */
    public List<SearchHistoryBean> getSearchHistoryList() {
        List<SearchHistoryBean> listBean = null;
        try {
            // The second orderBy argument asks for descending id order, so the query returns at
            // most the ten rows with the highest ids, highest first.
            listBean = dbUtils.findAll(Selector.from(SearchHistoryBean.class).orderBy("id", true).limit(10));

        } catch (DbException e) {
            e.printStackTrace();
        }
        // This is null only when findAll threw. An empty table gives whatever findAll returns for
        // no rows.
        return listBean;

    }

    /**
     * 插入搜索历史 (a word searched again moves to the top)
     */
    public void insertSearchHistory(SearchHistoryBean bean) {
        try {
            // Removing every row with this keyword before saving keeps each keyword to one row, so
            // the saved bean becomes that keyword's only entry.
            dbUtils.delete(SearchHistoryBean.class, WhereBuilder.b("keyword", "=", bean.getKeyword()));
            dbUtils.save(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除全部搜索历史
     */
    public void deleteSearchHistory() {

        try {
            // This clears the whole table. A failure leaves the rows in place and the caller is
            // not told.
            dbUtils.deleteAll(SearchHistoryBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


}
