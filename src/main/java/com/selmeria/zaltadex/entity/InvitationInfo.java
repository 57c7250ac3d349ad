/*
 * Holds one thread row: the int keys id, fid, tid and typeId, text fields for subject, author,
 * authorid, face and lastpost, and int counters. All accessors store and return values unchanged.
 */
package com.selmeria.zaltadex.entity;

/**
 * A thread of a board list in the older version; kept in its DbUtils table by fid.
 */
public class InvitationInfo {
    /**
     * id and tid are separate fields, and nothing here ties one to the other.
     */
    private int id;
    /**
     * An unset fid reads 0, so rows built without setFid all share fid 0 when grouped by it.
     */
    private int fid;
    private int tid;
    private int typeId;
    private String subject;
    private String author;
    private String authorid;
    private String face;
    /**
     * lastpost is a String; nothing here parses it as a time.
     */
    private String lastpost;
    private int replies;
    /**
     * digest, heatlevel and displayorder are plain ints with no range check, so any value,
     * including a negative one, is stored.
     */
    private int digest;
    private int heatlevel;
    private int displayorder;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getLastpost() {
        return lastpost;
    }

    public void setLastpost(String lastpost) {
        this.lastpost = lastpost;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public int getDigest() {
        return digest;
    }

    public void setDigest(int digest) {
        this.digest = digest;
    }

    public int getHeatlevel() {
        return heatlevel;
    }

    public void setHeatlevel(int heatlevel) {
        this.heatlevel = heatlevel;
    }

    public int getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(int displayorder) {
        this.displayorder = displayorder;
    }
}
