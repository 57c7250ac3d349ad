/*
 * Describes one advert as a flat set of fields plus a nested parameter block, all passed in and
 * out through accessor pairs with no validation. Both the outer class and ParamsBean implement
 * Serializable, which Java serialization needs for every non-transient field that is set. Neither
 * declares a serialVersionUID, so the runtime computes one from the class shape, and adding or
 * renaming fields makes earlier serialized forms unreadable.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One advert entry of the forum's advert lists; the older version also keeps them in its
 * DbUtils table (id is that table's key) and passes lists of them in intents.
 */
public class AdvertBean implements Serializable {
    /**
     * A primitive int, so it reads 0 rather than null until assigned, and an unset id cannot be
     * told apart from a real 0.
     */
    private int id;
    private String title;
    private String url;
    /**
     * The underscore carries into getImg_path and setImg_path.
     */
    private String img_path;
    private String adtype;
    private String apptemplateid;
    private String apptemplatetype;
    private String clicklink;
    /**
     * Start and end times are strings; nothing here checks their format or that the start comes
     * before the end.
     */
    private String starttime;
    private String endtime;
    /**
     * Stored and returned as given, with no copy, so edits made through getFids change this
     * advert; when the advert is serialized, the list object itself must also be serializable.
     */
    private List<String> fids;
    private String homeicon;
    /**
     * The daily view limit is a string and is not enforced by this class.
     */
    private String maxdailyview;
    private String pvtrackcode;
    private String style;
    /**
     * This videourl is separate from the one in ParamsBean; each has its own accessors, and
     * setting one does not update the other.
     */
    private String videourl;
    private String videobutton;
    private String videomessage;
    /**
     * Null until set; when present it is serialized along with the advert, which works because
     * ParamsBean is Serializable.
     */
    private ParamsBean params;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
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

    public String getClicklink() {
        return clicklink;
    }

    public void setClicklink(String clicklink) {
        this.clicklink = clicklink;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public List<String> getFids() {
        return fids;
    }

    public void setFids(List<String> fids) {
        this.fids = fids;
    }

    public String getHomeicon() {
        return homeicon;
    }

    public void setHomeicon(String homeicon) {
        this.homeicon = homeicon;
    }

    public String getMaxdailyview() {
        return maxdailyview;
    }

    public void setMaxdailyview(String maxdailyview) {
        this.maxdailyview = maxdailyview;
    }

    public String getPvtrackcode() {
        return pvtrackcode;
    }

    public void setPvtrackcode(String pvtrackcode) {
        this.pvtrackcode = pvtrackcode;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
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

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    /**
     * Static, so it can be created without an outer AdvertBean and attached through setParams.
     */
    public static class ParamsBean implements Serializable {
        private String title;
        private String hot;
        /**
         * The window flag and window time are strings, and reading them as a switch and a duration
         * is left to the caller.
         */
        private String iswindow;
        private String windowtime;
        /**
         * Jump type and H5 link are independent text; nothing checks that a link is present for a
         * given jump type.
         */
        private String jumptype;
        private String h5link;
        private String videourl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public String getIswindow() {
            return iswindow;
        }

        public void setIswindow(String iswindow) {
            this.iswindow = iswindow;
        }

        public String getWindowtime() {
            return windowtime;
        }

        public void setWindowtime(String windowtime) {
            this.windowtime = windowtime;
        }

        public String getJumptype() {
            return jumptype;
        }

        public void setJumptype(String jumptype) {
            this.jumptype = jumptype;
        }

        public String getH5link() {
            return h5link;
        }

        public void setH5link(String h5link) {
            this.h5link = h5link;
        }

        public String getVideourl() {
            return videourl;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }
    }
}
