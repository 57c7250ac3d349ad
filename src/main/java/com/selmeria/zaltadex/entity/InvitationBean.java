/*
 * Gathers one thread post for display: text fields, the replies and flowerNum counters, a list of
 * Attachments, a list of ReplyBean replies and a list of url Strings. Each field is set and read
 * through its own accessor with no conversion. No field is derived from another here, so urlList
 * is not built from attachList; whoever fills the bean must keep them consistent. The list getters
 * hand back the stored list itself.
 */
package com.selmeria.zaltadex.entity;

import com.selmeria.zaltadex.model.entity.Attachments;

import java.util.ArrayList;
import java.util.List;

/**
 * The first post of a thread in the older detail screen; urlList holds its image urls.
 */
public class InvitationBean {
    /**
     * ret_code is a String, so result checks compare text, not numbers.
     */
    private String ret_code;
    private String fid;
    private String pid;
    private String subject;
    private String author;
    private String authorid;
    private String face;
    private String dateline;
    private String forum_name;
    private String type_name;
    private String message;
    /**
     * replies and flowerNum are ints that default to 0. The replies count is stored separately and
     * is not tied to replyList.size().
     */
    private int replies;
    private int flowerNum;
    /**
     * null until set, so code that iterates over these lists needs a null check for beans whose
     * lists were never filled.
     */
    private List<Attachments> attachList;
    private List<ReplyBean> replyList;
    /**
     * Declared as ArrayList rather than List, so setUrlList accepts only an ArrayList and
     * getUrlList returns one without a cast.
     */
    private ArrayList<String> urlList;

    public String getRet_code() {
        return ret_code;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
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

    public String getForum_name() {
        return forum_name;
    }

    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public int getFlowerNum() {
        return flowerNum;
    }

    public void setFlowerNum(int flowerNum) {
        this.flowerNum = flowerNum;
    }

    public List<Attachments> getAttachList() {
        return attachList;
    }

    public void setAttachList(List<Attachments> attachList) {
        this.attachList = attachList;
    }

    public List<ReplyBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyBean> replyList) {
        this.replyList = replyList;
    }

    public ArrayList<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(ArrayList<String> urlList) {
        this.urlList = urlList;
    }
}
