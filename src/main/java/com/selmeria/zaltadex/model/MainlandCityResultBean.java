/*
 * Holds one city record as Serializable text fields: ids, names, RegionType, pinyin, coordinates,
 * topname, a long region name and an ishot string. Its fields overlap MainlandCityBean, but it has
 * no hot or history lists and no int cityType, and nothing here converts between the two classes.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;

public class MainlandCityResultBean implements Serializable {
    private String id;
    private String international;
    private String pid;
    private String kindname;
    private String Countryname;
    private String RegionType;
    /**
     * ishot is text, not a boolean, and nothing here maps it to MainlandCityBean.HOT or to any
     * other tag.
     */
    private String ishot;
    private String pinyin;
    private String RegionNameLong_zh_CN;

    /**
     * The coordinates are kept as text with no numeric check.
     */
    private String Latitude;

    private String Longitude;

    public String getLatitude() {
        return Latitude;
    }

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

    /**
     * topname is declared after its accessors; field order in Java has no effect on getTopname or
     * setTopname.
     */
    private String topname;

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

    public String getRegionNameLong_zh_CN() {
        return RegionNameLong_zh_CN;
    }

    /**
     * Assigns without this because the parameter name starts lower-case and so does not shadow the
     * RegionNameLong_zh_CN field.
     */
    public void setRegionNameLong_zh_CN(String regionNameLong_zh_CN) {
        RegionNameLong_zh_CN = regionNameLong_zh_CN;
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

    public String getIshot() {
        return ishot;
    }

    public void setIshot(String ishot) {
        this.ishot = ishot;
    }
}
