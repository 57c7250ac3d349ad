/*
 * Holds a group name and its medal list; serializing it succeeds only if the list and each
 * MyMedalsSubBean in it are serializable too.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A group of medals.
 */
public class MedalsBean implements Serializable {
    private String name;
    private List<MyMedalsSubBean> medals;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MyMedalsSubBean> getMedals() {
        return medals;
    }

    public void setMedals(List<MyMedalsSubBean> medals) {
        this.medals = medals;
    }
}
