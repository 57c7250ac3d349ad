/*
 * Holds an int position and a String ret_msg with plain accessors.
 */
package com.selmeria.zaltadex.entity;

/**
 * Notes a request carries to its callback: which action it was (position) and the message.
 */
public class TakeNotesBean {
    /**
     * Defaults to 0, so an unset position reads the same as an explicit 0.
     */
    private int position;
    private String ret_msg;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }
}
