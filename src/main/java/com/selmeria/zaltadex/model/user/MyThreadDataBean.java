/*
 * Pairs a list of MyThreadBean with four paging and count values, all exposed through plain
 * getters and setters.
 */
package com.selmeria.zaltadex.model.user;

import com.selmeria.zaltadex.model.entity.MyThreadBean;

import java.io.Serializable;
import java.util.List;

public class MyThreadDataBean implements Serializable {

    /**
     * These four values are stored as Strings, so a caller that needs a number or a boolean must
     * parse them itself, e.g. Integer.parseInt on totalcount, and must handle null when a value
     * was never set.
     */
    private String leftpushupnum;
    private String hasnext;
    private String pagesize;
    private String totalcount;
    private List<MyThreadBean> threads;

    public List<MyThreadBean> getThreads() {
        return threads;
    }

    public void setThreads(List<MyThreadBean> threads) {
        this.threads = threads;
    }

    public String getLeftpushupnum() {
        return leftpushupnum;
    }

    public void setLeftpushupnum(String leftpushupnum) {
        this.leftpushupnum = leftpushupnum;
    }

    public String getHasnext() {
        return hasnext;
    }

    public void setHasnext(String hasnext) {
        this.hasnext = hasnext;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }
}
