/*
 * Holds one home-page tab as Serializable plain data: an id, a name, a short description, an order
 * value, icon and parent-name strings, and a diyname/diyurl pair. Every getter returns the stored
 * string unchanged, and every setter overwrites it without any check.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;

public class HomeTabBean implements Serializable {
    private String ctid;
    private String ctname;
    private String shortdesc;
    /**
     * displayorder is text, so ordering tabs by it as strings puts "10" before "9". Parse it first
     * when a numeric order is needed.
     */
    private String displayorder;
    private String diyname;
    private String diyurl;
    private String homeicon;
    private String homeparentname;

    public String getHomeparentname() {
        return homeparentname;
    }

    public void setHomeparentname(String homeparentname) {
        this.homeparentname = homeparentname;
    }

    public String getHomeicon() {
        return homeicon;
    }

    public void setHomeicon(String homeicon) {
        this.homeicon = homeicon;
    }

    public String getCtid() {
        return ctid;
    }

    public void setCtid(String ctid) {
        this.ctid = ctid;
    }

    public String getCtname() {
        return ctname;
    }

    public void setCtname(String ctname) {
        this.ctname = ctname;
    }

    public String getShortdesc() {
        return shortdesc;
    }

    public void setShortdesc(String shortdesc) {
        this.shortdesc = shortdesc;
    }

    public String getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }

    public String getDiyname() {
        return diyname;
    }

    public void setDiyname(String diyname) {
        this.diyname = diyname;
    }

    public String getDiyurl() {
        return diyurl;
    }

    public void setDiyurl(String diyurl) {
        this.diyurl = diyurl;
    }
}
