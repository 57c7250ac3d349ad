/*
 * Holds one post record as two int fields, id and mark, and five strings, all behind plain
 * accessors with no validation.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * A thread or reply of the user; the older version keeps them in its DbUtils table (mark 0 for
 * threads, 1 for replies).
 */
public class MyPostBean {
    /**
     * id and mark are primitives, so an unset record reports 0 for both, and that cannot be told
     * apart from a stored 0.
     */
    private int id;
    private int mark;
    private String tid;
    private String fid;
    private String subject;
    private String forumname;
    /**
     * dbdateline is kept as text in whatever form it was set; nothing here parses or formats it.
     */
    private String dbdateline;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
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
}
