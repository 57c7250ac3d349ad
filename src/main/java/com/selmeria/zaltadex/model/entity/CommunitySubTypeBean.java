/*
 * Pairs a fid with a display name; both start null and change only through the setters.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * A related group, thread type or sub-board of a board.
 */
public class CommunitySubTypeBean {
    private String fid;
    private String name;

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
}
