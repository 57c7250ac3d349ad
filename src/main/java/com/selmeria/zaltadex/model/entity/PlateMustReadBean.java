/*
 * Holds one page of a board's must-read threads: a hasnext text flag and a list of
 * ThreadSubjectBean items, each stored and returned exactly as set.
 */
package com.selmeria.zaltadex.model.entity;

import java.util.List;

/**
 * The must-read threads of a board.
 */
public class PlateMustReadBean {
    private String hasnext;
    /**
     * Null until set; the getter hands back this same list object, not a copy.
     */
    private List<ThreadSubjectBean> forum_threadlist;

    public String getHasnext() {
        return hasnext;
    }

    public void setHasnext(String hasnext) {
        this.hasnext = hasnext;
    }

    public List<ThreadSubjectBean> getForum_threadlist() {
        return forum_threadlist;
    }

    public void setForum_threadlist(List<ThreadSubjectBean> forum_threadlist) {
        this.forum_threadlist = forum_threadlist;
    }
}
