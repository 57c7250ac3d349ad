/*
 * Pairs a country name with its list of CityBaseBean entries. The accessors store and return the
 * list itself, so callers share it, and citys stays null until set.
 */
package com.selmeria.zaltadex.model.entity;

import com.selmeria.zaltadex.model.CityBaseBean;

import java.util.List;

/**
 * A country outside the mainland with its cities, built from the local city data.
 */
public class NonContinentalCityBean {
    private String countryname;
    private List<CityBaseBean> citys;

    public String getCountryname() {
        return countryname;
    }

    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }

    public List<CityBaseBean> getCitys() {
        return citys;
    }

    public void setCitys(List<CityBaseBean> citys) {
        this.citys = citys;
    }
}
