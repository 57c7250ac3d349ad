/*
 * Plain holder of a board's fields. toString builds a one-line summary and toLog passes that
 * summary to the app's Log class; getters and setters store and return values unchanged. No
 * serialVersionUID is declared, so adding or removing a field changes the computed one, and copies
 * serialized before the change can no longer be read back.
 */
package com.selmeria.zaltadex.entity;

import com.selmeria.zaltadex.utils.Log;

import java.io.Serializable;

/**
 * A board of the older version; kept in its DbUtils table per user (uid) with the user's
 * subscription status and position.
 */
public class ForumSubModuleBean implements Serializable {
    /**
     * id is the only field that toString leaves out of its summary.
     */
    private int id;
    private int fid;
    private int k_fid;
    private String name;
    /**
     * uid is a String while the other keys are ints. The int fields read 0 when never set, and uid
     * reads null.
     */
    private String uid;
    private int status;
    private int position;
    private int todayposts;

    /**
     * Builds the text by string concatenation, so a null name or uid prints as the word null
     * instead of failing; for example, fid 3 with name unset gives "ForumSubModuleBean [fid=3,
     * k_fid=0, name=null, ...".
     */
    @Override
    public String toString() {
        return "ForumSubModuleBean [fid=" + fid + ", k_fid=" + k_fid + ", name=" + name
                + ", uid=" + uid + ", status=" + status + ", position=" + position
                + ", todayposts=" + todayposts + "]";
    }

    /**
     * Writes toString() at error level under the FLogcat tag, like GetNumBean.toLog().
     */
    public void toLog() {
        Log.e("FLogcat", toString());
    }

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

    public int getK_fid() {
        return k_fid;
    }

    public void setK_fid(int k_fid) {
        this.k_fid = k_fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTodayposts() {
        return todayposts;
    }

    public void setTodayposts(int todayposts) {
        this.todayposts = todayposts;
    }
}
