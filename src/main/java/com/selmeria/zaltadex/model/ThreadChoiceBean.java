/*
 * Holds three numbered slots of text, each slot being a ctidN, cimageN and ctimeN triple with its
 * own getter and setter. The slots are separate fields rather than a list, so nothing keeps a
 * slot's three values consistent, and an unset slot simply leaves its fields null.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;

/**
 * Each value is stored and returned as given. Code that loops over the slots must call each
 * numbered accessor, and a fourth slot would need three new fields and six methods.
 */
public class ThreadChoiceBean implements Serializable{
    private String ctid1;
    private String cimage1;
    private String ctime1;
    private String ctid2;
    private String cimage2;
    private String ctime2;
    private String ctid3;
    private String cimage3;
    private String ctime3;

    public String getCtid1() {
        return ctid1;
    }

    public void setCtid1(String ctid1) {
        this.ctid1 = ctid1;
    }

    public String getCimage1() {
        return cimage1;
    }

    public void setCimage1(String cimage1) {
        this.cimage1 = cimage1;
    }

    public String getCtime1() {
        return ctime1;
    }

    public void setCtime1(String ctime1) {
        this.ctime1 = ctime1;
    }

    public String getCtid2() {
        return ctid2;
    }

    public void setCtid2(String ctid2) {
        this.ctid2 = ctid2;
    }

    public String getCimage2() {
        return cimage2;
    }

    public void setCimage2(String cimage2) {
        this.cimage2 = cimage2;
    }

    public String getCtime2() {
        return ctime2;
    }

    public void setCtime2(String ctime2) {
        this.ctime2 = ctime2;
    }

    public String getCtid3() {
        return ctid3;
    }

    public void setCtid3(String ctid3) {
        this.ctid3 = ctid3;
    }

    public String getCimage3() {
        return cimage3;
    }

    public void setCimage3(String cimage3) {
        this.cimage3 = cimage3;
    }

    public String getCtime3() {
        return ctime3;
    }

    public void setCtime3(String ctime3) {
        this.ctime3 = ctime3;
    }
}
