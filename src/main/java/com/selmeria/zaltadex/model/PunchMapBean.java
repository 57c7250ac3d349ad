/*
 * Holds one map entry as nine strings with no parsing or checks. The same type serves both city
 * entries and hotel entries, so fields a given entry does not use stay null.
 */
package com.selmeria.zaltadex.model;

/**
 * A city (or a hotel) on the punch-in map with its counts.
 */
public class PunchMapBean {

    private String cityid;
    private String cityname;
    private String countryname;
    /**
     * international is a string, not a boolean, so a test on it must compare exact text.
     */
    private String international;
    /**
     * hid and hotelname sit alongside cityid and cityname, and nothing here stops both sets from
     * being filled at once.
     */
    private String hid;
    private String hotelname;
    /**
     * num, hotelnum and attachnum are counts kept as text. Parse them before adding or ordering,
     * because as strings "9" sorts after "10".
     */
    private String num;
    private String hotelnum;
    private String attachnum;

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getCountryname() {
        return countryname;
    }

    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }

    public String getInternational() {
        return international;
    }

    public void setInternational(String international) {
        this.international = international;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getHotelname() {
        return hotelname;
    }

    public void setHotelname(String hotelname) {
        this.hotelname = hotelname;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getHotelnum() {
        return hotelnum;
    }

    public void setHotelnum(String hotelnum) {
        this.hotelnum = hotelnum;
    }

    public String getAttachnum() {
        return attachnum;
    }

    public void setAttachnum(String attachnum) {
        this.attachnum = attachnum;
    }
}
