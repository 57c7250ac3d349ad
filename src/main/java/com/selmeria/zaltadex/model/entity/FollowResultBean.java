/*
 * Carries only the Message part of the answer, reusing the MessageBean nested in ResultBaseBean;
 * it is null until set.
 */
package com.selmeria.zaltadex.model.entity;

import com.selmeria.zaltadex.model.ResultBaseBean.MessageBean;

/**
 * Answer to following or unfollowing a user.
 */
public class FollowResultBean {
    private MessageBean Message;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }
}
