/*
 * Carries one membership entry as five nullable strings behind plain accessors, with no
 * validation. It is Serializable without a serialVersionUID, so the serial version is derived from
 * the field set, and changing the fields makes earlier serialized copies unreadable.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;

/**
 * A membership programme; has is "1" when the user joined it.
 */
public class MemberShipItemBean implements Serializable {
    private String gid;
    private String group_name;
    private String membership_name;
    private String icon;
    /**
     * has is kept as raw text and never tested here; callers must handle null or unexpected values
     * themselves.
     */
    private String has;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getMembership_name() {
        return membership_name;
    }

    public void setMembership_name(String membership_name) {
        this.membership_name = membership_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getHas() {
        return has;
    }

    public void setHas(String has) {
        this.has = has;
    }
}
