/*
 * Holds one board's id, name, icon, description, sort position and new flag as plain get/set
 * pairs, with no checks on any value.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * A board as shown in the followed-boards grid.
 */
public class CommunitySubBean1 {
    private String fid;
    private String name;
    private String icon;
    private String description;
    /**
     * sortId is an int, so an unset value reads as 0; it is stored here but nothing in this class
     * orders boards by it.
     */
    private int sortId;
    private boolean isNew;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * Because the field is isNew, the getter is isNew and the setter is setNew, so the bean
     * property is named new, not isNew.
     */
    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
