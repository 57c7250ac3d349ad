/*
 * Pairs a display name with a selected flag; select starts false, so a new item counts as
 * unselected until setSelect(true).
 */
package com.selmeria.zaltadex.model;

/**
 * A toggleable item of the select dialog.
 */
public class SelectBean {

    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
