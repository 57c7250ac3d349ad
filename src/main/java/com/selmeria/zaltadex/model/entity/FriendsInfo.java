/*
 * Maps one friend to a row of friends_info through xUtils annotations, with id, fuid, username and
 * face columns.
 */
package com.selmeria.zaltadex.model.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A friend of the user, stored on the device for the chat screens (xUtils 3 table, also kept by
 * the older version's DbUtils).
 */
@Table(name = "friends_info")
public class FriendsInfo {
    /**
     * id is the row key, and autoGen leaves its value to the database, so a newly built object
     * keeps the default 0 here.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    /**
     * fuid is text, and no annotation makes it unique, so nothing in this class stops the same
     * fuid being stored twice.
     */
    @Column(name = "fuid")
    private String fuid;
    @Column(name = "username")
    private String username;
    @Column(name = "face")
    private String face;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFuid() {
        return fuid;
    }

    public void setFuid(String fuid) {
        this.fuid = fuid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }
}
