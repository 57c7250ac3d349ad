/*
 * Carries one promotion as four text fields: title, picture, and the begin and end date lines,
 * each passed through unchanged.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * A promotion of the promotions list.
 */
public class PromotionsBean {
    private String title;
    private String pic;
    /**
     * The two date lines are separate strings; nothing here checks that the begin comes before the
     * end.
     */
    private String begindateline;
    private String enddateline;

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

    public String getBegindateline() {
        return begindateline;
    }

    public void setBegindateline(String begindateline) {
        this.begindateline = begindateline;
    }

    public String getEnddateline() {
        return enddateline;
    }

    public void setEnddateline(String enddateline) {
        this.enddateline = enddateline;
    }
}
