/*
 * Describes one posting option with six strings: type, text, des, tipsurl, icon and smallIcon. It
 * is built whole through its constructor and can be changed afterwards through its setters.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * A kind of post offered on the posting tab (type picks the editor).
 */
public class TabPlateTypeBean {
    private String type;
    private String text;
    private String des;
    private String tipsurl;
    private String icon;
    /**
     * smallIcon and icon are kept apart; neither falls back to the other when null.
     */
    private String smallIcon;

    /**
     * The only constructor, so there is no no-arg form; all six arguments are Strings, so swapping
     * two of them still compiles and only shows up on screen.
     */
    public TabPlateTypeBean(String type, String text, String des, String tipsurl, String icon, String smallIcon) {
        this.type = type;
        this.text = text;
        this.des = des;
        this.tipsurl = tipsurl;
        this.icon = icon;
        this.smallIcon = smallIcon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getTipsurl() {
        return tipsurl;
    }

    public void setTipsurl(String tipsurl) {
        this.tipsurl = tipsurl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }
}
