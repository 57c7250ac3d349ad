/*
 * Collects one page of search output: lists of thread, tag and board entries, one special-data
 * object, a next-page indicator and a total count. Every member only stores and returns what was
 * set, so unset lists and objects are null.
 */
package com.selmeria.zaltadex.model.entity;

import java.util.List;

/**
 * One page of the thread search: threads, tags, boards and the special entry.
 */
public class ThreadSearchResultBean {
    private List<SearchThreadBean> threads;
    private List<ThreadTagBean> tag;
    private List<ThreadSearchForumthreads> forumthreads;
    private SearchSpecialDataBean special_data;
    /**
     * hasnext is a primitive int, so it reads 0 when never set; totalnum stays text and is not
     * parsed here.
     */
    private int hasnext;
    private String totalnum;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<SearchThreadBean> getThreads() {
        return threads;
    }

    public void setThreads(List<SearchThreadBean> threads) {
        this.threads = threads;
    }

    public List<ThreadTagBean> getTag() {
        return tag;
    }

    public void setTag(List<ThreadTagBean> tag) {
        this.tag = tag;
    }

    public List<ThreadSearchForumthreads> getForumthreads() {
        return forumthreads;
    }

    public void setForumthreads(List<ThreadSearchForumthreads> forumthreads) {
        this.forumthreads = forumthreads;
    }

    public SearchSpecialDataBean getSpecial_data() {
        return special_data;
    }

    public void setSpecial_data(SearchSpecialDataBean special_data) {
        this.special_data = special_data;
    }

    public int getHasnext() {
        return hasnext;
    }

    public void setHasnext(int hasnext) {
        this.hasnext = hasnext;
    }

    public String getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(String totalnum) {
        this.totalnum = totalnum;
    }
}
