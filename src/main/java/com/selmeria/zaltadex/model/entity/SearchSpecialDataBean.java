/*
 * Holds seven independent strings for one search entry: two ids, a search string, a banner with
 * its url, an icon and a name. Each field is read and written only through a plain getter and
 * setter, with no checking.
 */
package com.selmeria.zaltadex.model.entity;

public class SearchSpecialDataBean {
    /**
     * hid : 1
     * fid : 1
     * search_str : aaaa
     * search_banner : banner
     * search_banner_url : fjs://
     */

    private String hid;
    private String fid;
    /**
     * icon and name are absent from the sample above; like every field here they read null until
     * their setter is called.
     */
    private String icon;
    private String search_str;
    private String search_banner;
    private String search_banner_url;
    private String name;

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSearch_str() {
        return search_str;
    }

    public void setSearch_str(String search_str) {
        this.search_str = search_str;
    }

    public String getSearch_banner() {
        return search_banner;
    }

    public void setSearch_banner(String search_banner) {
        this.search_banner = search_banner;
    }

    public String getSearch_banner_url() {
        return search_banner_url;
    }

    public void setSearch_banner_url(String search_banner_url) {
        this.search_banner_url = search_banner_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
