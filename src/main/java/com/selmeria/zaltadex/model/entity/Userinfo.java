/*
 * Holds another user's profile fields with getters and setters. The int id is separate from the
 * string uid, and nothing here keeps the two in step. Every other value, gender and the friend and
 * token flags included, is a string left null when never set, so callers compare by value with
 * null in mind.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * Another user's profile; the older version keeps these in its DbUtils table (id is its key).
 */
public class Userinfo {
    /**
     * Stays 0 on a freshly built object until setId is called.
     */
    private int id;
    private String uid;
    private String username;
    private String face;
    private String gender;
    private String groupname;
    private String has_sm;
    /**
     * hastoken and isfriend are strings, not booleans. Compare them with equals against the
     * expected literal, which yields false for null rather than throwing.
     */
    private String hastoken;
    private String isfriend;
    private String interest;
    private String occupation;
    private String field7;
    /**
     * Province and city are stored separately. No joining or formatting happens here.
     */
    private String resideprovince;
    private String residecity;
    private String sightml;
    private String user_flower;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getHas_sm() {
        return has_sm;
    }

    public void setHas_sm(String has_sm) {
        this.has_sm = has_sm;
    }

    public String getHastoken() {
        return hastoken;
    }

    public void setHastoken(String hastoken) {
        this.hastoken = hastoken;
    }

    public String getIsfriend() {
        return isfriend;
    }

    public void setIsfriend(String isfriend) {
        this.isfriend = isfriend;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getField7() {
        return field7;
    }

    public void setField7(String field7) {
        this.field7 = field7;
    }

    public String getResideprovince() {
        return resideprovince;
    }

    public void setResideprovince(String resideprovince) {
        this.resideprovince = resideprovince;
    }

    public String getResidecity() {
        return residecity;
    }

    public void setResidecity(String residecity) {
        this.residecity = residecity;
    }

    public String getSightml() {
        return sightml;
    }

    public void setSightml(String sightml) {
        this.sightml = sightml;
    }

    public String getUser_flower() {
        return user_flower;
    }

    public void setUser_flower(String user_flower) {
        this.user_flower = user_flower;
    }
}
