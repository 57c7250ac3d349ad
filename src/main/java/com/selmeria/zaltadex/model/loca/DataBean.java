/*
 * Wraps one API answer as code and message strings plus a body of caller-chosen type T.
 * getMessagestr and getMessage read the same field, so one setMessage call serves both names.
 */
package com.selmeria.zaltadex.model.loca;

/**
 * One answer of the forum API as the app's JSON helpers read it: the server code
 * (Message.messageval), its text (Message.messagestr) and the typed body.
 */
public class DataBean<T> {

    private String code;
    private String message;
    /**
     * Null until setDataBean is called. Nothing here ties it to the code value.
     */
    private T dataBean;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getDataBean() {
        return dataBean;
    }

    public void setDataBean(T dataBean) {
        this.dataBean = dataBean;
    }

    /**
     * The server's text, the same as getMessage().
     */
    public String getMessagestr() {
        return message;
    }
}
