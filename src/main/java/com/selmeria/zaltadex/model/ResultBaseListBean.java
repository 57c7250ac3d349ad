/*
 * Has the same shape as ResultBaseBean, but the payload is a VariablesListBean<T> and there is no
 * fallback message helper, so callers read getMessage() and handle null themselves.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;

public class ResultBaseListBean<T> implements Serializable {

    private       String                Version;
    private       String                Charset;
    /**
     * Holds the list payload typed by T; it is null until set, so callers must check it before
     * reading.
     */
    private VariablesListBean<T> Variables;
    private MessageBean           Message;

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

    public VariablesListBean<T> getVariables() {
        return Variables;
    }

    public void setVariables(VariablesListBean<T> Variables) {
        this.Variables = Variables;
    }

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    /**
     * This is a separate type from ResultBaseBean.MessageBean despite having identical fields, so
     * one cannot be assigned to the other; copying between them needs field-by-field set calls.
     */
    public static class MessageBean implements Serializable{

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
