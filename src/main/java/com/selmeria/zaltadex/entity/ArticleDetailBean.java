/*
 * Plain data holder for an article detail response: status fields, the article itself, paging and
 * comments, each with a getter and setter and no checks. Until a field is set, ints read as 0 and
 * references read as null.
 */
package com.selmeria.zaltadex.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A portal article with its first page of comments (ret_code / ret_msg from the server).
 */
public class ArticleDetailBean {
    /**
     * ret_code and ret_msg are kept as the strings that were set; the class does not interpret
     * them.
     */
    private String ret_code;
    private String ret_msg;
    /**
     * tid and fid are ints, so an unset value reads as 0. uid is a String and reads as null.
     */
    private int tid;
    private int fid;
    private String uid;
    private String title;
    private String summary;
    private String content;
    private String username;
    private String face;
    private String dateline;
    private String catname;
    private String catfname;
    private int replies;
    /**
     * has_next is an int flag, not a boolean. The class gives its values no meaning, so callers
     * compare it themselves.
     */
    private int has_next;
    /**
     * dataList stays null until it is set, so reading it needs a null check.
     */
    private List<ArticleCommentBean> dataList;
    /**
     * urlList is typed ArrayList, not List, so the setter argument must be an ArrayList.
     */
    private ArrayList<String> urlList;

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

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getCatfname() {
        return catfname;
    }

    public void setCatfname(String catfname) {
        this.catfname = catfname;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public int getHas_next() {
        return has_next;
    }

    public void setHas_next(int has_next) {
        this.has_next = has_next;
    }

    public List<ArticleCommentBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ArticleCommentBean> dataList) {
        this.dataList = dataList;
    }

    public ArrayList<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(ArrayList<String> urlList) {
        this.urlList = urlList;
    }
}
