/*
 * Holds one pickable user: uid, display name, image, level and fromname strings, a sortLetters
 * key, and two flags, check and gpt. It implements Serializable and has only String and boolean
 * fields, so the whole object serialises without extra handling.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;

/**
 * A user offered in the @-user picker.
 */
public class AtSelectBean implements Serializable {
    private String uid;
    private String name;
    private String imageUrl;
    private String level;
    private String fromname;
    /**
     * Stored as set; nothing here derives it from name, so any code that groups by it must fill it
     * first.
     */
    private String sortLetters;
    private boolean check;
    /**
     * Both flags are primitives and read false until set.
     */
    private boolean gpt;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getFromname() {
        return fromname;
    }

    public void setFromname(String fromname) {
        this.fromname = fromname;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isGpt() {
        return gpt;
    }

    public void setGpt(boolean gpt) {
        this.gpt = gpt;
    }
}
