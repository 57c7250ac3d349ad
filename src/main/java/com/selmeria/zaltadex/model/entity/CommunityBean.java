/*
 * Groups one forum group's fid, name and icon with the list of its CommunitySubBean boards.
 * showAll is a primitive flag kept on the group itself. It starts false on every new bean, so a
 * fresh group always begins with it unset.
 */
package com.selmeria.zaltadex.model.entity;

import java.util.List;

/**
 * A top-level forum group with its boards.
 */
public class CommunityBean {
    private String fid;
    private String name;
    private String icon;
    /**
     * Held by reference and may be null if never set.
     */
    private List<CommunitySubBean> subforums;
    private boolean showAll;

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

    public List<CommunitySubBean> getSubforums() {
        return subforums;
    }

    public void setSubforums(List<CommunitySubBean> subforums) {
        this.subforums = subforums;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }
}
