/*
 * Data holder for one thread comment. Server fields such as pid, author and message sit beside
 * values kept on the device, including an Android Spanned. Setters store the given reference as is
 * and do no copying or checks.
 */
package com.selmeria.zaltadex.entity;

import android.text.Spanned;
import com.selmeria.zaltadex.model.entity.Attachments;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment of a thread in the older detail screen; urlList, spanned and flowerNum are filled on
 * the device.
 */
public class CommentBean {
    private int pid;
    private String author;
    private String authorid;
    private String face;
    private String dateline;
    private String message;
    /**
     * flowerNum defaults to 0 and changes only through setFlowerNum.
     */
    private int flowerNum;
    /**
     * Attachments comes from the model.entity package, unlike the other types here. attachList
     * stays null until it is set.
     */
    private List<Attachments> attachList;
    /**
     * replyList holds ReplyBean entries and may be null.
     */
    private List<ReplyBean> replyList;
    /**
     * urlList is typed ArrayList, so setUrlList accepts only an ArrayList.
     */
    private ArrayList<String> urlList;
    /**
     * spanned is an Android text object kept by reference, and it is null until set.
     */
    private Spanned spanned;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public Spanned getSpanned() {
        return spanned;
    }

    public void setSpanned(Spanned spanned) {
        this.spanned = spanned;
    }
}
