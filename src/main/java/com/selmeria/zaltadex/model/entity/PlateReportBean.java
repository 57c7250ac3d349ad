/*
 * Carries one report entry: four text fields plus a nested SortoptionsBean that holds the option
 * list shown with it.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * A report of a board's reports tab.
 */
public class PlateReportBean {
    private String aid;
    private String title;
    private String pic;
    private String comment_qty;
    /**
     * Null until set; when present, its getOptionlist gives identifier and rawvaluetitle pairs, so
     * a caller must check both this object and that list for null.
     */
    private SortoptionsBean threadsortshow;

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

    public String getComment_qty() {
        return comment_qty;
    }

    public void setComment_qty(String comment_qty) {
        this.comment_qty = comment_qty;
    }

    public SortoptionsBean getThreadsortshow() {
        return threadsortshow;
    }

    public void setThreadsortshow(SortoptionsBean threadsortshow) {
        this.threadsortshow = threadsortshow;
    }
}
