/*
 * Holds a guide's aid, title and pic as Strings, all stored and returned unchanged.
 */
package com.selmeria.zaltadex.entity;

/**
 * A guide of the guides list.
 */
public class RaidersBean {
    /**
     * aid is a String, so it is compared as text, not as a number.
     */
    private String aid;
    private String title;
    private String pic;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
