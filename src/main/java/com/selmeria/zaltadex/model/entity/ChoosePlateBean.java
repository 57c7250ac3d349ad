/*
 * Records a board choice as three parallel fid and name pairs plus an optional typeid. The
 * seven-argument constructor delegates to the six-argument one and then sets typeid, so both fill
 * the pairs the same way. The no-argument constructor leaves every field null for the setters to
 * fill. The class implements Serializable and has only String fields, so a choice serialises as
 * one object.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;

/**
 * The board chosen for a new thread: up to three levels of fid and name, plus the thread type.
 */
public class ChoosePlateBean implements Serializable {
    private String fid1;
    private String fid2;
    private String fid3;
    private String name1;
    private String name2;
    private String name3;
    private String typeid;

    public ChoosePlateBean() {
    }

    /**
     * Leaves typeid null. Nothing checks that each fidN agrees with its nameN, so callers must
     * pass them in matching order.
     */
    public ChoosePlateBean(String fid1, String fid2, String fid3, String name1, String name2, String name3) {
        this.fid1 = fid1;
        this.fid2 = fid2;
        this.fid3 = fid3;
        this.name1 = name1;
        this.name2 = name2;
        this.name3 = name3;
    }

    public ChoosePlateBean(String fid1, String fid2, String fid3, String name1, String name2, String name3,
                           String typeid) {
        // Delegating keeps the six assignments in one place; typeid is set only after them.
        this(fid1, fid2, fid3, name1, name2, name3);
        this.typeid = typeid;
    }

    public String getFid1() {
        return fid1;
    }

    public void setFid1(String fid1) {
        this.fid1 = fid1;
    }

    public String getFid2() {
        return fid2;
    }

    public void setFid2(String fid2) {
        this.fid2 = fid2;
    }

    public String getFid3() {
        return fid3;
    }

    public void setFid3(String fid3) {
        this.fid3 = fid3;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getName3() {
        return name3;
    }

    public void setName3(String name3) {
        this.name3 = name3;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }
}
