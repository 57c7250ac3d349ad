package com.selmeria.zaltadex.model.entity;

/**
 * A saved search of the older version's DbUtils table (id is its key; the newest come first).
 */
public class SearchHistoryBean {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
