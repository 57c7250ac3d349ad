/*
 * Carries one offer entry as plain text fields that setters store and getters return, with no
 * conversion or checking between them.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * An offer of a board's offers tab.
 */
public class PlateOfferBean {
    private String aid;
    private String title;
    private String pic;
    /**
     * Kept as text, so a caller that needs a count must parse it and cope with null or non-numeric
     * values.
     */
    private String viewnum;
    /**
     * enddateline and intdateline are both raw strings; the bean does not order, compare or
     * convert them.
     */
    private String enddateline;
    private String intdateline;
    private String mobile_url;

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

    public String getViewnum() {
        return viewnum;
    }

    public void setViewnum(String viewnum) {
        this.viewnum = viewnum;
    }

    public String getEnddateline() {
        return enddateline;
    }

    public void setEnddateline(String enddateline) {
        this.enddateline = enddateline;
    }

    public String getIntdateline() {
        return intdateline;
    }

    public void setIntdateline(String intdateline) {
        this.intdateline = intdateline;
    }

    public String getMobile_url() {
        return mobile_url;
    }

    public void setMobile_url(String mobile_url) {
        this.mobile_url = mobile_url;
    }
}
