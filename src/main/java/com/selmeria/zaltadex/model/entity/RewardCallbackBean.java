/*
 * Carries the answer to a reward request in two parts: Variables with a success text field, and a
 * MessageBean from ResultBaseBean.
 */
package com.selmeria.zaltadex.model.entity;

import com.selmeria.zaltadex.model.ResultBaseBean.MessageBean;

/**
 * Answer to rewarding a thread.
 */
public class RewardCallbackBean {
    private VariablesBean Variables;
    private MessageBean Message;

    public VariablesBean getVariables() {
        return Variables;
    }

    public void setVariables(VariablesBean Variables) {
        this.Variables = Variables;
    }

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public static class VariablesBean {
        /**
         * Text, not boolean; either part of the answer may be null, so check getVariables() before
         * reading it.
         */
        private String success;

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }
    }
}
