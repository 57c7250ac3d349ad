/*
 * Extends DataBean with a page of T items, a next-page flag, a ver string, an int jsonType, and
 * raw data and threaddetail strings. The inherited single body and this dataList are independent
 * fields, so callers read whichever one the parser filled.
 */
package com.selmeria.zaltadex.model.loca;

import java.util.List;

/**
 * A list answer: one page of items with its paging (hasNext, ver), plus, for thread pages, the raw
 * data and threaddetail JSON; jsonType is -1 when the answer could not be read.
 */
public class ListDataBean<T> extends DataBean<T> {

    private List<T> dataList;
    /**
     * False by default, so a page built without setHasNext reports no further page.
     */
    private boolean hasNext;
    private String ver;
    /**
     * Defaults to 0, not -1, so the unreadable mark only appears when a parser sets it explicitly.
     */
    private int jsonType;
    private String data;
    private String threaddetail;

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public int getJsonType() {
        return jsonType;
    }

    public void setJsonType(int jsonType) {
        this.jsonType = jsonType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getThreaddetail() {
        return threaddetail;
    }

    public void setThreaddetail(String threaddetail) {
        this.threaddetail = threaddetail;
    }
}
