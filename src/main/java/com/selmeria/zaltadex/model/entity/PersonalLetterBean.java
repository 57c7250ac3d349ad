/*
 * Holds one conversation entry as seven strings and an int count, with plain accessors and no
 * logic.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * A private-letter conversation.
 */
public class PersonalLetterBean {
    /**
     * touid and tousername are independent strings; nothing here checks that they refer to the
     * same user.
     */
    private String touid;
    private String tousername;
    /**
     * msgfrom and message are separate strings, stored as given.
     */
    private String msgfrom;
    private String face;
    private String message;
    private String dateline;
    /**
     * isnew is text, so callers compare its value instead of testing a boolean.
     */
    private String isnew;
    /**
     * pmnum is a primitive int, so it reads 0 when unset and cannot express an unknown count.
     */
    private int pmnum;

    public String getTouid() {
        return touid;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    public String getTousername() {
        return tousername;
    }

    public void setTousername(String tousername) {
        this.tousername = tousername;
    }

    public String getMsgfrom() {
        return msgfrom;
    }

    public void setMsgfrom(String msgfrom) {
        this.msgfrom = msgfrom;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getIsnew() {
        return isnew;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }

    public int getPmnum() {
        return pmnum;
    }

    public void setPmnum(int pmnum) {
        this.pmnum = pmnum;
    }
}
