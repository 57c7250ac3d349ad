/*
 * Carries one portal article row for list display: the aid and tid identifiers, text fields such
 * as title, summary and cat_name, image fields pic and logo, and counters and dates that all
 * arrive as strings. Only id and time are ints. sortoptions holds nested SortoptionsBean entries,
 * each wrapping one sorttitle string. Each getter returns its field and each setter overwrites it,
 * so unset strings read null and unset ints read 0.
 */
package com.selmeria.zaltadex.model.entity;

import java.util.List;

/**
 * A portal article in the article and report lists. The older version keeps these rows in its
 * DbUtils table (id is that table's key, type the tab they were fetched for, time when).
 */
public class ArticleTabBean {
    /**
     * Stays 0 until set; it is not derived from aid or tid.
     */
    private int id;
    private String aid;
    private String tid;
    private String title;
    private String pic;
    private String logo;
    private String summary;
    private String cat_name;
    /**
     * comment_qty, views and the datelines are strings, so sorting or arithmetic needs the caller
     * to parse them; a non-numeric value fails at that parse, not here.
     */
    private String comment_qty;
    private String dateline;
    private String enddateline;
    private String mobile_url;
    private String views;
    private String type;
    /**
     * An int, unlike dateline; it reads 0 until set.
     */
    private int time;
    /**
     * May be null when never set, so readers should check it before iterating.
     */
    private List<SortoptionsBean> sortoptions;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getComment_qty() {
        return comment_qty;
    }

    public void setComment_qty(String comment_qty) {
        this.comment_qty = comment_qty;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getEnddateline() {
        return enddateline;
    }

    public void setEnddateline(String enddateline) {
        this.enddateline = enddateline;
    }

    public String getMobile_url() {
        return mobile_url;
    }

    public void setMobile_url(String mobile_url) {
        this.mobile_url = mobile_url;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public List<SortoptionsBean> getSortoptions() {
        return sortoptions;
    }

    public void setSortoptions(List<SortoptionsBean> sortoptions) {
        this.sortoptions = sortoptions;
    }

    /**
     * Keeps only a title for each sort option.
     */
    public static class SortoptionsBean {
        private String sorttitle;

        public String getSorttitle() {
            return sorttitle;
        }

        public void setSorttitle(String sorttitle) {
            this.sorttitle = sorttitle;
        }
    }
}
