/*
 * Holds one feed entry: its thread id and subject, the message and time, the action with its id
 * and name, the poster's avatar, counts, follow state, and lists of attachments and videos. Every
 * value from the answer is a String, so counts such as flowers and replies must be parsed before
 * any arithmetic. Only read is a boolean, and it starts false on each new entry.
 */
package com.selmeria.zaltadex.model.entity;

import com.selmeria.zaltadex.model.VideoBean;

import java.util.List;

/**
 * One entry of the dynamics feed: who did what on which thread. read is kept on the device.
 */
public class DynamicListBean {
    private String tid;
    private String subject;
    private String message;
    /**
     * dateline is kept as text in whatever format it was sent; nothing here converts it.
     */
    private String dateline;
    private String action;
    private String actionid;
    private String actionname;
    /**
     * actionisdynamic is a String flag, not a boolean, so any test on it compares text.
     */
    private String actionisdynamic;
    private String avatar;
    private String ctname;
    private String forumname;
    /**
     * flowers and replies are counts held as text, so parsing them fails on an empty or
     * non-numeric value.
     */
    private String flowers;
    private String replies;
    /**
     * is_follow keeps its underscore, which gives the accessors getIs_follow and setIs_follow.
     */
    private String is_follow;
    /**
     * attachments and videos are null, not empty, when they were never set, so any loop over them
     * needs a null check first.
     */
    private List<AttachmentsBean> attachments;
    private List<VideoBean> videos;
    /**
     * read starts false and changes only through setRead.
     */
    private boolean read;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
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

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionid() {
        return actionid;
    }

    public void setActionid(String actionid) {
        this.actionid = actionid;
    }

    public String getActionname() {
        return actionname;
    }

    public void setActionname(String actionname) {
        this.actionname = actionname;
    }

    public String getActionisdynamic() {
        return actionisdynamic;
    }

    public void setActionisdynamic(String actionisdynamic) {
        this.actionisdynamic = actionisdynamic;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCtname() {
        return ctname;
    }

    public void setCtname(String ctname) {
        this.ctname = ctname;
    }

    public String getForumname() {
        return forumname;
    }

    public void setForumname(String forumname) {
        this.forumname = forumname;
    }

    public String getFlowers() {
        return flowers;
    }

    public void setFlowers(String flowers) {
        this.flowers = flowers;
    }

    public String getReplies() {
        return replies;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public List<AttachmentsBean> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentsBean> attachments) {
        this.attachments = attachments;
    }

    public List<VideoBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoBean> videos) {
        this.videos = videos;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * One attached image: a file name and two image addresses, imageurl and kimageurl, each stored
     * as given with no link between them.
     */
    public static class AttachmentsBean {
        private String filename;
        private String imageurl;
        private String kimageurl;

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public String getKimageurl() {
            return kimageurl;
        }

        public void setKimageurl(String kimageurl) {
            this.kimageurl = kimageurl;
        }
    }
}
