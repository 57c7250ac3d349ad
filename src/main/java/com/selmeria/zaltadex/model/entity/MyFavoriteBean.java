/*
 * Stores one followed entry as eleven string fields plus an int sortId, all behind plain accessors
 * with no logic. It is Serializable without a serialVersionUID, so adding, removing or retyping a
 * field breaks reading of earlier serialized copies.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;

/**
 * A board the user follows (favourite), cached as JSON on the device.
 */
public class MyFavoriteBean implements Serializable {
    /**
     * id, favid and uid are three separate string identifiers; nothing here links them or checks
     * that they are set.
     */
    private String id;
    private String favid;
    private String uid;
    private String idtype;
    private String title;
    private String shortname;
    private String avatar;
    private String fup;
    /**
     * posts, threads and todayposts are counts held as text, so sorting or adding them needs
     * parsing, and a missing value stays null rather than 0.
     */
    private String posts;
    private String threads;
    private String todayposts;
    /**
     * sortId is a primitive, so it reads 0 until set, and every unset entry ties at 0 when
     * ordering by it.
     */
    private int sortId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFavid() {
        return favid;
    }

    public void setFavid(String favid) {
        this.favid = favid;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFup() {
        return fup;
    }

    public void setFup(String fup) {
        this.fup = fup;
    }

    public String getPosts() {
        return posts;
    }

    public void setPosts(String posts) {
        this.posts = posts;
    }

    public String getThreads() {
        return threads;
    }

    public void setThreads(String threads) {
        this.threads = threads;
    }

    public String getTodayposts() {
        return todayposts;
    }

    public void setTodayposts(String todayposts) {
        this.todayposts = todayposts;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }
}
