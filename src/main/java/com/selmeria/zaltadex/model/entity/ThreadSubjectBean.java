/*
 * Holds one list entry of a thread feed as a flat set of mutable fields, nearly all text, with
 * nested holders for the author profile, images, hotel prices, room prices and a new post. Almost
 * every member is a plain getter or setter with no checks, so any field may be null and no field
 * is filled from another. The only logic is in getVideos, which narrows the video list to its
 * first item, and isNormal, which tests professional. A Gson annotation maps the JSON key new onto
 * newX, and the boolean flags start false until set.
 */
package com.selmeria.zaltadex.model.entity;

import android.text.TextUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A thread of the thread lists (boards, home, topics, hotels); adverts are turned into such
 * entries too. adv, localAdv, ctidAdv, goodList, goodPrice, replayTime and localVideoUrl are
 * set on the device.
 */
public class ThreadSubjectBean {
    /**
     * tid, pid, fid, id and hid are separate text fields with no link between them here; nothing
     * fills one from another, so each must be set on its own.
     */
    private String tid;
    private String pid;
    private String fid;
    private String id;
    private String hid;
    private String type;
    private String typeid;
    private String order_id;
    private String action;
    private String summary;
    private String location;
    private String cover;
    private String attachment;
    private String lastposter;
    private String displayorder;
    private String moderated;
    private String favtimes;
    private String istoday;
    private String islike;
    private String pages;
    private String posts;
    private String sql;
    /**
     * The JSON key new can't be used as the field name because new is a reserved word in Java, so
     * Gson reads it into newX instead.
     */
    @SerializedName("new")
    private String newX;
    /**
     * subject, title, shorttitle, subsubject and name are independent strings with no fallback
     * order inside this class, so any of them may be null while another is set.
     */
    private String subject;
    private String title;
    private String shorttitle;
    private String subsubject;
    private String name;
    private String desc;
    private String author;
    private String authorid;
    private String avatar;
    /**
     * authorprofile carries its own avatar, separate from the avatar field above; the two are
     * never synced here, so either may be set while the other is null.
     */
    private AuthorprofileBean authorprofile;
    /**
     * attachments, attachment and attachnum are independent: attachnum is not computed from
     * attachments.size(), so a count and the list may disagree.
     */
    private List<String> attachments;
    private String attachnum;
    /**
     * Each ImgAttachment carries its own link, h5link and track code, kept apart from the
     * entry-level clicklink, h5link and pvtrackcode.
     */
    private List<ImgAttachment> imgAttachments;
    /**
     * cover, coverimage, thumbnail and animateurl are independent text fields; none is filled from
     * another or from imgAttachments.
     */
    private String coverimage;
    private String thumbnail;
    private String animateurl;
    /**
     * imageW and imageH are ints that read 0 when unset, so a reader working out an aspect ratio
     * must check for 0 first; integer division by a 0 height throws ArithmeticException.
     */
    private int imageW;
    private int imageH;
    /**
     * dateline, dbdateline and dblastpost are plain text; no parsing or format check happens here.
     */
    private String dateline;
    private String dbdateline;
    private String dblastpost;
    private String digest;
    private String heatlevel;
    private String pushedaid;
    private String newuser;
    private String replycredit;
    private String flowers;
    private String isflower;
    /**
     * replies, views and users, like favtimes, posts, pages and flowers, are kept as text; nothing
     * in this class parses them, so code that needs numbers must parse them and cope with null or
     * non-digit text.
     */
    private String replies;
    private String views;
    private String users;
    private String forumname;
    private String typename;
    private String subtypename;
    private String showtypename;
    private String markdesc;
    /**
     * ctid and ctname are separate text fields; nothing here ties them to the ctidAdv flag.
     */
    private String ctid;
    private String ctname;
    private String permission;
    private String professional;
    private String inblacklist;
    private String goods_platform;
    private String goods_status;
    private String goods_comment;
    /**
     * hotelName, hotel_id and hotel_price are each set on their own; having a hotel_id does not
     * mean hotel_price is present.
     */
    private String hotelName;
    private String hotel_id;
    /**
     * hotel_price is a nested holder whose room_list may itself be null or empty, so a reader
     * wanting the first room must check the holder, the list and its size.
     */
    private HotelPriceBean hotel_price;
    private NewpostBean newpost;
    private String totalpostnum;
    /**
     * vid, videourl, video_atext and videoSize sit beside the videos list and are not filled from
     * it; videoSize is text, not a number.
     */
    private String vid;
    private String videourl;
    private String video_atext;
    private String videoSize;
    /**
     * No getter returns this whole list: getVideos hands back only index 0, so items after the
     * first can be set but not read through this class.
     */
    private List<ThreadVideoInfo> videos;
    /**
     * Nothing links localVideoUrl to videourl; each is read and written on its own.
     */
    private String localVideoUrl;
    /**
     * url, clicklink and h5link are separate links with no fallback between them here; a reader
     * that wants one when another is empty must make that choice itself.
     */
    private String url;
    private String clicklink;
    private String h5link;
    private String jumptype;
    /**
     * adtype, apptemplateid, apptemplatetype, impressionlink and pvtrackcode are stored as given;
     * nothing in the class checks them or ties them to the adv flag.
     */
    private String adtype;
    private String apptemplateid;
    private String apptemplatetype;
    private String impressionlink;
    private String pvtrackcode;
    private String videobutton;
    private String videomessage;
    /**
     * The six flags are primitive booleans, so an entry that never had them set reads false for
     * each, never null.
     */
    private boolean adv;
    private boolean localAdv;
    private boolean ctidAdv;
    private boolean goodList;
    private boolean goodPrice;
    private boolean replayTime;

