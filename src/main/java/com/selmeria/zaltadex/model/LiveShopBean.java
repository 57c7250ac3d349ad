/*
 * Holds one card pushed in a live room. The action is a string that decides how the card is shown.
 * The card also has a position index, a name and subject, a cover and a first picture, two prices,
 * a pushed picture, and a card name and photo url. Every field is stored and returned unchanged.
 * The action is compared as text, for example "8" rather than 8.
 */
package com.selmeria.zaltadex.model;

/**
 * A card pushed in a live room: action 8 a credit card, 7 and 9 threads, otherwise goods (6 uses
 * the shop layout); index is its number in the list.
 */
public class LiveShopBean {

    private String action;
    /**
     * The position number is a plain int, so it reads 0 until set and an unset card cannot be told
     * apart from the first one.
     */
    private int index;
    private String name;
    private String subject;
    private String cover;
    private String pic1;
    /**
     * Both prices are kept as strings; callers decide which one to show and how to format it.
     */
    private String price1;
    private String price2;
    private String pushedaid_pic;
    private String cardNameFull;
    private String cardPhotoUrl;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPrice1() {
        return price1;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public String getPrice2() {
        return price2;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public String getPushedaid_pic() {
        return pushedaid_pic;
    }

    public void setPushedaid_pic(String pushedaid_pic) {
        this.pushedaid_pic = pushedaid_pic;
    }

    public String getCardNameFull() {
        return cardNameFull;
    }

    public void setCardNameFull(String cardNameFull) {
        this.cardNameFull = cardNameFull;
    }

    public String getCardPhotoUrl() {
        return cardPhotoUrl;
    }

    public void setCardPhotoUrl(String cardPhotoUrl) {
        this.cardPhotoUrl = cardPhotoUrl;
    }
}
