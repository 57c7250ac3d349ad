package com.selmeria.zaltadex.model.entity;

/**
 * A board found by the thread search.
 */
public class ThreadSearchForumthreads {
    private String fid;
    private String fname;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }
}
