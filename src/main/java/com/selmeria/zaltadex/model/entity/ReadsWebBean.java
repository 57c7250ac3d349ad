/*
 * Carries one read-history entry with six string fields; next to ReadsBean it has forumname in
 * place of fname and no uid or professional, so copying one into the other means mapping fields by
 * hand.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * A read-history entry as the server gives it.
 */
public class ReadsWebBean {
    /**
     * Holds the id as text; ReadsBean's IDTYPE_TID constant can be used to test idtype here as
     * well.
     */
    private String tid;
    private String fid;
    private String idtype;
    private String subject;
    private String forumname;
    private String dbdateline;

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

    public String getIdtype() {
        return idtype;
    }

    public void setIdtype(String idtype) {
        this.idtype = idtype;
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
