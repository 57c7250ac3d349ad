/*
 * Carries one user hit from a search: uid, name, face, gender, group id, extgroupvip, group name
 * and mutual, all strings stored and returned unchanged.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * A user found by the search; mutual is the follow state ("-1" or "1" when followed).
 */
public class SearchUserBean {
    private String uid;
    private String username;
    private String face;
    /**
     * Gender is text with no values defined here.
     */
    private String gender;
    /**
     * groupid and groupname are set separately; the bean does not tie one to the other.
     */
    private String groupid;
    private String extgroupvip;
    private String groupname;
    /**
     * Nothing here updates mutual on its own; after a follow or unfollow, a caller must call
     * setMutual for the bean to reflect it.
     */
    private String mutual;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getExtgroupvip() {
        return extgroupvip;
    }

    public void setExtgroupvip(String extgroupvip) {
        this.extgroupvip = extgroupvip;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getMutual() {
        return mutual;
    }

    public void setMutual(String mutual) {
        this.mutual = mutual;
    }
}
