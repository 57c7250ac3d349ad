/*
 * Carries one page of a thread's data: paging values as strings, the thread detail as an untyped
 * Object, a has-next string and two comment lists, one selected and one regular. It only stores
 * and returns values, so ppp, totalpage and hasnext are never parsed into numbers or booleans
 * here.
 */
package com.selmeria.zaltadex.model;

import com.selmeria.zaltadex.model.entity.CommentBean;

import java.io.Serializable;
import java.util.List;

public class ThreadInfoBean implements Serializable{

    private String ppp;
    private String totalpage;
    /**
     * Typed as Object, so callers must cast or convert it themselves; nothing here checks its
     * shape.
     */
    private Object threaddetail;
    private String hasnext;
    /**
     * Both lists are null until set, and their getters return the stored list without copying it.
     */
    private List<CommentBean> goodchooselist; //精选评论
    private List<CommentBean> posts; //普通热门评论
    public String getPpp() {
        return ppp;
    }
    public void setPpp(String ppp) {
        this.ppp = ppp;
    }
    public String getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }

    public Object getThreaddetail() {
        return threaddetail;
    }

    public void setThreaddetail(Object threaddetail) {
        this.threaddetail = threaddetail;
    }

    public String getHasnext() {
        return hasnext;
    }

    public void setHasnext(String hasnext) {
        this.hasnext = hasnext;
    }

    public List<CommentBean> getGoodchooselist() {
        return goodchooselist;
    }

    public void setGoodchooselist(List<CommentBean> goodchooselist) {
        this.goodchooselist = goodchooselist;
    }

    public List<CommentBean> getPosts() {
        return posts;
    }

    public void setPosts(List<CommentBean> posts) {
        this.posts = posts;
    }
}
