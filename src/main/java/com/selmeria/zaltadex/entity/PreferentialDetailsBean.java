/*
 * Holds a deal's details together with a list of ArticleCommentBean entries and a has_next int.
 * Every field is stored and returned unchanged through its accessor, and dataList is returned as
 * the same list object that was set.
 */
package com.selmeria.zaltadex.entity;

import java.util.List;

/**
 * A deal with its first page of comments.
 */
public class PreferentialDetailsBean {
    /**
     * A String, so checks on it are text comparisons.
     */
    private String ret_code;
    /**
     * Defaults to 0 when not set and does not depend on how many entries dataList holds.
     */
    private int has_next;
    private String subject;
    private String user;
    private String face;
    private String website;
    private String time_stamp;
    /**
     * start_date and end_date are Strings with no parsing or order check.
     */
    private String start_date;
    private String end_date;
    /**
     * Stored as given; any markup inside it is kept unchanged for the caller to render.
     */
    private String content;
    /**
     * null until setDataList is called, so a null list and an empty list are different states
     * here.
     */
    private List<ArticleCommentBean> dataList;

    public String getRet_code() {
        return ret_code;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public int getHas_next() {
        return has_next;
    }

    public void setHas_next(int has_next) {
        this.has_next = has_next;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ArticleCommentBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ArticleCommentBean> dataList) {
        this.dataList = dataList;
    }
}
