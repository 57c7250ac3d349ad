/*
 * Maps one thread entry as received into flat fields, nearly all strings, with nested attachment,
 * author profile, new-post and video objects. Values are stored and returned unchanged; no method
 * converts, validates or defaults anything, so counts, flags and times stay text until a reader
 * parses them. The author profile and new-post fields use the nested types of ThreadSubjectBean,
 * so a copy into that bean can pass the objects across as they are. Gson's SerializedName
 * annotation maps the one key that is not a legal Java name.
 */
package com.selmeria.zaltadex.model;

import com.google.gson.annotations.SerializedName;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.model.entity.ThreadVideoInfo;
import java.util.List;

/**
 * A thread of the hotel report / answer lists as the server sends it; the lists copy it into a
 * ThreadSubjectBean.
 */
public class ThreadBaseItem {

    private String action;
    /**
     * Advert and template markers are kept as raw strings; nothing here tells an advert from a
     * thread, so readers compare the text.
     */
    private String adtype;
    private String apptemplateid;
    private String apptemplatetype;
    /**
     * attachment is a single string, separate from the attachments list and from attachnum; this
     * bean does not keep the three in step.
     */
    private String attachment;
    /**
     * Null when the key is absent, so readers check it before iterating; the setter keeps the
     * given list reference rather than a copy.
     */
    private List<AttachmentsBean> attachments;
    /**
     * A count held as text, e.g. "3"; arithmetic needs Integer.parseInt, which throws on null or
     * non-numeric text.
     */
    private String attachnum;
    private String author;
    private String authorid;
    /**
     * Typed with ThreadSubjectBean's nested class, so the same object can be set on a
     * ThreadSubjectBean without conversion.
     */
    private ThreadSubjectBean.AuthorprofileBean authorprofile;
    private String cover;
    private String ctid;
    private String ctname;
    private String dbdateline;
    private String dblastpost;
    private String digest;
    /**
     * Kept as text, so sorting by it needs a numeric parse: as strings "10" sorts before "2".
     */
    private String displayorder;
    /**
     * Counters such as favtimes, flowers, replies and views are all strings, and a missing key
     * leaves them null rather than zero, so display code must supply its own default.
     */
    private String favtimes;
    private String fid;
    private String flowers;
    private String forumname;
    private String heatlevel;
    /**
     * hotel_id, order_id and the other underscored names match their keys exactly; renaming such a
     * field without adding a SerializedName would leave it null after parsing.
     */
    private String hotel_id;
    private String id;
    /**
     * Kept as text like istoday; code testing it compares strings and must handle null apart from
     * every other value.
     */
    private String islike;
    private String istoday;
    private String lastposter;
    private String location;
    private String moderated;
    private String name;
    /**
     * new is a Java keyword, so the field is named newX and this annotation tells Gson to fill it
     * from the key "new"; without the annotation the value would stay null.
     */
    @SerializedName("new")
    private String newX;
    /**
     * Another nested type of ThreadSubjectBean, shared with it for the same direct copy as
     * authorprofile.
     */
    private ThreadSubjectBean.NewpostBean newpost;
    private String newuser;
    private String order_id;
    private String pages;
    private String permission;
    private String posts;
    private String professional;
    private String pushedaid;
    private String replies;
    private String replycredit;
    private String showtypename;
    private String sql;
    /**
     * subject and title are separate fields, and nothing here fills one from the other, so an
     * entry may carry either or both.
     */
    private String subject;
    private String subtypename;
    private String summary;
    /**
     * tid and id are also separate strings, and no link between them is enforced here.
     */
    private String tid;
    private String title;
    private String totalpostnum;
    private String type;
    private String typeid;
    private String typename;
    private String url;
    private String users;
    /**
     * Null when absent and returned as the same reference, so changes made through getVideos()
     * alter this item.
     */
    private List<ThreadVideoInfo> videos;
    private String views;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public String getApptemplateid() {
        return apptemplateid;
    }

    public void setApptemplateid(String apptemplateid) {
        this.apptemplateid = apptemplateid;
    }

    public String getApptemplatetype() {
        return apptemplatetype;
    }

