/*
 * Carries one report hit from a search: aid, subject, forum name, date line and reply count, each
 * a string stored and returned unchanged.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * A report found by the search.
 */
public class SearchReportBean {
    /**
     * Report hits are keyed by aid, while SearchThreadBean hits are keyed by tid.
     */
    private String aid;
    private String subject;
    private String forumname;
    private String dbdateline;
    /**
     * The reply count is text; parse it before arithmetic and allow for null or non-numeric
     * values.
     */
    private String replies;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getForumname() {
        return forumname;
    }

    public void setForumname(String forumname) {
        this.forumname = forumname;
    }

    public String getDbdateline() {
        return dbdateline;
    }

    public void setDbdateline(String dbdateline) {
        this.dbdateline = dbdateline;
    }

    public String getReplies() {
        return replies;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }
}
