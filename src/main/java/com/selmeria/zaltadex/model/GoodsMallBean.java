/*
 * Holds only the mall title; it is null until the setter stores it unchanged.
 */
package com.selmeria.zaltadex.model;

/**
 * A mall name offered when posting a deal.
 */
public class GoodsMallBean {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
