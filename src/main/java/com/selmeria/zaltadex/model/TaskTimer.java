/*
 * Pairs a time value with one of four kinds, set through chained bulid* calls that overwrite type
 * and return the same object; the is* methods then test which kind was set. A new TaskTimer has
 * type 0, which matches none of the four kinds, so every is* check returns false until a bulid*
 * call runs.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;

public class TaskTimer implements Serializable {

    private static final int TYPE_NEW_USER  = 1;
    private static final int TYPE_BLUE_CARD = 2;
    private static final int TYPE_OLD_USER  = 3;
    private static final int TYPE_GOOD_PRICE  = 4;
    /**
     * time is public, so it can be changed directly as well as through setTime.
     */
    public               int time;
    private              int type;

    public TaskTimer(int time) {
        this.time = time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }

    public boolean isNewUser() {
        return type == TYPE_NEW_USER;
    }

    public boolean isBlueCard() {
        return type == TYPE_BLUE_CARD;
    }

    public boolean isOldUser() {
        return type == TYPE_OLD_USER;
    }
    public boolean isGoodPrice(){
        return type == TYPE_GOOD_PRICE;
    }

    public TaskTimer bulidNewUser() {
        this.type = TYPE_NEW_USER;
        return this;
    }

    public TaskTimer bulidBlueCard() {
        this.type = TYPE_BLUE_CARD;
        return this;
    }

    public TaskTimer bulidOldUser() {
        this.type = TYPE_OLD_USER;
        return this;
    }

    public TaskTimer bulidGoodPrice() {
        this.type = TYPE_GOOD_PRICE;
        return this;
    }

}
