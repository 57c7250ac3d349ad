/*
 * Holds everything about one thread in a single Serializable object: int ids and counts; string
 * fields for subject, author, text and type settings; lists of attachments, at-mentioned users,
 * collections, tags and videos; and goods and poll objects. Attachment data lives in two lists:
 * attachments, typed as Attachments, and attachList, set as UpyunImageInfo and read back through a
 * generic getter. The nested AtListIDBean, GoodsBean and VideoInfo classes are static and
 * Serializable, but serializing the whole bean still needs every referenced object to be
 * serializable, including the list implementations and element types.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A thread as loaded for showing or editing it.
 */
public class ThreadDetailsBean implements Serializable {
    /**
     * tid, fid, pid, replies and flowers are ints, so an unset value reads as 0 rather than null
     * and cannot be told apart from a real zero.
     */
    private int tid;
    private int fid;
    private int pid;
    private int replies;
    private int flowers;
    private String subject;
    private String forumname;
    /**
     * authorid is a string here while tid and fid are ints; compare it with equals against other
     * uid strings such as AtListIDBean's.
     */
    private String authorid;
    private String author;
    /**
     * islike and the is_ fields are string flags, not booleans; read them by comparing text, and a
     * null value matches no flag.
     */
    private String islike;
    /**
     * Kept exactly as given; nothing in the bean parses or escapes it.
     */
    private String original_message;
    private String is_no_subject;
    private String is_app;
    private String typeapp;
    private String typeid;
    /**
     * typeid and subtypeid are separate strings; nothing checks that a subtypeid belongs to its
     * typeid.
     */
    private String subtypeid;
    private String newuser;
    /**
     * replycredit, myreplycredit and extcredits are strings; parse them before any arithmetic and
     * handle null or non-numeric text.
     */
    private String replycredit;
    private String myreplycredit;
    private String extcredits;
    /**
     * A second attachment list, separate from attachList; the two are set independently and
     * nothing keeps them in step.
     */
    private List<Attachments> attachments;
    /**
     * Declared with element type UpyunImageInfo, and read only through the generic getAttachList.
     */
    private List<UpyunImageInfo> attachList;
    private List<AtListIDBean> atlistids;
    /**
     * Holds RelatecollectionBean items, which are Serializable, so these elements do not block
     * serialization.
     */
    private List<RelatecollectionBean> relatecollection;
    private List<ThreadTagBean> tags;
    private List<VideoInfo> videos;
    /**
     * Null for threads without goods; GoodsBean keeps its five picture fields side by side rather
     * than in a list.
     */
    private GoodsBean goods;
    /** A poll thread's poll. */
    private ThreaddetailBean.ThreadpollBean threadpoll;

