/*
 * Keeps the set of read thread ids in memory. The set is loaded lazily from FlyDaoManager on first
 * use and holds ids in insertion order. isRead answers from that set, and saveReadIdsByLoca writes
 * back at most the last MAX_IDS ids. initUserReadIds fetches one page of up to 100 server records
 * for a logged-in user, adds their tids under the instance lock and then saves. ids() and the save
 * method are synchronized on the instance, the same lock the network callback takes.
 */
package com.selmeria.zaltadex.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selmeria.zaltadex.callback.ListDataCallback;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.entity.ReadsWebBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 已读帖子 id：列表中已读的帖子置灰。内存中一份，退出时存到本地，登录后合并服务器上的阅读记录。
 */
public class YueManager {

    private static final String KEY_READ_IDS = "key_read_tids";
    /** 本地最多保留的已读 id 数 */
    private static final int MAX_IDS = 2000;

    private static volatile YueManager instance;

    /**
     * Null until ids() first runs. The LinkedHashSet's insertion order is what lets the save trim
     * keep the newest ids.
     */
    private Set<String> readIds;

    private YueManager() {
    }

    public static YueManager getInstance() {
        if (instance == null) {
            synchronized (YueManager.class) {
                if (instance == null) {
                    instance = new YueManager();
                }
            }
        }
        return instance;
    }

    private synchronized Set<String> ids() {
        if (readIds == null) {
            readIds = new LinkedHashSet<>();
            // Stored as a JSON array of strings. If parsing fails, the exception is printed and
            // the set stays empty.
            String local = FlyDaoManager.loadData(KEY_READ_IDS);
            if (!TextUtils.isEmpty(local)) {
                try {
                    readIds.addAll(JSON.parseArray(local, String.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return readIds;
    }

    public boolean isRead(String tid) {
        // A null or empty tid is never reported as read.
        return !TextUtils.isEmpty(tid) && ids().contains(tid);
    }

    /**
     * 把已读 id 存到本地(只留最近的 MAX_IDS 个)
     */
    public synchronized void saveReadIdsByLoca() {
        List<String> list = new ArrayList<>(ids());
        // For example, 2500 ids keeps the last 2000 added. Adding an id that is already in the set
        // keeps its old position, so it may still be trimmed.
        if (list.size() > MAX_IDS) {
            list = list.subList(list.size() - MAX_IDS, list.size());
        }
        FlyDaoManager.addData(KEY_READ_IDS, JSON.toJSONString(list));
    }

    /**
     * 登录后取回该用户在服务器上的阅读记录，并入已读 id
     */
    public void initUserReadIds() {
        // Logged out means no request is made.
        if (!UserManager.isLogin()) {
            return;
        }
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=users&ac=reads&version=6");
        params.addQueryStringParameter("page", "1");
        // Only the first page of 100 records is merged.
        params.addQueryStringParameter("perpage", "100");
        XutilsHttp.Get(params, new ListDataCallback("data", ReadsWebBean.class) {
            @Override
            public void flySuccess(ListDataBean listDataBean) {
                List list = listDataBean.getDataList();
                if (list == null) {
                    return;
                }
                // Locks the same instance as ids() and saveReadIdsByLoca, so the additions do not
                // interleave with a load or a save.
                synchronized (YueManager.this) {
                    for (Object item : list) {
                        // Each item is cast to ReadsWebBean, the class given to the
                        // ListDataCallback.
                        String tid = ((ReadsWebBean) item).getTid();
                        if (!TextUtils.isEmpty(tid)) {
                            ids().add(tid);
                        }
                    }
                }
                // Saves right after merging, so the server ids persist locally.
                saveReadIdsByLoca();
            }
        });
    }
}
