package com.selmeria.zaltadex.dao;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 本地缓存的一条数据：按 key 保存的字符串(多为接口返回的 json)及其更新时间
 */
@Table(name = "fly_local_data")
public class FlyLocalData {

    @Column(name = "id", isId = true, autoGen = true)
    private int id;

    /**
     * The UNIQUE constraint allows only one row per key. That is why addData updates the loaded
     * row instead of saving a new one.
     */
    @Column(name = "data_key", property = "UNIQUE")
    private String key;

    @Column(name = "data")
    private String data;

    /** 更新时间，毫秒 */
    @Column(name = "change_time")
    private long changeTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(long changeTime) {
        this.changeTime = changeTime;
    }
}
