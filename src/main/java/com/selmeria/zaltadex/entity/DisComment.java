/*
 * Holds one page of a deal's comments, with count and has_next kept as strings.
 */
package com.selmeria.zaltadex.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the comments of a deal; postdata is the list the screen keeps adding to.
 */
public class DisComment {
    private String count;
    private String has_next;
    /**
     * Starts as an empty ArrayList so getPostdata always returns a list that can be added to.
     * setPostdata replaces it and can set it to null.
     */
    private List<CommentBean> postdata = new ArrayList<>();

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getHas_next() {
        return has_next;
    }

    public void setHas_next(String has_next) {
        this.has_next = has_next;
    }

    public List<CommentBean> getPostdata() {
        return postdata;
    }

    public void setPostdata(List<CommentBean> postdata) {
        this.postdata = postdata;
    }
}
