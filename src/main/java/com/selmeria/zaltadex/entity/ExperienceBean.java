/*
 * Plain data holder for a travel experience or flight report, with getters and setters only. Until
 * set, the int fields read as 0 and the String fields as null.
 */
package com.selmeria.zaltadex.entity;

/**
 * A travel experience or flight report; kept in the older version's DbUtils table (id is its
 * key, type the list it belongs to).
 */
public class ExperienceBean {
    private int id;
    /**
     * The class gives no meaning to type or aid; unset, both read as 0.
     */
    private int type;
    private int aid;
    private String title;
    private String summary;
    private String logo;
    /**
     * dateline is kept as a String, exactly as set, with no parsing.
     */
    private String dateline;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }
}
