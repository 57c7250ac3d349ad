/*
 * Holds one city result that its seven-argument constructor builds in full; the setters change
 * single values afterwards.
 */
package com.selmeria.zaltadex.model;

/**
 * A city found by the city search.
 */
public class SearchCityItem {

    private String id;
    private String city;
    private String pinyin;
    private String country;
    /**
     * Coordinates are kept as strings, so any distance or map use must parse them, and a malformed
     * value only fails at that point.
     */
    private String latitude;
    private String longitude;
    private boolean foreign;

    /**
     * Arguments go in the order id, city, pinyin, country, latitude, longitude, foreign; the six
     * strings share one type, so swapping latitude and longitude still compiles and goes
     * unnoticed.
     */
    public SearchCityItem(String id, String city, String pinyin, String country, String latitude, String longitude, boolean foreign) {
        this.id = id;
        this.city = city;
        this.pinyin = pinyin;
        this.country = country;
        this.latitude = latitude;
        this.longitude = longitude;
        this.foreign = foreign;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public boolean isForeign() {
        return foreign;
    }

    public void setForeign(boolean foreign) {
        this.foreign = foreign;
    }
}
