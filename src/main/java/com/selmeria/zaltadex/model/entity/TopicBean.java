/*
 * Carries a topic's id, name, type and permission codes, its descriptions, picture name, start and
 * end dates, and user and view counts, all as strings exactly as set. Behaviour elsewhere hangs on
 * string codes, so they are compared by value. The class is Serializable, so a topic can be
 * written whole with Java serialization.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;

/**
 * A topic (collection) and its prize-essay details; permission "2" marks a prize essay, type
 * "fid" a board.
 */
public class TopicBean implements Serializable {
    private String ctid;
    private String name;
    /**
     * Compare with "fid".equals(type) rather than type.equals("fid"), so a null type reads as not
     * a board instead of throwing.
     */
    private String type;
    /**
     * "2".equals(permission) gives true only for that exact string. It gives false for null, "02"
     * or " 2".
     */
    private String permission;
    private String desc;
    private String editordesc;
    private String postdesc;
    private String picname;
    /**
     * Dates and counts stay as received strings. No format or ordering is checked here, so
     * parsing, range checks and null handling fall to the caller.
     */
    private String startdate;
    private String enddate;
    private String users;
    private String views;

    public String getCtid() {
        return ctid;
    }

    public void setCtid(String ctid) {
        this.ctid = ctid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEditordesc() {
        return editordesc;
    }

    public void setEditordesc(String editordesc) {
        this.editordesc = editordesc;
    }

    public String getPostdesc() {
        return postdesc;
    }

    public void setPostdesc(String postdesc) {
        this.postdesc = postdesc;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }
}
