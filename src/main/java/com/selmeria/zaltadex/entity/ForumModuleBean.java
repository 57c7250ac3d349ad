/*
 * Holds a forum group's id, fid and name with its list of ForumSubModuleBean entries, all through
 * plain getters and setters.
 */
package com.selmeria.zaltadex.entity;

import java.util.List;

/**
 * A forum group of the older version with its boards; kept in its DbUtils table.
 */
public class ForumModuleBean {
    private int id;
    private int fid;
    private String name;
    /**
     * The getter returns the same list object that was set, not a copy; it is null until
     * setDataList is called.
     */
    private List<ForumSubModuleBean> dataList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ForumSubModuleBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ForumSubModuleBean> dataList) {
        this.dataList = dataList;
    }
}
