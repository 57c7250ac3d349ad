/*
 * Carries the fields of a post request, built through one of two builders. NormalBuilder supplies
 * its own post type and most fields, while the poll fields get fixed defaults. VoteBuilder forces
 * the vote post type and fills the poll fields; it also blanks attachments, videos and mentions
 * and pins syncLive to "0". A few fields (content, attachIds, typeid and the video time bounds)
 * have setters, so they can change after build. The int constants give named values for the post,
 * template and hotel types.
 */
package com.selmeria.zaltadex.model;

import com.selmeria.zaltadex.model.entity.VoteItemBean;

import java.io.Serializable;
import java.util.List;

public class PostThreadRequestBean implements Serializable {
    /**
     * Post type codes. POST_VOTE is the only one the class itself assigns, in the VoteBuilder
     * constructor; the rest reach postType through NormalBuilder.setPostType. The values are not
     * contiguous, so compare against the constants rather than testing ranges.
     */
    public static final int POST_FAST = 1;
    public static final int POST_ADVANCED = 2;
    public static final int POST_VOTE = 4;
    public static final int POST_GOOD_PRICE = 5;
    public static final int POST_VIDEO = 12;//视频
    public static final int POST_LIGHT_HOTEL = 13;//轻量级酒店
    public static final int POST_UA_ACTIVITY = 14; // UA 活动

    /**
     * Template codes run from 30 to 35; nothing in this class reads or assigns them.
     */
    public static final int POST_TEMPLATE_DEFAULT = 30;
    public static final int POST_TEMPLATE_HOTEL = 31;
    public static final int POST_TEMPLATE_RESTAURANT = 32;
    public static final int POST_TEMPLATE_FLY = 33;
    public static final int POST_TEMPLATE_LOUNGE = 34;
    public static final int POST_TEMPLATE_SHOW_CARD = 35;




    /**
     * Hotel type codes. HOTEL_TYPE_NORMAL is 0, which is also what a builder's hotelType holds
     * when setHotelType is never called.
     */
    public static final int HOTEL_TYPE_NORMAL = 0;
    public static final int HOTEL_TYPE_UPLOAD_IMAGE = 1;
    public static final int HOTEL_TYPE_REPORT = 2;
    public static final int HOTEL_TYPE_QUESTION = 3;
    public static final int HOTEL_TYPE_ERROR = 4;


    /**
     * Final fields are fixed once by a constructor; for a vote post, some of them are constants
     * rather than values taken from the builder.
     */
    private final int postType;
    private final String defaultFid;
    private final String hotelId;
    private final int hotelType;
    /**
     * tid and pid are taken as given from either builder, and nothing here checks that they were
     * set, so they may be null.
     */
    private final String tid;
    private final String pid;
    private final String hoteldesc;

    private final String title;
    /**
     * content and attachIds are non-final and have setters, so they can be replaced after build
     * while the other post fields stay fixed.
     */
    private String content;
    private String attachIds;
    /**
     * Filled only from NormalBuilder; a vote post always holds an empty string here.
     */
    private final String vids;//视频
    private final String atUids;
    private final String location;
    private final String mapX;
    private final String mapY;
    private final String syncLive;

    /**
     * Set by neither builder; these stay null until setMaxvideotime or setMinvideotime is called
     * on the built bean.
     */
    private String maxvideotime;
    private String minvideotime;

    /**
     * Both constructors copy these ids, so a vote post carries them as well as a normal one.
     */
    private final String airportid;
    private final String flightid;
    private final String flight;
    private final String collectionid;


    //投票贴
    private final boolean voteResultDisplay;
    /**
     * Null for a normal post. Serialising the bean requires the list given to VoteBuilder and its
     * items to be serialisable.
     */
    private final List<VoteItemBean> polloption;
    private final String maxchoices;
    private final String expiration;
    /**
     * Non-final but has no setter; only NormalBuilder supplies it, so a vote post always has null
     * here.
     */
    private String goodsInfo;


