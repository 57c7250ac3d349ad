/*
 * Adds ret_code, ret_msg, favid, fid and title on top of BaseBean, each with a plain getter and
 * setter.
 */
package com.selmeria.zaltadex.entity;

import com.selmeria.zaltadex.model.entity.BaseBean;

/**
 * A board or thread the user subscribed to (ret_code / ret_msg answer of subscribing).
 */
public class MyfavthreadBean extends BaseBean {
    /**
     * ret_code and ret_msg are declared here as Strings and are set and read only through this
     * class's accessors.
     */
    private String ret_code;
    private String ret_msg;
    /**
     * favid and fid default to 0 when the answer leaves them out.
     */
    private int favid;
    private int fid;
    private String title;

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

    public int getFavid() {
        return favid;
    }

    public void setFavid(int favid) {
        this.favid = favid;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
