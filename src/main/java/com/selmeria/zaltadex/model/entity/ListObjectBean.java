/*
 * Holds a result code and message, two paging fields, a version string and an untyped item list.
 */
package com.selmeria.zaltadex.model.entity;

import java.util.List;

/**
 * A list answer of the older version's API: ret_code / ret_msg, the parsed items and paging.
 */
public class ListObjectBean {
    private String ret_code;
    private String ret_msg;
    /**
     * has_next is an int and hasnext is a String; they are separate fields, so setting one leaves
     * the other at 0 or null.
     */
    private int has_next;
    private String hasnext;
    private String version;
    /**
     * dataList is a raw List, so callers cast each item to the type they expect, and a wrong cast
     * fails only when that item is read.
     */
    private List dataList;

    public String getRet_code() {
        return ret_code;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public int getHas_next() {
        return has_next;
    }

    public void setHas_next(int has_next) {
        this.has_next = has_next;
    }

    public String getHasnext() {
        return hasnext;
    }

    public void setHasnext(String hasnext) {
        this.hasnext = hasnext;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List getDataList() {
        return dataList;
    }

    public void setDataList(List dataList) {
        this.dataList = dataList;
    }
}
