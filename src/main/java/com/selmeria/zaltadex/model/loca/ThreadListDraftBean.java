/*
 * Holds every local post draft in one serializable container whose list fastjson and Java
 * serialization read and write, with ThreadDraftBean as the element. add appends without looking
 * at ids and remove drops every match, so keeping one draft per id takes a remove before the add.
 * Drafts sort newest first by their saved time through compareTo, so a draft whose time is still 0
 * sorts after any draft with a positive time. The isNetData flag together with netData tells a
 * server-side draft from a purely local one.
 */
package com.selmeria.zaltadex.model.loca;

import com.alibaba.fastjson.annotation.JSONField;
import com.selmeria.zaltadex.model.entity.AtSelectBean;
import com.selmeria.zaltadex.model.entity.LocationListBean;
import com.selmeria.zaltadex.model.entity.TagBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The local drafts, kept as one JSON list (fastjson) under a single FlyDaoManager key.
 */
public class ThreadListDraftBean implements Serializable {

    /**
     * Starts empty rather than null, but setList or a deserializer can still put null here, which
     * is why add and remove check for it.
     */
    private List<ThreadDraftBean> list = new ArrayList<>();

    public List<ThreadDraftBean> getList() {
        return list;
    }

    public void setList(List<ThreadDraftBean> list) {
        this.list = list;
    }

    /**
     * Appends the draft; an entry with the same id is not replaced.
     */
    public void add(ThreadDraftBean draft) {
        // Recreates the list lazily so a container read back with a null list still accepts
        // drafts.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Duplicates and null are stored as given; adding two drafts with id 5 keeps both, and a
        // later remove(5) clears both.
        list.add(draft);
    }

    /**
     * Drops every draft with this id.
     */
    public void remove(long id) {
        // Nothing to drop from a missing list, and no list is created here.
        if (list == null) {
            return;
        }
        // Walks from the end so removing index i does not shift entries still to be checked; for
        // ids [5, 7, 5], remove(5) drops index 2, keeps index 1, drops index 0 and leaves [7].
        for (int i = list.size() - 1; i >= 0; i--) {
            ThreadDraftBean draft = list.get(i);
            // Null entries are skipped, not removed.
            if (draft != null && draft.getId() == id) {
                list.remove(i);
            }
        }
    }

    /**
     * A draft of a post (fast, advanced, template, vote or good-price): id is local (the tid once
     * it is on the server), type the kind of post, netData the server copy of an online draft,
     * spareText a template's own JSON. uploadImgInfoList (running uploads) is not stored.
     */
    public static class ThreadDraftBean implements Serializable, Comparable<ThreadDraftBean> {

        /**
         * Newest first, by the saved time.
         */
        @Override
        public int compareTo(ThreadDraftBean other) {
            // The arguments are swapped to get descending order: with this.time 100 and other.time
            // 200, Long.compare(200, 100) is positive, so this draft goes after the newer one.
            // Long.compare avoids the overflow that subtracting two longs could hit, and equal
            // times give 0, so a stable sort keeps their order.
            return Long.compare(other.time, time);
        }

        /**
         * Key used by remove and compared with ==; drafts whose id was never set all share 0 and
         * are removed together by remove(0).
         */
        private long id;
        private String uid;
        private String tid;
        private String pid;
        private String fid;
        private String fname2;
        private String defaultFid;
        private String typeid;
        private String subtypeid;
        private int type;
        private String title;
        private String subject;
        private String content;
        private String spareText;
        private String netData;
        private boolean isNetData;
        private String location;
        private LocationListBean.LocationBean locationBean;
        private List<TagBean> tagList;
        private List<AtSelectBean> atList;
        private float star;
        private String flight;
        private String flightid;
        private String hotelId;
        private String hotelInfo;
        private String hoteldesc;
        private int hotelType;
        private String collectionid;
        private String topicName;
        /**
         * Pieces of the body in their order; each TuwenInfo carries its own upload state and web
         * path, so those are saved along with the draft.
         */
        private List<TuwenInfo> tuwenList;
        private int voteItem;
        private int voteTime;
        private boolean voteResultDisplay;
        private boolean upload;
        private boolean snyResult = true; // false only once a sync has failed (MyDraftVH's 同步失败)
        /**
         * Sort key for compareTo: larger is newer, and an unset 0 sorts after any positive time.
         */
        private long time;
        /**
         * transient keeps the running uploads out of Java serialization; UploadImgInfo is not
         * Serializable, so writing a non-null list would otherwise fail.
         */
        private transient List<UploadImgInfo> uploadImgInfoList;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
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

