/*
 * Holds the generic data part of an answer plus four optional strings, all plain fields read and
 * written through accessors.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;

/**
 * Variables part of a ResultBaseBean: the typed data plus the success flag and reward some answers
 * carry.
 */
public class VariablesBean<T> implements Serializable {

    /**
     * The bean serializes only if the runtime value of data is serializable too; otherwise writing
     * it throws NotSerializableException.
     */
    private T data;
    /**
     * A string rather than a boolean, so callers compare its text, and it is null when absent.
     */
    private String success;
    private String rewardcredit;
    private String oversea;
    private String login_website;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getRewardcredit() {
        return rewardcredit;
    }

    public void setRewardcredit(String rewardcredit) {
        this.rewardcredit = rewardcredit;
    }

    public String getOversea() {
        return oversea;
    }

    public void setOversea(String oversea) {
        this.oversea = oversea;
    }

    public String getLogin_website() {
        return login_website;
    }

    public void setLogin_website(String login_website) {
        this.login_website = login_website;
    }
}
