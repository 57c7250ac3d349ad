/*
 * Wraps one page of CardRollBean items together with the hasnext string. The list is held by
 * reference and may be null when never set.
 */
package com.selmeria.zaltadex.model.entity;

import com.selmeria.zaltadex.model.CardRollBean;

import java.util.List;

/**
 * One page of the user's cards.
 */
public class CardRollResultBean {
    private List<CardRollBean> data;
    private String hasnext;

    public List<CardRollBean> getData() {
        return data;
    }

    public void setData(List<CardRollBean> data) {
        this.data = data;
    }

    public String getHasnext() {
        return hasnext;
    }

    public void setHasnext(String hasnext) {
        this.hasnext = hasnext;
    }
}
