/*
 * Pairs a function id with an int icon resource and a text label. The constructor sets all three
 * at once, and the setters can change any of them afterwards.
 */
package com.selmeria.zaltadex.model;

/**
 * An entry of the "mine" function grid: its function id, icon and label.
 */
public class MineFunctionBean {

    private int id;
    /**
     * resId is a plain int and is not checked against anything here.
     */
    private int resId;
    private String text;

    public MineFunctionBean(int id, int resId, String text) {
        this.id = id;
        this.resId = resId;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
