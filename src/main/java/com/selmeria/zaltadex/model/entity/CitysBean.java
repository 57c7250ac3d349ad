/*
 * Holds one row of the city table: id, cid, mark and the city name, with plain accessors and no
 * checks. The ints default to 0, so a bean whose mark was never set reads as a province.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * A province (mark 0) or city (mark 1, cid its province) of the older version's city table.
 */
public class CitysBean {
    private int id;
    private int cid;
    private int mark;
    private String city;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
