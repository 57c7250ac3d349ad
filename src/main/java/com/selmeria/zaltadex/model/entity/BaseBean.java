/*
 * Collects the reply fields that several server answers share, with both naming schemes kept side
 * by side so one class fits either shape. Only isSuccessEquals1 has any logic; every other member
 * is a plain accessor.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * Plain server answer: the code and message of an action (ret_code / ret_msg in the older
 * version), messagestr for the text to show, success "1" when it worked.
 */
public class BaseBean {
    private String code;
    private String message;
    private String messagestr;
    private String success;
    private String ret_code;
    private String ret_msg;

    /**
     * Calls equals on the literal, so a null success gives false instead of throwing. "1" gives
     * true, while " 1", "01" or "true" give false.
     */
    public boolean isSuccessEquals1() {
        return "1".equals(success);
    }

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

    public String getMessagestr() {
        return messagestr;
    }

    public void setMessagestr(String messagestr) {
        this.messagestr = messagestr;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getRet_code() {
        return ret_code;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }
}
