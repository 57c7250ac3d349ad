/*
 * Holds the single success string of a card-receive answer, set and read only through its plain
 * accessors.
 */
package com.selmeria.zaltadex.model;

/**
 * Answer to receiving a card: a non-empty success means it was received.
 */
public class ReceiveCardBean {

    private String success;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
