/*
 * Holds one thread hit from a search as five text fields that are only stored and read back, with
 * no checks or conversion. Any field is null until its setter runs.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * A thread found by the thread search.
 */
public class ThreadSearchBean {
    private String subject;
    private String forumname;
    /**
     * dbdateline, flowers and replies are strings, so callers must parse them and handle null or
     * non-digit text.
     */
    private String dbdateline;
    private String flowers;
    private String replies;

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
}
