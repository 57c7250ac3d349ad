/*
 * Describes one board with fid, name, icon, shortname and showshort strings, todayposts as text,
 * an int sortId and two view flags. It also holds three lists, and all three use
 * CommunitySubTypeBean as their element type. Because the type is shared, the list a value sits in
 * is the only thing that marks its role. Every member is a plain accessor.
 */
package com.selmeria.zaltadex.model.entity;

import java.util.List;

/**
 * A board of a forum group, with its related groups, thread types and sub-boards.
 */
public class CommunitySubBean {
    private String fid;
    private String name;
    private String icon;
    private String shortname;
    private String showshort;
    /**
     * A string; it must be parsed before it can be compared as a number.
     */
    private String todayposts;
    /**
     * An int that reads 0 until set; being primitive, it never reads null.
     */
    private int sortId;
    /**
     * Both flags start false. The setters differ in shape: setNew for isNew, but setIsSelect for
     * isSelect.
     */
    private boolean isNew;
    private boolean isSelect;
    /**
     * Each list is held by reference and may be null when never set.
     */
    private List<CommunitySubTypeBean> relatedgroupList;
    private List<CommunitySubTypeBean> subtypesList;
    private List<CommunitySubTypeBean> subforumList;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public String getShowshort() {
        return showshort;
    }

    public void setShowshort(String showshort) {
        this.showshort = showshort;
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

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public List<CommunitySubTypeBean> getRelatedgroupList() {
        return relatedgroupList;
    }

    public void setRelatedgroupList(List<CommunitySubTypeBean> relatedgroupList) {
        this.relatedgroupList = relatedgroupList;
    }

    public List<CommunitySubTypeBean> getSubtypesList() {
        return subtypesList;
    }

    public void setSubtypesList(List<CommunitySubTypeBean> subtypesList) {
        this.subtypesList = subtypesList;
    }

    public List<CommunitySubTypeBean> getSubforumList() {
        return subforumList;
    }

    public void setSubforumList(List<CommunitySubTypeBean> subforumList) {
        this.subforumList = subforumList;
    }
}
