/*
 * Holds two counts as strings without parsing them. A caller turning them into numbers must handle
 * null or non-numeric text itself.
 */
package com.selmeria.zaltadex.model;

/**
 * Counts of new private letters and new notices.
 */
public class NoticeBean {

    private String newpm;
    private String newprompt;

    public String getNewpm() {
        return newpm;
    }

    public void setNewpm(String newpm) {
        this.newpm = newpm;
    }

    public String getNewprompt() {
        return newprompt;
    }

    public void setNewprompt(String newprompt) {
        this.newprompt = newprompt;
    }
}