        public String getFname2() {
            return fname2;
        }

        public void setFname2(String fname2) {
            this.fname2 = fname2;
        }

        public String getDefaultFid() {
            return defaultFid;
        }

        public void setDefaultFid(String defaultFid) {
            this.defaultFid = defaultFid;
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSpareText() {
            return spareText;
        }

        public void setSpareText(String spareText) {
            this.spareText = spareText;
        }

        public String getNetData() {
            return netData;
        }

        public void setNetData(String netData) {
            this.netData = netData;
        }

        /** Whether the draft came from the server (its JSON then is in netData). */
        @JSONField(name = "isNetData")
        public boolean isNetData() {
            return isNetData;
        }

        /**
         * Overloads setNetData(String). The JSONField name ties this setter and isNetData() to the
         * key isNetData; plain bean naming would give both the property name netData and clash
         * with the String field of that name.
         */
        @JSONField(name = "isNetData")
        public void setNetData(boolean isNetData) {
            this.isNetData = isNetData;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public LocationListBean.LocationBean getLocationBean() {
            return locationBean;
        }

        public void setLocationBean(LocationListBean.LocationBean locationBean) {
            this.locationBean = locationBean;
        }

        public List<TagBean> getTagList() {
            return tagList;
        }

        public void setTagList(List<TagBean> tagList) {
            this.tagList = tagList;
        }

        public List<AtSelectBean> getAtList() {
            return atList;
        }

        public void setAtList(List<AtSelectBean> atList) {
            this.atList = atList;
        }

        public float getStar() {
            return star;
        }

        public void setStar(float star) {
            this.star = star;
        }

        public String getFlight() {
            return flight;
        }

        public void setFlight(String flight) {
            this.flight = flight;
        }

        public String getFlightid() {
            return flightid;
        }

        public void setFlightid(String flightid) {
            this.flightid = flightid;
        }

        public String getHotelId() {
            return hotelId;
        }

        public void setHotelId(String hotelId) {
            this.hotelId = hotelId;
        }

        public String getHotelInfo() {
            return hotelInfo;
        }

        public void setHotelInfo(String hotelInfo) {
            this.hotelInfo = hotelInfo;
        }

        public String getHoteldesc() {
            return hoteldesc;
        }

        public void setHoteldesc(String hoteldesc) {
            this.hoteldesc = hoteldesc;
        }

        public int getHotelType() {
            return hotelType;
        }

        public void setHotelType(int hotelType) {
            this.hotelType = hotelType;
        }

        public String getCollectionid() {
            return collectionid;
        }

        public void setCollectionid(String collectionid) {
            this.collectionid = collectionid;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public List<TuwenInfo> getTuwenList() {
            return tuwenList;
        }

        public void setTuwenList(List<TuwenInfo> tuwenList) {
            this.tuwenList = tuwenList;
        }

        public int getVoteItem() {
            return voteItem;
        }

        public void setVoteItem(int voteItem) {
            this.voteItem = voteItem;
        }

        public int getVoteTime() {
            return voteTime;
        }

        public void setVoteTime(int voteTime) {
            this.voteTime = voteTime;
        }

        public boolean isVoteResultDisplay() {
            return voteResultDisplay;
        }

        public void setVoteResultDisplay(boolean voteResultDisplay) {
            this.voteResultDisplay = voteResultDisplay;
        }

        public boolean isUpload() {
            return upload;
        }

        public void setUpload(boolean upload) {
            this.upload = upload;
        }

        public boolean isSnyResult() {
            return snyResult;
        }

        public void setSnyResult(boolean snyResult) {
            this.snyResult = snyResult;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        /**
         * Null on a draft that was read back, since the field is never stored; it stays null until
         * set again.
         */
        public List<UploadImgInfo> getUploadImgInfoList() {
            return uploadImgInfoList;
        }

        public void setUploadImgInfoList(List<UploadImgInfo> uploadImgInfoList) {
            this.uploadImgInfoList = uploadImgInfoList;
        }
    }
}
