/*
 * Pairs one continent name with the list of its country names. The list is stored by reference as
 * passed in, so later changes to that list show through getCountrys.
 */
package com.selmeria.zaltadex.model.entity;

import java.util.List;

/**
 * A continent with the names of its countries, built from the local city data.
 */
public class AreaBean {
    private String areaName;
    private List<String> countrys;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<String> getCountrys() {
        return countrys;
    }

    public void setCountrys(List<String> countrys) {
        this.countrys = countrys;
    }
}
