/*
 * Exposes a single tid read-only; the class declares no setter or constructor for it.
 */
package com.selmeria.zaltadex.model.entity;

public class SendThreadResultBean {

    public String getTid() {
        return tid;
    }

    private String tid;
}
