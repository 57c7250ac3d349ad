/*
 * Holds one thread record as a wide set of string fields, plus lists of attachments, tags, videos
 * and poll options, a single goods object, and a read flag. The only logic is isNormal, which
 * classifies the record from professional alone. Every other member is a plain accessor that
 * stores or returns exactly what it was given. Lists are passed through by reference, so changing
 * a list obtained from a getter alters this record.
 */
package com.selmeria.zaltadex.model.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * A thread of the user (also a draft kept on the server); read is set on the device.
 */
public class MyThreadBean {
    /**
     * tid, pid and fid are independent strings; nothing here checks that they are present or
     * consistent.
     */
    private String tid;
    private String pid;
    private String fid;
    /**
     * fid_draft is kept apart from fid and never copied into it, so code choosing between them
     * must read both.
     */
    private String fid_draft;
    private String subject;
    private String author;
    private String authorid;
    private String avatar;
    private String forumname;
    /**
     * dbdateline and lastpost are stored as text, with no parsing or ordering done here.
     */
    private String dbdateline;
    private String lastpost;
    /**
     * flowers, replies and today_pushup_num are counts kept as strings; arithmetic or sorting on
     * them needs parsing, with a guard for null or empty text.
     */
    private String flowers;
    private String replies;
    /**
     * isflower, digest and heatlevel are raw strings; callers compare them against their expected
     * values.
     */
    private String isflower;
    private String digest;
    private String heatlevel;
    private String pushedaid;
    private String pushedaid_pic;
    /**
     * already_pushup and can_pushup are two separate string flags; nothing here derives one from
     * the other or from today_pushup_num.
     */
    private String already_pushup;
    private String can_pushup;
    private String today_pushup_num;
    /**
     * animateurl, thumbnail and videourl are stored as given, with no URL validation.
     */
    private String animateurl;
    private String thumbnail;
    /**
     * vid, videourl and video_atext sit beside the videos list; nothing here keeps these single
     * fields in step with that list.
     */
    private String vid;
    private String videourl;
    private String video_atext;
    /**
     * hotel_id, hotel_type and hoteldesc are plain strings that are never read by isNormal or any
     * other logic here.
     */
    private String hotel_id;
    private String hotel_type;
    private String hoteldesc;
    /**
     * is_app and typeapp are distinct strings despite the similar names; neither is interpreted
     * here.
     */
    private String is_app;
    private String typeapp;
    private String typeid;
    private String subtypeid;
    /**
     * original_message keeps the text as set; no formatting or stripping is done in this class.
     */
    private String original_message;
    private String markDesc;
    /**
     * This is the only field isNormal reads, so changing how it is set changes which records count
     * as normal.
     */
    private String professional;
    /**
     * attachments and attachments_new are two separate lists of the same Attachments type; nothing
     * here merges them or picks one, so callers decide which to show.
     */
    private List<Attachments> attachments;
    private List<Attachments> attachments_new;
    private List<ThreadTagBean> tags;
    /**
     * videos and polloptions take their element types from ThreadDetailsBean and ThreaddetailBean,
     * which are different classes despite the similar names, so the element types must not be
     * swapped.
     */
    private List<ThreadDetailsBean.VideoInfo> videos;
    private List<ThreaddetailBean.ThreadpollBean.PolloptionsBean> polloptions;
    /**
     * goods is a single object, not a list, and stays null when unset.
     */
    private ThreadDetailsBean.GoodsBean goods;
    /**
     * A primitive, so it starts false and can never be null.
     */
    private boolean read;

