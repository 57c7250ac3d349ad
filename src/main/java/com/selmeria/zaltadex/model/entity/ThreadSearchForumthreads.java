/*
 * Holds one board hit, an fid and fname pair, as plain text with no checks; it can go through Java
 * serialization because it implements Serializable.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;

/**
 * A board found by the thread search.
 */
public class ThreadSearchForumthreads implements Serializable {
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