    /**
     * The first video of the thread, or null when it has none.
     */
    public ThreadVideoInfo getVideos() {
        // The null test must come first: || stops at the first true operand, so with videos null
        // the isEmpty call never runs. For a list of three videos the result is the one at index
        // 0, and an empty list gives null just like a missing one.
        return videos == null || videos.isEmpty() ? null : videos.get(0);
    }

    /**
     * A thread of the plain kind (same rule as DataUtils.isNormal): professional is empty or "0".
     */
    public boolean isNormal() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so those count as
        // normal; only the exact text 0 passes the second test, so values such as 1, 00 or a
        // padded 0 all return false.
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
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

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getLastposter() {
        return lastposter;
    }

    public void setLastposter(String lastposter) {
        this.lastposter = lastposter;
    }

    public String getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }

    public String getModerated() {
        return moderated;
    }

    public void setModerated(String moderated) {
        this.moderated = moderated;
    }

    public String getFavtimes() {
        return favtimes;
    }

    public void setFavtimes(String favtimes) {
        this.favtimes = favtimes;
    }

    public String getIstoday() {
        return istoday;
    }

    public void setIstoday(String istoday) {
        this.istoday = istoday;
    }

    public String getIslike() {
        return islike;
    }

    public void setIslike(String islike) {
        this.islike = islike;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public String getPosts() {
        return posts;
    }

    public void setPosts(String posts) {
        this.posts = posts;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public String getNewX() {
        return newX;
    }

    public void setNewX(String newX) {
        this.newX = newX;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShorttitle() {
        return shorttitle;
    }

    public void setShorttitle(String shorttitle) {
        this.shorttitle = shorttitle;
    }

    public String getSubsubject() {
        return subsubject;
    }

    public void setSubsubject(String subsubject) {
        this.subsubject = subsubject;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    /**
     * Returns null when no profile was set, so reading its avatar needs a null check first.
     */
    public AuthorprofileBean getAuthorprofile() {
        return authorprofile;
    }

    public void setAuthorprofile(AuthorprofileBean authorprofile) {
        this.authorprofile = authorprofile;
    }

    /**
     * Returns the stored list itself, not a copy; changes made through it show up in this entry.
     */
    public List<String> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<String> attachments) {
        this.attachments = attachments;
    }

    public String getAttachnum() {
        return attachnum;
    }

    public void setAttachnum(String attachnum) {
        this.attachnum = attachnum;
    }

    public List<ImgAttachment> getImgAttachments() {
        return imgAttachments;
    }

    public void setImgAttachments(List<ImgAttachment> imgAttachments) {
        this.imgAttachments = imgAttachments;
    }

    public String getCoverimage() {
        return coverimage;
    }

    public void setCoverimage(String coverimage) {
        this.coverimage = coverimage;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getAnimateurl() {
        return animateurl;
    }

    public void setAnimateurl(String animateurl) {
        this.animateurl = animateurl;
    }

    public int getImageW() {
        return imageW;
    }

    public void setImageW(int imageW) {
        this.imageW = imageW;
    }

    public int getImageH() {
        return imageH;
    }

    public void setImageH(int imageH) {
        this.imageH = imageH;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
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

    public String getFlowers() {
        return flowers;
    }

    public void setFlowers(String flowers) {
        this.flowers = flowers;
    }

    public String getIsflower() {
        return isflower;
    }

    public void setIsflower(String isflower) {
        this.isflower = isflower;
    }

    public String getReplies() {
        return replies;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public String getForumname() {
        return forumname;
    }

    public void setForumname(String forumname) {
        this.forumname = forumname;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getSubtypename() {
        return subtypename;
    }

    public void setSubtypename(String subtypename) {
        this.subtypename = subtypename;
    }

    public String getShowtypename() {
        return showtypename;
    }

    public void setShowtypename(String showtypename) {
        this.showtypename = showtypename;
    }

    public String getMarkdesc() {
        return markdesc;
    }

    public void setMarkdesc(String markdesc) {
        this.markdesc = markdesc;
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

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getProfessional() {
        return professional;
    }

    /**
     * professional is the only field isNormal reads, so a new value here changes that result on
     * the next call.
     */
    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getInblacklist() {
        return inblacklist;
    }

    public void setInblacklist(String inblacklist) {
        this.inblacklist = inblacklist;
    }

    public String getGoods_platform() {
        return goods_platform;
    }

    public void setGoods_platform(String goods_platform) {
        this.goods_platform = goods_platform;
    }

    public String getGoods_status() {
        return goods_status;
    }

    public void setGoods_status(String goods_status) {
        this.goods_status = goods_status;
    }

    public String getGoods_comment() {
        return goods_comment;
    }

    public void setGoods_comment(String goods_comment) {
        this.goods_comment = goods_comment;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getHotel_id() {
        return hotel_id;
    }

    public void setHotel_id(String hotel_id) {
        this.hotel_id = hotel_id;
    }

    public HotelPriceBean getHotel_price() {
        return hotel_price;
    }

    public void setHotel_price(HotelPriceBean hotel_price) {
        this.hotel_price = hotel_price;
    }

    public NewpostBean getNewpost() {
        return newpost;
    }

    public void setNewpost(NewpostBean newpost) {
        this.newpost = newpost;
    }

    public String getTotalpostnum() {
        return totalpostnum;
    }

    public void setTotalpostnum(String totalpostnum) {
        this.totalpostnum = totalpostnum;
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

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    /**
     * Takes the full list although getVideos returns a single ThreadVideoInfo; because the types
     * differ, the two do not form one read-write bean property. The list is kept as passed, not
     * copied.
     */
    public void setVideos(List<ThreadVideoInfo> videos) {
        this.videos = videos;
    }

    public String getLocalVideoUrl() {
        return localVideoUrl;
    }

    public void setLocalVideoUrl(String localVideoUrl) {
        this.localVideoUrl = localVideoUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getClicklink() {
        return clicklink;
    }

    public void setClicklink(String clicklink) {
        this.clicklink = clicklink;
    }

    public String getH5link() {
        return h5link;
    }

    public void setH5link(String h5link) {
        this.h5link = h5link;
    }

    public String getJumptype() {
        return jumptype;
    }

    public void setJumptype(String jumptype) {
        this.jumptype = jumptype;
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

    public String getImpressionlink() {
        return impressionlink;
    }

    public void setImpressionlink(String impressionlink) {
        this.impressionlink = impressionlink;
    }

    public String getPvtrackcode() {
        return pvtrackcode;
    }

    public void setPvtrackcode(String pvtrackcode) {
        this.pvtrackcode = pvtrackcode;
    }

    public String getVideobutton() {
        return videobutton;
    }

    public void setVideobutton(String videobutton) {
        this.videobutton = videobutton;
    }

    public String getVideomessage() {
        return videomessage;
    }

    public void setVideomessage(String videomessage) {
        this.videomessage = videomessage;
    }

    public boolean isAdv() {
        return adv;
    }

    public void setAdv(boolean adv) {
        this.adv = adv;
    }

    public boolean isLocalAdv() {
        return localAdv;
    }

    public void setLocalAdv(boolean localAdv) {
        this.localAdv = localAdv;
    }

    public boolean isCtidAdv() {
        return ctidAdv;
    }

    public void setCtidAdv(boolean ctidAdv) {
        this.ctidAdv = ctidAdv;
    }

    public boolean isGoodList() {
        return goodList;
    }

    public void setGoodList(boolean goodList) {
        this.goodList = goodList;
    }

    public boolean isGoodPrice() {
        return goodPrice;
    }

    public void setGoodPrice(boolean goodPrice) {
        this.goodPrice = goodPrice;
    }

    public boolean isReplayTime() {
        return replayTime;
    }

    public void setReplayTime(boolean replayTime) {
        this.replayTime = replayTime;
    }

    /**
     * Static, so it can be created without an enclosing ThreadSubjectBean; avatar, isgod and
     * avatar_widgetelse are kept as text with no checks.
     */
    public static class AuthorprofileBean {
        private String avatar;
        private String isgod;
        private String avatar_widgetelse;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getIsgod() {
            return isgod;
        }

        public void setIsgod(String isgod) {
            this.isgod = isgod;
        }

        public String getAvatar_widgetelse() {
            return avatar_widgetelse;
        }

        public void setAvatar_widgetelse(String avatar_widgetelse) {
            this.avatar_widgetelse = avatar_widgetelse;
        }
    }

    /**
     * One image of a multi-image advert, with its link and tracking code.
     */
    public static class ImgAttachment {
        private String imageUrl;
        private String link;
        private String h5link;
        private String trackCode;

        /**
         * The only constructor takes all four values, so the class has no no-argument constructor
         * and each instance starts filled; any argument may still be null since none is checked.
         */
        public ImgAttachment(String imageUrl, String link, String h5link, String trackCode) {
            this.imageUrl = imageUrl;
            this.link = link;
            this.h5link = h5link;
            this.trackCode = trackCode;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getH5link() {
            return h5link;
        }

        public void setH5link(String h5link) {
            this.h5link = h5link;
        }

        public String getTrackCode() {
            return trackCode;
        }

        public void setTrackCode(String trackCode) {
            this.trackCode = trackCode;
        }
    }

    /**
     * Dates, room_night and adult_num are kept as text, so no date or count checks happen here; a
     * checkout date before the checkin date, for instance, would be stored as given.
     */
    public static class HotelPriceBean {
        private String checkin_date;
        private String checkout_date;
        private String room_night;
        private String adult_num;
        private List<RoomListBean> room_list;

        public String getCheckin_date() {
            return checkin_date;
        }

        public void setCheckin_date(String checkin_date) {
            this.checkin_date = checkin_date;
        }

        public String getCheckout_date() {
            return checkout_date;
        }

        public void setCheckout_date(String checkout_date) {
            this.checkout_date = checkout_date;
        }

        public String getRoom_night() {
            return room_night;
        }

        public void setRoom_night(String room_night) {
            this.room_night = room_night;
        }

        public String getAdult_num() {
            return adult_num;
        }

        public void setAdult_num(String adult_num) {
            this.adult_num = adult_num;
        }

        /**
         * Returns the stored list itself, not a copy, so any change through it alters this price
         * holder.
         */
        public List<RoomListBean> getRoom_list() {
            return room_list;
        }

        public void setRoom_list(List<RoomListBean> room_list) {
            this.room_list = room_list;
        }
    }

    /**
     * price and origin_price are text, so comparing them, for example to show a discount, means
     * parsing both first; is_ota and discount_type are also stored as given.
     */
    public static class RoomListBean {
        private String price;
        private String origin_price;
        private String is_ota;
        private String discount_type;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOrigin_price() {
            return origin_price;
        }

        public void setOrigin_price(String origin_price) {
            this.origin_price = origin_price;
        }

        public String getIs_ota() {
            return is_ota;
        }

        public void setIs_ota(String is_ota) {
            this.is_ota = is_ota;
        }

        public String getDiscount_type() {
            return discount_type;
        }

        public void setDiscount_type(String discount_type) {
            this.discount_type = discount_type;
        }
    }

    /**
     * Holds one message string and nothing else; getNewpost on the enclosing entry returns null
     * when no newpost was set, so readers must check before calling getMessage.
     */
    public static class NewpostBean {
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
