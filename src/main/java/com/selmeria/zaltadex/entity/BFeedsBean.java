/*
 * Holds one page of live feeds and whether another page follows. feeds stays null until set, and
 * hasNext defaults to false.
 */
package com.selmeria.zaltadex.entity;

import java.util.List;

/**
 * One page of the live feeds.
 */
public class BFeedsBean {
    private List<FeedsBean> feeds;
    private boolean hasNext;

    public List<FeedsBean> getFeeds() {
        return feeds;
    }

    public void setFeeds(List<FeedsBean> feeds) {
        this.feeds = feeds;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
