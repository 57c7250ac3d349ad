/*
 * Carries one thread hit from a search: tid, subject, forum name, date line, and the flowers and
 * replies counts as strings, plus a boolean feed flag that the getters and setters expose like any
 * other field.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * A thread found by the search; feed is set on the device for entries shown as feed items.
 */
public class SearchThreadBean {
    /**
     * Unlike SearchReportBean, hits here are keyed by tid.
     */
    private String tid;
    private String subject;
    private String forumname;
    private String dbdateline;
    /**
     * flowers and replies are strings; parse them before comparing them as numbers.
     */
    private String flowers;
    private String replies;
    /**
     * A primitive, so it reads false until setFeed(true) is called.
     */
    private boolean feed;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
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

    public String getFlowers() {
        return flowers;
    }

    public void setFlowers(String flowers) {
        this.flowers = flowers;
    }

    public String getReplies() {
        return replies;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    public boolean isFeed() {
        return feed;
    }

    public void setFeed(boolean feed) {
        this.feed = feed;
    }
}
