/*
 * Carries a single user id string in a public field.
 */
package com.selmeria.zaltadex.params;

/**
 * 用户ID传值
 */
public class PostUserIDEvent {
    public String uid;

    public PostUserIDEvent(String uid) {
        this.uid = uid;
    }
}
