/*
 * Holds one deal's int id, its subject, user and time_stamp, the preferential_remain_time text and
 * an int tip, each through a plain getter and setter.
 */
package com.selmeria.zaltadex.entity;

/**
 * A deal of the older deals list; kept in its DbUtils table (id is the deal id).
 */
public class PreferentialBean {
    /**
     * An int, so an unset id reads 0.
     */
    private int id;
    private String subject;
    private String user;
    /**
     * time_stamp and preferential_remain_time are Strings. Nothing here parses them or recomputes
     * one from the other, so a stored remain time does not change as time passes.
     */
    private String time_stamp;
    private String preferential_remain_time;
    /**
     * An int beside the String preferential_remain_time. The two are set separately, and no rule
     * here keeps them in agreement.
     */
    private int preferential_remain_time_tip;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public String getPreferential_remain_time() {
        return preferential_remain_time;
    }

    public void setPreferential_remain_time(String preferential_remain_time) {
        this.preferential_remain_time = preferential_remain_time;
    }

    public int getPreferential_remain_time_tip() {
        return preferential_remain_time_tip;
    }

    public void setPreferential_remain_time_tip(int preferential_remain_time_tip) {
        this.preferential_remain_time_tip = preferential_remain_time_tip;
    }
}
