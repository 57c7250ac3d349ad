/*
 * Holds six String properties, each with a plain getter and setter and no checks or logic, and can
 * go through Java serialization because the class implements Serializable.
 */
package com.selmeria.zaltadex.model.hotel;

import java.io.Serializable;

public class HotelBrandThemeBean implements Serializable {

    private String id;
    private String ztname;
    private String shortname;
    /**
     * Kept as text, so sorting on this field compares characters: "10" sorts before "9" unless the
     * value is parsed to a number first.
     */
    private String displayorder;
    private String coversimage;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZtname() {
        return ztname;
    }

    public void setZtname(String ztname) {
        this.ztname = ztname;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public String getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }

    public String getCoversimage() {
        return coversimage;
    }

    public void setCoversimage(String coversimage) {
        this.coversimage = coversimage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
