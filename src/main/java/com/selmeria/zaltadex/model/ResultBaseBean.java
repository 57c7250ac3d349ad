/*
 * Wraps one result: version and charset text, a payload of type T held in a VariablesBean, and an
 * optional MessageBean with two message strings. getToastMsg is the only logic here; it picks the
 * message text to show and falls back to a fixed string when no message is present.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;

public class ResultBaseBean<T> implements Serializable {

    private            String            Version;
    private            String            Charset;
    /**
     * Holds the payload typed by T; it stays null until set, so callers must check it before
     * reading.
     */
    private VariablesBean<T> Variables;
    private MessageBean       Message;

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public String getCharset() {
        return Charset;
    }

    public void setCharset(String Charset) {
        this.Charset = Charset;
    }

    public VariablesBean<T> getVariables() {
        return Variables;
    }

    public void setVariables(VariablesBean<T> Variables) {
        this.Variables = Variables;
    }

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    /**
     * Reads messagestr directly, which Java allows because the nested class is a member of this
     * one. If Message is set but messagestr is null, this returns null; only a null Message yields
     * the fixed Chinese fallback text.
     */
    public String getToastMsg() {
        if (getMessage() != null) {
            return getMessage().messagestr;
        }
        return "未知错误";
    }


    /**
     * Serializable, like the outer class, so a ResultBaseBean with a non-null Message can be
     * serialized.
     */
    public static class MessageBean implements Serializable {

        private String messageval;
        private String messagestr;

        public String getMessageval() {
            return messageval;
        }

        public void setMessageval(String messageval) {
            this.messageval = messageval;
        }

        public String getMessagestr() {
            return messagestr;
        }

        public void setMessagestr(String messagestr) {
            this.messagestr = messagestr;
        }
    }
}
