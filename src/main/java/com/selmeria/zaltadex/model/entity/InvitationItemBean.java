/*
 * Holds one invitable user's id, name, image address and level, plus an invited flag.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * A user who can be invited to answer a thread; invit is set once invited.
 */
public class InvitationItemBean {
    private String uid;
    private String name;
    private String imageUrl;
    private String level;
    private boolean invit;

    /**
     * The only constructor takes the four display values. invit is not among them, so every new
     * item starts as not invited. With no no-argument constructor, code that builds the bean
     * without arguments cannot create it.
     */
    public InvitationItemBean(String uid, String name, String imageUrl, String level) {
        this.uid = uid;
        this.name = name;
        this.imageUrl = imageUrl;
        this.level = level;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public boolean isInvit() {
        return invit;
    }

    public void setInvit(boolean invit) {
        this.invit = invit;
    }
}
