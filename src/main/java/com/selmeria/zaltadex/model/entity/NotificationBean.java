/*
 * Holds one notice as fourteen string fields with plain accessors and no logic; every field is
 * null until set, and no field is parsed or checked here.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * A notice of the message centre.
 */
public class NotificationBean {
    /**
     * type is raw text; any branching on the kind of notice happens in callers, which must handle
     * null.
     */
    private String type;
    /**
     * note and content are stored separately as given; nothing here strips markup or picks one
     * over the other.
     */
    private String note;
    private String content;
    private String dateline;
    /**
     * isnew is a string, so a caller must compare its text rather than test a boolean.
     */
    private String isnew;
    /**
     * fromuid and fromuser sit beside the pair from_id and from_idtype; this class keeps them
     * independent, so any of them may be set without the others.
     */
    private String fromuid;
    private String fromuser;
    private String from_id;
    private String from_idtype;
    private String from_avatar;
    /**
     * tid, pid, postpage and postindex are all strings; any use as page or index numbers needs
     * parsing by the caller.
     */
    private String tid;
    private String pid;
    private String postpage;
    private String postindex;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getIsnew() {
        return isnew;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }

    public String getFromuid() {
        return fromuid;
    }

    public void setFromuid(String fromuid) {
        this.fromuid = fromuid;
    }

    public String getFromuser() {
        return fromuser;
    }

    public void setFromuser(String fromuser) {
        this.fromuser = fromuser;
    }

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public String getFrom_idtype() {
        return from_idtype;
    }

    public void setFrom_idtype(String from_idtype) {
        this.from_idtype = from_idtype;
    }

    public String getFrom_avatar() {
        return from_avatar;
    }

    public void setFrom_avatar(String from_avatar) {
        this.from_avatar = from_avatar;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPostpage() {
        return postpage;
    }

    public void setPostpage(String postpage) {
        this.postpage = postpage;
    }

    public String getPostindex() {
        return postindex;
    }

    public void setPostindex(String postindex) {
        this.postindex = postindex;
    }
}