    /**
     * The attachments as UpyunImageInfo items, which the list screens read as Attachments.
     */
    @SuppressWarnings("unchecked")
    public <T extends Attachments> List<T> getAttachList() {
        // Because of erasure the cast checks nothing: the caller gets the same list object back,
        // and an element that is not a T only fails, with ClassCastException, where it is read as
        // T. For example, List<Attachments> a = bean.getAttachList() returns attachList itself.
        return (List<T>) attachList;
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

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public int getFlowers() {
        return flowers;
    }

    public void setFlowers(int flowers) {
        this.flowers = flowers;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getForumname() {
        return forumname;
    }

    public void setForumname(String forumname) {
        this.forumname = forumname;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getIslike() {
        return islike;
    }

    public void setIslike(String islike) {
        this.islike = islike;
    }

    public String getOriginal_message() {
        return original_message;
    }

    public void setOriginal_message(String original_message) {
        this.original_message = original_message;
    }

    public String getIs_no_subject() {
        return is_no_subject;
    }

    public void setIs_no_subject(String is_no_subject) {
        this.is_no_subject = is_no_subject;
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

    public String getNewuser() {
        return newuser;
    }

    public void setNewuser(String newuser) {
        this.newuser = newuser;
    }

    public String getReplycredit() {
        return replycredit;
    }

    public void setReplycredit(String replycredit) {
        this.replycredit = replycredit;
    }

    public String getMyreplycredit() {
        return myreplycredit;
    }

    public void setMyreplycredit(String myreplycredit) {
        this.myreplycredit = myreplycredit;
    }

    public String getExtcredits() {
        return extcredits;
    }

    public void setExtcredits(String extcredits) {
        this.extcredits = extcredits;
    }

    /**
     * Returns the stored list itself, not a copy; edits made through it change the bean.
     */
    public List<Attachments> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachments> attachments) {
        this.attachments = attachments;
    }

    /**
     * Stores the caller's list as is; later changes to that list show through getAttachList.
     */
    public void setAttachList(List<UpyunImageInfo> attachList) {
        this.attachList = attachList;
    }

    public List<AtListIDBean> getAtlistids() {
        return atlistids;
    }

    public void setAtlistids(List<AtListIDBean> atlistids) {
        this.atlistids = atlistids;
    }

    public List<RelatecollectionBean> getRelatecollection() {
        return relatecollection;
    }

    public void setRelatecollection(List<RelatecollectionBean> relatecollection) {
        this.relatecollection = relatecollection;
    }

    public List<ThreadTagBean> getTags() {
        return tags;
    }

    public void setTags(List<ThreadTagBean> tags) {
        this.tags = tags;
    }

    public List<VideoInfo> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoInfo> videos) {
        this.videos = videos;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    /**
     * The poll type comes from ThreaddetailBean, so a bean holding a poll serializes only if that
     * type does.
     */
    public ThreaddetailBean.ThreadpollBean getThreadpoll() {
        return threadpoll;
    }

    public void setThreadpoll(ThreaddetailBean.ThreadpollBean threadpoll) {
        this.threadpoll = threadpoll;
    }

    /**
     * Pairs a uid with a username for one at-mentioned user, both as strings.
     */
    public static class AtListIDBean implements Serializable {
        private String uid;
        private String username;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Holds the linked goods as strings: url, sku id, platform and platform id, comment, a
     * subsubject, two click urls and five picture slots.
     */
    public static class GoodsBean implements Serializable {
        private String goods_url;
        private String goods_skuId;
        private String goods_platform;
        private String goods_platformid;
        private String goods_comment;
        private String subsubject;
        /**
         * click_url_h5 and click_url_pc are separate values; the bean does not fall back from one
         * to the other.
         */
        private String click_url_h5;
        private String click_url_pc;
        /**
         * Five fixed slots instead of a list, so an empty slot is null and a reader must check
         * each one; a sixth picture would need a new field and accessor pair.
         */
        private String goods_pic1;
        private String goods_pic2;
        private String goods_pic3;
        private String goods_pic4;
        private String goods_pic5;

        public String getGoods_url() {
            return goods_url;
        }

        public void setGoods_url(String goods_url) {
            this.goods_url = goods_url;
        }

        public String getGoods_skuId() {
            return goods_skuId;
        }

        public void setGoods_skuId(String goods_skuId) {
            this.goods_skuId = goods_skuId;
        }

        public String getGoods_platform() {
            return goods_platform;
        }

        public void setGoods_platform(String goods_platform) {
            this.goods_platform = goods_platform;
        }

        public String getGoods_platformid() {
            return goods_platformid;
        }

        public void setGoods_platformid(String goods_platformid) {
            this.goods_platformid = goods_platformid;
        }

        public String getGoods_comment() {
            return goods_comment;
        }

        public void setGoods_comment(String goods_comment) {
            this.goods_comment = goods_comment;
        }

        public String getSubsubject() {
            return subsubject;
        }

        public void setSubsubject(String subsubject) {
            this.subsubject = subsubject;
        }

        public String getClick_url_h5() {
            return click_url_h5;
        }

        public void setClick_url_h5(String click_url_h5) {
            this.click_url_h5 = click_url_h5;
        }

        public String getClick_url_pc() {
            return click_url_pc;
        }

        public void setClick_url_pc(String click_url_pc) {
            this.click_url_pc = click_url_pc;
        }

        public String getGoods_pic1() {
            return goods_pic1;
        }

        public void setGoods_pic1(String goods_pic1) {
            this.goods_pic1 = goods_pic1;
        }

        public String getGoods_pic2() {
            return goods_pic2;
        }

        public void setGoods_pic2(String goods_pic2) {
            this.goods_pic2 = goods_pic2;
        }

        public String getGoods_pic3() {
            return goods_pic3;
        }

        public void setGoods_pic3(String goods_pic3) {
            this.goods_pic3 = goods_pic3;
        }

        public String getGoods_pic4() {
            return goods_pic4;
        }

        public void setGoods_pic4(String goods_pic4) {
            this.goods_pic4 = goods_pic4;
        }

        public String getGoods_pic5() {
            return goods_pic5;
        }

        public void setGoods_pic5(String goods_pic5) {
            this.goods_pic5 = goods_pic5;
        }
    }

    /**
     * Describes one video by its vid, video url and thumbnail, all strings.
     */
    public static class VideoInfo implements Serializable {
        private String vid;
        /**
         * Nothing links videourl and thumbnail; either can be null on its own.
         */
        private String videourl;
        private String thumbnail;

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

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }
    }
}
