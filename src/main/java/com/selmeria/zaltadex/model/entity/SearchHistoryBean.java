/*
 * Holds one saved search keyword together with an int id.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * A saved search of the older version's DbUtils table (id is its key; the newest come first):
 * the keyword that was searched.
 */
public class SearchHistoryBean {
    private int id;
    private String keyword;

    /**
     * Declared because the keyword constructor removes Java's default one; without it, no-arg
     * creation would not compile or would fail by reflection.
     */
    public SearchHistoryBean() {
    }

    /**
     * Leaves id at 0.
     */
    public SearchHistoryBean(String keyword) {
        this.keyword = keyword;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
