/*
 * Groups NonContinentalCityBean entries under a name, forming the upper level of a two-level tree
 * from names to cities. The list is held by reference and is null until set.
 */
package com.selmeria.zaltadex.model.entity;

import java.util.List;

/**
 * A continent of the city picker with its countries.
 */
public class NonContinentalMenuBean {
    private String name;
    private List<NonContinentalCityBean> nonContinentalCityBean;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<NonContinentalCityBean> getNonContinentalCityBean() {
        return nonContinentalCityBean;
    }

    public void setNonContinentalCityBean(List<NonContinentalCityBean> nonContinentalCityBean) {
        this.nonContinentalCityBean = nonContinentalCityBean;
    }
}
