/*
 * Carries one guide entry as five text fields, each stored by its setter and returned unchanged by
 * its getter.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * A guide of a board's guides tab.
 */
public class PlateRaidersBean {
    private String aid;
    private String title;
    private String pic;
    /**
     * The date stays in whatever text form it was given; formatting it for display is left to the
     * reader.
     */
    private String dateline;
    /**
     * A string, not a number; parse it before doing any arithmetic.
     */
    private String comment_qty;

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

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getComment_qty() {
        return comment_qty;
    }

    public void setComment_qty(String comment_qty) {
        this.comment_qty = comment_qty;
    }
}
