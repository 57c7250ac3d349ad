/*
 * Carries a single message id as a string, null until setId is called.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * A system message of the message centre.
 */
public class SystemMessageBean {

    /** the message id (pmid) */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
