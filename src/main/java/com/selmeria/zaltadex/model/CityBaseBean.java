/*
 * Describes one place entry with id, parent id, display name, pinyin, region type and coordinates,
 * plus two boolean flags, all held as plain mutable fields. Coordinates are strings and need
 * parsing for any numeric use, and both flags stay false until set.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;

public class CityBaseBean implements Serializable {
    private String id;
    private String pid;
    private String kindname;
    private String pinyin;
    /**
     * Both boolean fields default to false, and their accessors are named isLocation/setLocation
     * and isForeign/setForeign rather than using get.
     */
    private boolean isLocation;
    /**
     * RegionType, Latitude and Longitude begin with a capital letter. Their setters can therefore
     * assign without this., because the lower-case parameter names differ.
     */
    private String RegionType;
    private String Latitude;
    private String Longitude;
    private boolean isForeign;//是否是国际城市
    public boolean isForeign() {
        return isForeign;
    }

    public void setForeign(boolean foreign) {
        isForeign = foreign;
    }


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

    public boolean isLocation() {
        return isLocation;
    }

    public void setLocation(boolean location) {
        isLocation = location;
    }

    /**
     * The no-argument constructor leaves strings null and flags false; every value has to come
     * through setters.
     */
    public CityBaseBean(){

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
}
