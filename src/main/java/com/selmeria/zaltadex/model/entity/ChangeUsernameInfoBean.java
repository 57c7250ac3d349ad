/*
 * Carries the values used for a username change, all as strings: credits, credits type, rename
 * count, next credits and a list of credit amounts. No field is converted or validated here, so
 * callers must parse the numbers themselves, and each field is null until set.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;
import java.util.List;

public class ChangeUsernameInfoBean implements Serializable {

    /**
     * credits_nums : ["88","88"]
     * credits : 88
     * credits_type : 0
     * rename_count : 8
     * next_credits : 288
     */

    private String credits;
    private String credits_type;
    private String rename_count;
    private String next_credits;
    /**
     * Stored by reference and null until set.
     */
    private List<String> credits_nums;

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getCredits_type() {
        return credits_type;
    }

    public void setCredits_type(String credits_type) {
        this.credits_type = credits_type;
    }

    public String getRename_count() {
        return rename_count;
    }

    public void setRename_count(String rename_count) {
        this.rename_count = rename_count;
    }

    public String getNext_credits() {
        return next_credits;
    }

    public void setNext_credits(String next_credits) {
        this.next_credits = next_credits;
    }

    public List<String> getCredits_nums() {
        return credits_nums;
    }

    public void setCredits_nums(List<String> credits_nums) {
        this.credits_nums = credits_nums;
    }
}
