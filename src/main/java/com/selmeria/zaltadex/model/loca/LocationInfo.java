/*
 * Holds one place as three strings, title, locaName and cityName, each null until set. No
 * formatting or joining happens here.
 */
package com.selmeria.zaltadex.model.loca;

/**
 * A place found near the user: its title, street and city.
 */
public class LocationInfo {

    private String title;
    private String locaName;
    private String cityName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocaName() {
        return locaName;
    }

    public void setLocaName(String locaName) {
        this.locaName = locaName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
