/*
 * Wraps a single MessageBean whose code and text strings are read and written only through
 * accessors.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;

/**
 * Envelope read only for its Message (code in messageval, text in messagestr).
 */
public class ResultListBean<T> implements Serializable {

    private MessageBean Message;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    /**
     * Implements Serializable because serializing the outer bean also writes this field, and Java
     * serialization would throw NotSerializableException otherwise.
     */
    public static class MessageBean implements Serializable {

        /**
         * Both values are strings, so a numeric code must be parsed by whoever reads it.
         */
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
