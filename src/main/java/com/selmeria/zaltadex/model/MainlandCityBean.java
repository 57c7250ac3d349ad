/*
 * Holds one city entry as Serializable data: identity and naming strings, pinyin and sortLetters
 * text, coordinates, a location flag, and two lists of CityBaseBean named hot and history. The int
 * cityType tags the entry with one of three constants and starts as NORMAL. Nothing here derives
 * one field from another, so sortLetters, pinyin and cityType hold only what callers set.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;
import java.util.List;

public class MainlandCityBean implements Serializable {
    /**
     * These are distinct int tags for cityType. setCityType accepts any int, so nothing prevents a
     * value outside these three.
     */
    public static final int NORMAL = 1001;
    public static final int HOT = 1002;
    public static final int HISTORY = 1003;

    private String id;
    private String international;
    private String pid;
    private String kindname;
    private String Countryname;
    private String RegionType;
    private String pinyin;
    private String sortLetters;
    private String topname;
    private List<CityBaseBean> hot;
    private List<CityBaseBean> history;
    /**
     * Because the field is prefixed with is, the accessors are isLocation() and setLocation().
     * Bean-style introspection therefore sees a property named location, not isLocation.
     */
    private boolean isLocation;
    private String cityName;
    private String cityCode;
    /**
     * Starts as NORMAL (1001), so an entry that is never passed to setCityType still reads as
     * normal.
     */
    private int cityType = NORMAL;

    /**
     * Latitude and Longitude are kept as text, with no parsing or range check.
     */
    private String Latitude;

    private String Longitude;

    public String getLatitude() {
        return Latitude;
    }

    /**
     * The parameter is the lower-case latitude, so the plain assignment reaches the capitalised
     * field without this. A parameter named Latitude would shadow the field and assign to itself.
     */
    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getTopname() {
        return topname;
    }

    public void setTopname(String topname) {
        this.topname = topname;
    }

    public String getCountryname() {
        return Countryname;
    }

    public void setCountryname(String countryname) {
        Countryname = countryname;
    }

    public String getInternational() {
        return international;
    }

    public void setInternational(String international) {
        this.international = international;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getKindname() {
        return kindname;
    }

    public void setKindname(String kindname) {
        this.kindname = kindname;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getRegionType() {
        return RegionType;
    }

    public void setRegionType(String regionType) {
        RegionType = regionType;
    }

    public List<CityBaseBean> getHot() {
        return hot;
    }

    public void setHot(List<CityBaseBean> hot) {
        this.hot = hot;
    }

    public List<CityBaseBean> getHistory() {
        return history;
    }

    public void setHistory(List<CityBaseBean> history) {
        this.history = history;
    }

    public boolean isLocation() {
        return isLocation;
    }

    public void setLocation(boolean location) {
        isLocation = location;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getCityType() {
        return cityType;
    }

    public void setCityType(int cityType) {
        this.cityType = cityType;
    }
}
