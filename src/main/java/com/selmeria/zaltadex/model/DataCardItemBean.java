/*
 * Holds one card's display data. icon, title, id and itemtype are given through the only
 * constructor. cardSize, count and score are set afterwards and start at 0, 0 and null.
 */
package com.selmeria.zaltadex.model;

/**
 * One card of the hotel membership / credit card strips of the newcomer page.
 */
public class DataCardItemBean {

    private String icon;
    private String title;
    private String id;
    private String itemtype;
    /**
     * cardSize and count are ints that stay 0 until their setters are called.
     */
    private int cardSize;
    private int count;
    /**
     * Unlike count, score is a string.
     */
    private String score;

    /**
     * Only these four fields are set here; the rest keep the Java defaults.
     */
    public DataCardItemBean(String icon, String title, String id, String itemtype) {
        this.icon = icon;
        this.title = title;
        this.id = id;
        this.itemtype = itemtype;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemtype() {
        return itemtype;
    }

    public void setItemtype(String itemtype) {
        this.itemtype = itemtype;
    }

    public int getCardSize() {
        return cardSize;
    }

    public void setCardSize(int cardSize) {
        this.cardSize = cardSize;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