    public void setApptemplatetype(String apptemplatetype) {
        this.apptemplatetype = apptemplatetype;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes this bean.
     */
    public List<AttachmentsBean> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentsBean> attachments) {
        this.attachments = attachments;
    }

    public String getAttachnum() {
        return attachnum;
    }

    public void setAttachnum(String attachnum) {
        this.attachnum = attachnum;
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

    public ThreadSubjectBean.AuthorprofileBean getAuthorprofile() {
        return authorprofile;
    }

    public void setAuthorprofile(ThreadSubjectBean.AuthorprofileBean authorprofile) {
        this.authorprofile = authorprofile;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCtid() {
        return ctid;
    }

    public void setCtid(String ctid) {
        this.ctid = ctid;
    }

    public String getCtname() {
        return ctname;
    }

    public void setCtname(String ctname) {
        this.ctname = ctname;
    }

    public String getDbdateline() {
        return dbdateline;
    }

    public void setDbdateline(String dbdateline) {
        this.dbdateline = dbdateline;
    }

    public String getDblastpost() {
        return dblastpost;
    }

    public void setDblastpost(String dblastpost) {
        this.dblastpost = dblastpost;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }

    public String getFavtimes() {
        return favtimes;
    }

    public void setFavtimes(String favtimes) {
        this.favtimes = favtimes;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFlowers() {
        return flowers;
    }

    public void setFlowers(String flowers) {
        this.flowers = flowers;
    }

    public String getForumname() {
        return forumname;
    }

    public void setForumname(String forumname) {
        this.forumname = forumname;
    }

    public String getHeatlevel() {
        return heatlevel;
    }

    public void setHeatlevel(String heatlevel) {
        this.heatlevel = heatlevel;
    }

    public String getHotel_id() {
        return hotel_id;
    }

    public void setHotel_id(String hotel_id) {
        this.hotel_id = hotel_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIslike() {
        return islike;
    }

    public void setIslike(String islike) {
        this.islike = islike;
    }

    public String getIstoday() {
        return istoday;
    }

    public void setIstoday(String istoday) {
        this.istoday = istoday;
    }

    public String getLastposter() {
        return lastposter;
    }

    public void setLastposter(String lastposter) {
        this.lastposter = lastposter;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getModerated() {
        return moderated;
    }

    public void setModerated(String moderated) {
        this.moderated = moderated;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Accessors follow the field name newX, not the key, so bean-style tools see a property called
     * newX.
     */
    public String getNewX() {
        return newX;
    }

    public void setNewX(String newX) {
        this.newX = newX;
    }

    public ThreadSubjectBean.NewpostBean getNewpost() {
        return newpost;
    }

    public void setNewpost(ThreadSubjectBean.NewpostBean newpost) {
        this.newpost = newpost;
    }

    public String getNewuser() {
        return newuser;
    }

    public void setNewuser(String newuser) {
        this.newuser = newuser;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getPosts() {
        return posts;
    }

    public void setPosts(String posts) {
        this.posts = posts;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getPushedaid() {
        return pushedaid;
    }

    public void setPushedaid(String pushedaid) {
        this.pushedaid = pushedaid;
    }

    public String getReplies() {
        return replies;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    public String getReplycredit() {
        return replycredit;
    }

    public void setReplycredit(String replycredit) {
        this.replycredit = replycredit;
    }

    public String getShowtypename() {
        return showtypename;
    }

    public void setShowtypename(String showtypename) {
        this.showtypename = showtypename;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubtypename() {
        return subtypename;
    }

    public void setSubtypename(String subtypename) {
        this.subtypename = subtypename;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotalpostnum() {
        return totalpostnum;
    }

    public void setTotalpostnum(String totalpostnum) {
        this.totalpostnum = totalpostnum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public List<ThreadVideoInfo> getVideos() {
        return videos;
    }

    public void setVideos(List<ThreadVideoInfo> videos) {
        this.videos = videos;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    /**
     * Keeps only a file name per attachment; Gson drops any other keys of an attachment object
     * while parsing.
     */
    public static class AttachmentsBean {

        /**
         * Null when the key is missing.
         */
        private String filename;

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }
    }
}
