/*
 * Carries only a MessageBean; getToastMsg pulls its text out.
 */
package com.selmeria.zaltadex.model.entity;

import com.selmeria.zaltadex.model.ResultBaseBean.MessageBean;

/**
 * Answer to reporting a share; getToastMsg gives the text to show.
 */
public class ShareCallbackBean {
    private MessageBean Message;

    public String getToastMsg() {
        // With Message null, the result is null rather than an exception.
        return Message != null ? Message.getMessagestr() : null;
    }

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }
}
