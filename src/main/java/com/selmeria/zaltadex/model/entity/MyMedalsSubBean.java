/*
 * Describes one medal entry as nine string fields with plain accessors and no logic. Being
 * Serializable with no serialVersionUID, its stream form follows the field set, so field changes
 * break earlier serialized copies.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;

/**
 * A medal and the user's progress towards it.
 */
public class MyMedalsSubBean implements Serializable {
    private String medalid;
    private String name;
    private String image;
    private String groupid;
    /**
     * appaction is kept as opaque text; nothing here interprets it.
     */
    private String appaction;
    /**
     * medalcount, myprogress and num are held as strings, so any arithmetic on them needs parsing.
     * Integer.parseInt throws NumberFormatException on null or empty text, so callers must guard
     * against missing values.
     */
    private String medalcount;
    private String myprogress;
    private String num;
    private String rewardgroup;

    public String getMedalid() {
        return medalid;
    }

    public void setMedalid(String medalid) {
        this.medalid = medalid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getAppaction() {
        return appaction;
    }

    public void setAppaction(String appaction) {
        this.appaction = appaction;
    }

    public String getMedalcount() {
        return medalcount;
    }

    public void setMedalcount(String medalcount) {
        this.medalcount = medalcount;
    }

    public String getMyprogress() {
        return myprogress;
    }

    public void setMyprogress(String myprogress) {
        this.myprogress = myprogress;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getRewardgroup() {
        return rewardgroup;
    }

    public void setRewardgroup(String rewardgroup) {
        this.rewardgroup = rewardgroup;
    }
}