    /**
     * A thread of the plain kind (same rule as DataUtils.isNormal): professional is empty or "0".
     */
    public boolean isNormal() {
        // Returns true for null or "" through TextUtils.isEmpty, and for exactly "0". For example
        // null, "" and "0" give true, while "1", " 0" and "00" give false, because no trimming or
        // numeric parsing happens.
        return TextUtils.isEmpty(professional) || "0".equals(professional);
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFid_draft() {
        return fid_draft;
    }

    public void setFid_draft(String fid_draft) {
        this.fid_draft = fid_draft;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getForumname() {
        return forumname;
    }

    public void setForumname(String forumname) {
        this.forumname = forumname;
    }

    public String getDbdateline() {
        return dbdateline;
    }

    public void setDbdateline(String dbdateline) {
        this.dbdateline = dbdateline;
    }

    public String getLastpost() {
        return lastpost;
    }

    public void setLastpost(String lastpost) {
        this.lastpost = lastpost;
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

    public String getIsflower() {
        return isflower;
    }

    public void setIsflower(String isflower) {
        this.isflower = isflower;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getHeatlevel() {
        return heatlevel;
    }

    public void setHeatlevel(String heatlevel) {
        this.heatlevel = heatlevel;
    }

    public String getPushedaid() {
        return pushedaid;
    }

    public void setPushedaid(String pushedaid) {
        this.pushedaid = pushedaid;
    }

    public String getPushedaid_pic() {
        return pushedaid_pic;
    }

    public void setPushedaid_pic(String pushedaid_pic) {
        this.pushedaid_pic = pushedaid_pic;
    }

    public String getAlready_pushup() {
        return already_pushup;
    }

    public void setAlready_pushup(String already_pushup) {
        this.already_pushup = already_pushup;
    }

    public String getCan_pushup() {
        return can_pushup;
    }

    public void setCan_pushup(String can_pushup) {
        this.can_pushup = can_pushup;
    }

    public String getToday_pushup_num() {
        return today_pushup_num;
    }

    public void setToday_pushup_num(String today_pushup_num) {
        this.today_pushup_num = today_pushup_num;
    }

    public String getAnimateurl() {
        return animateurl;
    }

    public void setAnimateurl(String animateurl) {
        this.animateurl = animateurl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getVideo_atext() {
        return video_atext;
    }

    public void setVideo_atext(String video_atext) {
        this.video_atext = video_atext;
    }

    public String getHotel_id() {
        return hotel_id;
    }

    public void setHotel_id(String hotel_id) {
        this.hotel_id = hotel_id;
    }

    public String getHotel_type() {
        return hotel_type;
    }

    public void setHotel_type(String hotel_type) {
        this.hotel_type = hotel_type;
    }

    public String getHoteldesc() {
        return hoteldesc;
    }

    public void setHoteldesc(String hoteldesc) {
        this.hoteldesc = hoteldesc;
    }

    public String getIs_app() {
        return is_app;
    }

    public void setIs_app(String is_app) {
        this.is_app = is_app;
    }

    public String getTypeapp() {
        return typeapp;
    }

    public void setTypeapp(String typeapp) {
        this.typeapp = typeapp;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getSubtypeid() {
        return subtypeid;
    }

    public void setSubtypeid(String subtypeid) {
        this.subtypeid = subtypeid;
    }

    public String getOriginal_message() {
        return original_message;
    }

    public void setOriginal_message(String original_message) {
        this.original_message = original_message;
    }

    public String getMarkDesc() {
        return markDesc;
    }

    public void setMarkDesc(String markDesc) {
        this.markDesc = markDesc;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public List<Attachments> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachments> attachments) {
        this.attachments = attachments;
    }

    public List<Attachments> getAttachments_new() {
        return attachments_new;
    }

    public void setAttachments_new(List<Attachments> attachments_new) {
        this.attachments_new = attachments_new;
    }

    public List<ThreadTagBean> getTags() {
        return tags;
    }

    public void setTags(List<ThreadTagBean> tags) {
        this.tags = tags;
    }

    public List<ThreadDetailsBean.VideoInfo> getVideos() {
        return videos;
    }

    public void setVideos(List<ThreadDetailsBean.VideoInfo> videos) {
        this.videos = videos;
    }

    public List<ThreaddetailBean.ThreadpollBean.PolloptionsBean> getPolloptions() {
        return polloptions;
    }

    public void setPolloptions(List<ThreaddetailBean.ThreadpollBean.PolloptionsBean> polloptions) {
        this.polloptions = polloptions;
    }

    public ThreadDetailsBean.GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(ThreadDetailsBean.GoodsBean goods) {
        this.goods = goods;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
