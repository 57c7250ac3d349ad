/*
 * Plain holder for one column row: a name, a count kept as a string, and the add flag that
 * separates the add-column row from real columns.
 */
package com.selmeria.zaltadex.model;

/**
 * One row of the user's column list; the add flag marks the leading "add column" row.
 */
public class ColumnBean {

    private String name;
    /**
     * Kept as a string; nothing here parses it.
     */
    private String count;
    /**
     * Defaults to false, so rows are ordinary columns unless setAdd(true) is called.
     */
    private boolean add;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
