/*
 * Wraps one string field that stays null until set, so comparing it needs a null-safe equals.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * Result of activating a card: success is "1" when the card was activated.
 */
public class ActivateCardBean {
    private String success;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
