/*
 * A plain holder with two string fields and their getters and setters. Nothing here parses or
 * checks the values, so either one may be null until it is set.
 */
package com.selmeria.zaltadex.entity;

import com.selmeria.zaltadex.model.entity.BaseBean;

/**
 * 回帖(评论)成功返回
 */
public class SendreplyBackBean extends BaseBean {

    private String noticetrimstr;
    private String quote;

    /**
     * 回复楼层成功后的提示
     */
    public String getNoticetrimstr() {
        return noticetrimstr;
    }

    public void setNoticetrimstr(String noticetrimstr) {
        this.noticetrimstr = noticetrimstr;
    }

    /**
     * 是否是盖楼
     */
    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

}
