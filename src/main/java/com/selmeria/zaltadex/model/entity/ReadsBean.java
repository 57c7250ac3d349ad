/*
 * Carries one read-history entry with ids, the subject, forum name, a date line and a professional
 * field, all as strings; IDTYPE_TID names one idtype value as a constant.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * A thread or article the user read (tid holds the aid for articles).
 */
public class ReadsBean {
    private String tid;
    private String fid;
    private String uid;
    /**
     * Compare with IDTYPE_TID.equals(idtype) rather than ==, so a null idtype yields false instead
     * of an exception and equal text from elsewhere still matches.
     */
    private String idtype;
    private String subject;
    private String fname;
    private String dbdateline;
    private String professional;

    /**
     * The only idtype constant here; any other idtype text is left to the caller to interpret.
     */
    public static final String IDTYPE_TID = "tid";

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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getDbdateline() {
        return dbdateline;
    }

    public void setDbdateline(String dbdateline) {
        this.dbdateline = dbdateline;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }
}
