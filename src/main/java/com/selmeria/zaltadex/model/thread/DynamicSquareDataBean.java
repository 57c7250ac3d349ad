/*
 * Holds one page of dynamic square posts as parsed from the server. hasnext is kept as the raw
 * string the answer carries, not converted to a boolean.
 */
package com.selmeria.zaltadex.model.thread;

import com.selmeria.zaltadex.model.DynamicSquareBean;
import java.util.List;

/**
 * Data of one page of the dynamic square.
 */
public class DynamicSquareDataBean {

    private List<DynamicSquareBean> forum_threadlist;
    private String hasnext;

    public List<DynamicSquareBean> getForum_threadlist() {
        return forum_threadlist;
    }

    public void setForum_threadlist(List<DynamicSquareBean> forum_threadlist) {
        this.forum_threadlist = forum_threadlist;
    }

    public String getHasnext() {
        return hasnext;
    }

    public void setHasnext(String hasnext) {
        this.hasnext = hasnext;
    }
}
