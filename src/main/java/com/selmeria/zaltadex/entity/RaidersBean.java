package com.selmeria.zaltadex.entity;

/**
 * A guide of the guides list.
 */
public class RaidersBean {
    private String aid;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }
}
