/*
 * Holds the values of one asset card as plain fields with a getter and setter for each. Nothing is
 * computed or checked, so every field stays null or 0 until its setter is called.
 */
package com.selmeria.zaltadex.model;

/**
 * One asset card of the "mine" page (type 2 flyer miles, whose expiring part is expire_feimi; 3
 * contribution; else prestige) with its progress bar values.
 */
public class MineAssetBean {

    /**
     * An unset card reads type 0. The class comment names only 2 and 3.
     */
    private int type;
    /**
     * num is held as text, not a number, so it is shown as received and any arithmetic on it needs
     * parsing first.
     */
    private String num;
    /**
     * max and pos both default to 0, and nothing here ties pos to the range 0 to max.
     */
    private int max;
    private int pos;
    private String desc;
    private String btnStr;
    /**
     * expire_feimi and is_remind_feimi keep their underscored names in the getters and setters.
     * is_remind_feimi is text, not a boolean, so a check must compare its exact string value.
     */
    private String expire_feimi;
    private String is_remind_feimi;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBtnStr() {
        return btnStr;
    }

    public void setBtnStr(String btnStr) {
        this.btnStr = btnStr;
    }

    public String getExpire_feimi() {
        return expire_feimi;
    }

    public void setExpire_feimi(String expire_feimi) {
        this.expire_feimi = expire_feimi;
    }

    public String getIs_remind_feimi() {
        return is_remind_feimi;
    }

    public void setIs_remind_feimi(String is_remind_feimi) {
        this.is_remind_feimi = is_remind_feimi;
    }
}
