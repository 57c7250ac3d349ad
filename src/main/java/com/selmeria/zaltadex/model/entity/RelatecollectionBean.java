/*
 * Carries one collection link of a thread as ctid, name and permission strings; being Serializable
 * lets it travel inside a serialized ThreadDetailsBean.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;

/**
 * A topic (collection) a thread belongs to; permission "2" marks a prize-essay topic.
 */
public class RelatecollectionBean implements Serializable {
    private String ctid;
    private String name;
    /**
     * Compare the permission text with equals; a null permission matches no value.
     */
    private String permission;

    public String getCtid() {
        return ctid;
    }

    public void setCtid(String ctid) {
        this.ctid = ctid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }
}
