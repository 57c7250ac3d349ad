/*
 * A self-nesting choice: each SelectionBean can hold a list of further SelectionBean entries.
 */
package com.selmeria.zaltadex.entity;

import java.util.List;

/**
 * A filter choice with its sub-choices (id 0 is "all").
 */
public class SelectionBean {
    /**
     * An unset id reads 0, which is the value the class comment gives for all.
     */
    private int id;
    private String name;
    /**
     * null until set, which is a different state from an empty list.
     */
    private List<SelectionBean> dataList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SelectionBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<SelectionBean> dataList) {
        this.dataList = dataList;
    }
}
