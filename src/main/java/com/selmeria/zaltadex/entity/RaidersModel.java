/*
 * Wraps one page: a has_next int and the list of RaidersBean items.
 */
package com.selmeria.zaltadex.entity;

import java.util.List;

/**
 * One page of guides.
 */
public class RaidersModel {
    private int has_next;
    /**
     * The getter returns the stored list, not a copy; it is null until set.
     */
    private List<RaidersBean> lists;

    public int getHas_next() {
        return has_next;
    }

    public void setHas_next(int has_next) {
        this.has_next = has_next;
    }

    public List<RaidersBean> getLists() {
        return lists;
    }

    public void setLists(List<RaidersBean> lists) {
        this.lists = lists;
    }
}
