/*
 * Describes one row of a check-in city list: an id, a city name, check-in and hotel counts as
 * strings, a country name, and two flags. The three-argument constructor fills only the name and
 * counts, leaving id and countryname null, isCity false and isMainland true.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;

public class PunchCityItemBean implements Serializable {

    private String id;

    public boolean isCity() {
        return isCity;
    }

    public void setCity(boolean city) {
        isCity = city;
    }

    private boolean isCity;//是否是一级菜单 true是城市
    private String cityName;//城市名字
    private String punchNum;//打卡次数
    private String hotelNum;//酒店数量
    private String countryname;
    /**
     * Defaults to true, so an item reads as mainland until setMainland(false) is called, whichever
     * constructor built it.
     */
    private boolean isMainland = true;//是否是大陆 默认是大陆

    public boolean isMainland() {
        return isMainland;
    }

    public void setMainland(boolean mainland) {
        isMainland = mainland;
    }

    /**
     * Lets the bean be created empty and filled through setters, alongside the three-argument
     * constructor.
     */
    public PunchCityItemBean() {
    }

    public PunchCityItemBean(String cityName, String punchNum, String hotelNum) {
        this.cityName = cityName;
        this.punchNum = punchNum;
        this.hotelNum = hotelNum;
    }

    public String getCountryname() {
        return countryname;
    }

    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPunchNum() {
        return punchNum;
    }

    public void setPunchNum(String punchNum) {
        this.punchNum = punchNum;
    }

    public String getHotelNum() {
        return hotelNum;
    }

    public void setHotelNum(String hotelNum) {
        this.hotelNum = hotelNum;
    }
}