    /**
     * Neither builder sets typeid; it stays null unless setTypeid is called after build.
     */
    private String typeid;


    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public void setAttachIds(String attachIds) {
        this.attachIds = attachIds;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMaxvideotime(String maxvideotime) {
        this.maxvideotime = maxvideotime;
    }

    public void setMinvideotime(String minvideotime) {
        this.minvideotime = minvideotime;
    }

    public String getMaxvideotime() {
        return maxvideotime;
    }

    public String getMinvideotime() {
        return minvideotime;
    }

    /**
     * Public, so callers may pass a builder directly instead of calling build(). Fields the
     * builder never set stay null, or 0 for ints.
     */
    public PostThreadRequestBean(NormalBuilder normalBuilder) {

        this.postType = normalBuilder.postType;
        this.defaultFid = normalBuilder.defaultFid;
        this.hotelId = normalBuilder.hotelId;
        this.hotelType = normalBuilder.hotelType;
        this.tid = normalBuilder.tid;
        this.pid = normalBuilder.pid;
        this.hoteldesc = normalBuilder.hoteldesc;

        this.title = normalBuilder.title;
        this.content = normalBuilder.content;
        this.attachIds = normalBuilder.attachIds;
        this.vids = normalBuilder.vids;
        this.atUids = normalBuilder.atUids;
        this.location = normalBuilder.location;
        this.mapX = normalBuilder.mapX;
        this.mapY = normalBuilder.mapY;
        this.syncLive = normalBuilder.syncLive;

        this.airportid = normalBuilder.airportid;
        this.flightid = normalBuilder.flightid;
        this.flight = normalBuilder.flight;
        this.collectionid = normalBuilder.collectionid;

        this.goodsInfo = normalBuilder.goodsInfo;

        // A normal post carries no poll: result display off, no options, and empty strings rather
        // than null for choices and expiration.
        this.voteResultDisplay = false;
        this.polloption = null;
        this.maxchoices = "";
        this.expiration = "";
    }

    public PostThreadRequestBean(VoteBuilder voteBuilder) {
        // The post type is forced here, which is why VoteBuilder has no setPostType.
        this.postType = PostThreadRequestBean.POST_VOTE;
        this.defaultFid = voteBuilder.defaultFid;
        this.hotelId = voteBuilder.hotelId;
        this.hotelType = voteBuilder.hotelType;
        this.hoteldesc = voteBuilder.hoteldesc;

        this.tid = voteBuilder.tid;
        this.pid = voteBuilder.pid;
        this.title = voteBuilder.title;
        this.content = voteBuilder.content;

        this.location = voteBuilder.location;
        this.mapX = voteBuilder.mapX;
        this.mapY = voteBuilder.mapY;
        this.airportid = voteBuilder.airportid;
        this.flightid = voteBuilder.flightid;
        this.flight = voteBuilder.flight;
        this.collectionid = voteBuilder.collectionid;
        this.voteResultDisplay = voteBuilder.voteResultDisplay;
        this.polloption = voteBuilder.polloption;
        this.maxchoices = voteBuilder.maxchoices;
        this.expiration = voteBuilder.expiration;


        // Vote posts send no attachments, videos or mentions, stored as empty strings rather than
        // null, and syncLive is pinned to "0"; goodsInfo is left null.
        this.attachIds = "";
        this.vids = "";
        this.atUids = "";
        this.syncLive = "0";

    }


    public String getGoodsInfo() {
        return goodsInfo;
    }

    public String getDefaultFid() {
        return defaultFid;
    }

    public String getHotelId() {
        return hotelId;
    }

    public String getHoteldesc() {
        return hoteldesc;
    }

    public int getPostType() {
        return postType;
    }

    public int getHotelType() {
        return hotelType;
    }

    public String getPid() {
        return pid;
    }

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAttachIds() {
        return attachIds;
    }

    public String getVids() {
        return vids;
    }

    public String getAtUids() {
        return atUids;
    }

    public String getLocation() {
        return location;
    }

    public String getMapX() {
        return mapX;
    }

    public String getMapY() {
        return mapY;
    }

    public String getSyncLive() {
        return syncLive;
    }

    public String getAirportid() {
        return airportid;
    }

    public String getFlightid() {
        return flightid;
    }

    public String getFlight() {
        return flight;
    }

    public String getCollectionid() {
        return collectionid;
    }

    public boolean isVoteResultDisplay() {
        return voteResultDisplay;
    }

    public List<VoteItemBean> getPolloption() {
        return polloption;
    }

    public String getMaxchoices() {
        return maxchoices;
    }

    public String getExpiration() {
        return expiration;
    }


    /**
     * Collects the fields of a vote post. Each setter returns this so calls chain, and the poll
     * fields are carried over as given.
     */
    public static class VoteBuilder {
        private String defaultFid;
        private String hotelId;
        private int hotelType;
        private String hoteldesc;
        private String tid;
        private String pid;
        private String title;
        private String content;
        private String location;
        private String mapX;
        private String mapY;
        private String airportid;
        private String flightid;
        private String flight;
        private String collectionid;

        //投票贴
        private boolean voteResultDisplay;
        /**
         * Stored by reference in both the builder and the built bean, so changes the caller later
         * makes to the list show through in any bean built from it.
         */
        private List<VoteItemBean> polloption;
        private String maxchoices;
        private String expiration;


        public VoteBuilder setDefaultFid(String defaultFid) {
            this.defaultFid = defaultFid;
            return this;
        }

        public VoteBuilder setTid(String tid) {
            this.tid = tid;
            return this;
        }

        public VoteBuilder setHotelId(String hotelId) {
            this.hotelId = hotelId;
            return this;
        }

        public VoteBuilder setHotelType(int hotelType) {
            this.hotelType = hotelType;
            return this;
        }

        public VoteBuilder setPid(String pid) {
            this.pid = pid;
            return this;
        }

        public VoteBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public VoteBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public VoteBuilder setLocation(String location) {
            this.location = location;
            return this;
        }

        public VoteBuilder setMapX(String mapX) {
            this.mapX = mapX;
            return this;
        }

        public VoteBuilder setMapY(String mapY) {
            this.mapY = mapY;
            return this;
        }

        public VoteBuilder setAirportid(String airportid) {
            this.airportid = airportid;
            return this;
        }

        public VoteBuilder setFlightid(String flightid) {
            this.flightid = flightid;
            return this;
        }

        public VoteBuilder setFlight(String flight) {
            this.flight = flight;
            return this;
        }

        public VoteBuilder setCollectionid(String collectionid) {
            this.collectionid = collectionid;
            return this;
        }

        public VoteBuilder setVoteResultDisplay(boolean voteResultDisplay) {
            this.voteResultDisplay = voteResultDisplay;
            return this;
        }

        public VoteBuilder setPolloption(List<VoteItemBean> polloption) {
            this.polloption = polloption;
            return this;
        }

        public VoteBuilder setMaxchoices(String maxchoices) {
            this.maxchoices = maxchoices;
            return this;
        }

        public VoteBuilder setExpiration(String expiration) {
            this.expiration = expiration;
            return this;
        }

        public VoteBuilder setHoteldesc(String hoteldesc) {
            this.hoteldesc = hoteldesc;
            return this;
        }

        /**
         * Each call makes a new bean from the builder's current values, so one builder can produce
         * several requests.
         */
        public PostThreadRequestBean build() {
            return new PostThreadRequestBean(this);
        }
    }

    /**
     * Collects the fields of any non-vote post; postType must be set explicitly or it stays 0.
     */
    public static class NormalBuilder {
        private String goodsInfo;
        private int postType;
        private String hotelId;
        private int hotelType;
        private String defaultFid;
        private String pid;
        private String title;
        private String tid;
        private String content;
        private String attachIds;
        private String vids;
        private String atUids;
        private String location;
        private String mapX;
        private String mapY;
        private String syncLive;
        private String isRelatedgroupid;
        private String airportid;
        private String flightid;
        private String flight;
        private String collectionid;
        private String hoteldesc;

        public NormalBuilder setGoodsInfo(String goodsInfo) {
            this.goodsInfo = goodsInfo;
            return this;
        }

        /**
         * Any int is accepted, including values that match none of the constants; nothing here
         * validates it.
         */
        public NormalBuilder setPostType(int postType) {
            this.postType = postType;
            return this;
        }

        public NormalBuilder setHotelId(String hotelId) {
            this.hotelId = hotelId;
            return this;
        }

        /**
         * If this is never called, hotelType stays 0, equal to HOTEL_TYPE_NORMAL.
         */
        public NormalBuilder setHotelType(int hotelType) {
            this.hotelType = hotelType;
            return this;
        }

        public NormalBuilder setDefaultFid(String defaultFid) {
            this.defaultFid = defaultFid;
            return this;
        }

        public NormalBuilder setPid(String pid) {
            this.pid = pid;
            return this;
        }

        public NormalBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public NormalBuilder setTid(String tid) {
            this.tid = tid;
            return this;
        }

        public NormalBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public NormalBuilder setAttachIds(String attachIds) {
            this.attachIds = attachIds;
            return this;
        }

        public NormalBuilder setVids(String vids) {
            this.vids = vids;
            return this;
        }

        public NormalBuilder setAtUids(String atUids) {
            this.atUids = atUids;
            return this;
        }

        public NormalBuilder setLocation(String location) {
            this.location = location;
            return this;
        }

        public NormalBuilder setMapX(String mapX) {
            this.mapX = mapX;
            return this;
        }

        public NormalBuilder setMapY(String mapY) {
            this.mapY = mapY;
            return this;
        }

        public NormalBuilder setSyncLive(String syncLive) {
            this.syncLive = syncLive;
            return this;
        }

        public NormalBuilder setIsRelatedgroupid(String isRelatedgroupid) {
            this.isRelatedgroupid = isRelatedgroupid;
            return this;
        }

        public NormalBuilder setAirportid(String airportid) {
            this.airportid = airportid;
            return this;
        }

        public NormalBuilder setFlightid(String flightid) {
            this.flightid = flightid;
            return this;
        }

        public NormalBuilder setFlight(String flight) {
            this.flight = flight;
            return this;
        }

        public NormalBuilder setCollectionid(String collectionid) {
            this.collectionid = collectionid;
            return this;
        }

        public NormalBuilder setHoteldesc(String hoteldesc) {
            this.hoteldesc = hoteldesc;
            return this;
        }

        /**
         * Each call creates a new bean from the builder's current values, so one builder can be
         * reused for several requests.
         */
        public PostThreadRequestBean build() {
            return new PostThreadRequestBean(this);
        }
    }
}
