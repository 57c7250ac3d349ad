/*
 * Keeps the local browsing history as one JSON array stored under a single key through
 * FlyDaoManager, oldest view first and newest last. Every call reloads and reparses the whole
 * array. getUserListAll filters a fresh copy by the current uid, and add rewrites the full array
 * after moving the matching entry to the end. Missing or unreadable data gives an empty list, not
 * an error.
 */
package com.selmeria.zaltadex.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.model.entity.ReadsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的浏览记录(json 列表，按浏览先后)
 */
public class ReadsManager {

    private static final String KEY_READS = "key_reads_list";

    /**
     * volatile so that the double-checked lock in getInstance never hands out a partly built
     * object.
     */
    private static volatile ReadsManager instance;

    private ReadsManager() {
    }

    public static ReadsManager getInstance() {
        if (instance == null) {
            synchronized (ReadsManager.class) {
                if (instance == null) {
                    instance = new ReadsManager();
                }
            }
        }
        return instance;
    }

    /**
     * 本地全部浏览记录
     */
    public List<ReadsBean> getLocaListAll() {
        // Returns a new mutable list on each call. Empty stored text, a null parse result or a
        // parse exception (which is printed) all give an empty list, so callers never get null.
        String json = FlyDaoManager.loadData(KEY_READS);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            List<ReadsBean> list = JSON.parseArray(json, ReadsBean.class);
            return list != null ? list : new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 当前登录用户的本地浏览记录
     */
    public List<ReadsBean> getUserListAll() {
        List<ReadsBean> result = new ArrayList<>();
        // userUid gives "0" when nobody is logged in, so a logged-out user sees the records saved
        // with uid "0".
        String uid = UserManager.userUid();
        for (ReadsBean bean : getLocaListAll()) {
            if (TextUtils.equals(uid, bean.getUid())) {
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * 记下一次浏览：同一用户读过的同一帖子(或文章)移到最后
     */
    public void add(ReadsBean bean) {
        List<ReadsBean> list = getLocaListAll();
        // Walks backwards so remove(i) does not shift entries not yet checked. An entry matches
        // only when tid, idtype and uid all agree, so the same post read by two users keeps two
        // entries.
        for (int i = list.size() - 1; i >= 0; i--) {
            ReadsBean old = list.get(i);
            if (TextUtils.equals(old.getTid(), bean.getTid()) && TextUtils.equals(old.getIdtype(), bean.getIdtype())
                    && TextUtils.equals(old.getUid(), bean.getUid())) {
                list.remove(i);
            }
        }
        // Appending after the duplicate is removed puts the latest view at the end; for example
        // [A,B,C] plus B becomes [A,C,B].
        list.add(bean);
        FlyDaoManager.addData(KEY_READS, JSON.toJSONString(list));
    }
}
