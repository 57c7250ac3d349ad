/*
 * Holds one advertisement entry as plain data. Top-level fields carry counts, links, images,
 * schedule strings and template settings, and a nested ParamsBean carries a second group of
 * display parameters. Every value is stored and returned as given, with no parsing, validation or
 * defaults, so a field stays null until its setter is called. No serialVersionUID is declared in
 * either class, so the JVM derives one from the class shape; adding or removing a field then makes
 * instances serialized earlier fail to read, with InvalidClassException.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;

public class HomeAdvBean implements Serializable {
    /**
     * The counters are kept as String, so a value like "1200" is never turned into a number here.
     * Any arithmetic must parse it first. Compared as text, "9" sorts after "10".
     */
    private String views;
    private String replies;
    private String flowers;
    private String clickedviews;
    /**
     * The limits are text like the counters above, and nothing in this class checks clickedviews
     * against maxdailyview or maxview.
     */
    private String maxdailyview;
    private String maxview;

    /**
     * fids is typed Object, so it holds whatever value is set. For serialization to succeed, the
     * value held here must itself be Serializable; otherwise writing the ad throws
     * NotSerializableException.
     */
    private Object fids;
    /**
     * This url is independent of ParamsBean's url: setting one never changes the other, so code
     * that reads a link must pick which of the two it means.
     */
    private String url;
    private String id;
    private String title;
    /**
     * videobutton and videomessage are Object as well and follow the same serialization rule as
     * fids.
     */
    private Object videobutton;
    private Object videomessage;
    private String avatar;
    private String author;
    private String order_id;
    private String baidu_adid;
    /**
     * The markup string is stored exactly as received; nothing in this class escapes or inspects
     * it.
     */
    private String adhtml;
    /**
     * Nested parameters. ParamsBean is Serializable, so it is carried along when an ad is
     * serialized.
     */
    private ParamsBean params;
    /**
     * apptemplatetype, style and apptemplateid each have a same-named field in ParamsBean. The two
     * copies are separate, and nothing here keeps them in step.
     */
    private String apptemplatetype;
    private String style;
    private String apptemplateid;
    private String pvtrackcode;
    /**
     * starttime and endtime are plain text with no format check, and nothing here compares them
     * with each other or with the current time.
     */
    private String starttime;
    private String endtime;
    private String videourl;
    /**
     * The click and impression links are plain strings; they are not parsed or checked as URLs
     * here.
     */
    private String clicklink;
    private String impressionlink;
    /**
     * The numbered image slots and backgroundurl are set separately, so any one may hold a value
     * while the others stay null.
     */
    private String imageurl;
    private String image2url;
    private String backgroundurl;
    private String authorid;
    private String image3url;
    /**
     * displayorder also exists in ParamsBean, and the two values are independent of each other.
     */
    private String displayorder;
    private String adtype;
    private String img_path;

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getVideobutton() {
        return videobutton;
    }

    public void setVideobutton(Object videobutton) {
        this.videobutton = videobutton;
    }

    public Object getVideomessage() {
        return videomessage;
    }

    public void setVideomessage(Object videomessage) {
        this.videomessage = videomessage;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getBaidu_adid() {
        return baidu_adid;
    }

    public void setBaidu_adid(String baidu_adid) {
        this.baidu_adid = baidu_adid;
    }

    /**
     * Returns the held ParamsBean itself, not a copy, so edits made through it change this ad. It
     * is null until setParams is called.
     */
    public ParamsBean getParams() {
        return params;
    }

    /**
     * Stores the given reference as is; passing null clears the nested parameters.
     */
    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public String getApptemplatetype() {
        return apptemplatetype;
    }

    public void setApptemplatetype(String apptemplatetype) {
        this.apptemplatetype = apptemplatetype;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getApptemplateid() {
        return apptemplateid;
    }

    public void setApptemplateid(String apptemplateid) {
        this.apptemplateid = apptemplateid;
    }

    public String getPvtrackcode() {
        return pvtrackcode;
    }

    public void setPvtrackcode(String pvtrackcode) {
        this.pvtrackcode = pvtrackcode;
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

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getMaxdailyview() {
        return maxdailyview;
    }

    public void setMaxdailyview(String maxdailyview) {
        this.maxdailyview = maxdailyview;
    }

    public String getClickedviews() {
        return clickedviews;
    }

    public void setClickedviews(String clickedviews) {
        this.clickedviews = clickedviews;
    }

    public String getMaxview() {
        return maxview;
    }

    public void setMaxview(String maxview) {
        this.maxview = maxview;
    }

    public String getClicklink() {
        return clicklink;
    }

    public void setClicklink(String clicklink) {
        this.clicklink = clicklink;
    }

    public String getImpressionlink() {
        return impressionlink;
    }

    public void setImpressionlink(String impressionlink) {
        this.impressionlink = impressionlink;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getImage2url() {
        return image2url;
    }

    public void setImage2url(String image2url) {
        this.image2url = image2url;
    }

    public String getImage3url() {
        return image3url;
    }

    public void setImage3url(String image3url) {
        this.image3url = image3url;
    }

    public String getBackgroundurl() {
        return backgroundurl;
    }

    public void setBackgroundurl(String backgroundurl) {
        this.backgroundurl = backgroundurl;
    }

    /**
     * Callers receive an Object and must check its runtime type before using it as anything more
     * specific.
     */
    public Object getFids() {
        return fids;
    }

    public void setFids(Object fids) {
        this.fids = fids;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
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

    public String getAdhtml() {
        return adhtml;
    }

    public void setAdhtml(String adhtml) {
        this.adhtml = adhtml;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    /**
     * Implements Serializable, like its outer class, so it can be serialized along with a
     * HomeAdvBean that holds one.
     */
    public static class ParamsBean implements Serializable {
        /**
         * width and height are text, so no unit or numeric check happens when they are set.
         */
        private String alt;
        private String width;
        private String height;
        private String link;
        /**
         * link and h5link are two separate strings, and either may be null while the other is set.
         */
        private String h5link;
        /**
         * added_html and html are two distinct markup strings, each stored unchanged.
         */
        private String added_html;
        private String track_code;
        private String campaignname;
        private String campaigndesc;
        /**
         * url, apptemplatetype, apptemplateid, displayorder and style repeat names from the outer
         * class but hold their own values.
         */
        private String url;
        private String apptemplatetype;
        private String apptemplateid;
        private String displayorder;
        private String html;
        private String style;

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getCampaignname() {
            return campaignname;
        }

        public void setCampaignname(String campaignname) {
            this.campaignname = campaignname;
        }

        public String getCampaigndesc() {
            return campaigndesc;
        }

        public void setCampaigndesc(String campaigndesc) {
            this.campaigndesc = campaigndesc;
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

        public String getAlt() {
            return alt;
        }

        public void setAlt(String alt) {
            this.alt = alt;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }


        public String getAdded_html() {
            return added_html;
        }

        public void setAdded_html(String added_html) {
            this.added_html = added_html;
        }

        public String getTrack_code() {
            return track_code;
        }

        public void setTrack_code(String track_code) {
            this.track_code = track_code;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public String getApptemplatetype() {
            return apptemplatetype;
        }

        public void setApptemplatetype(String apptemplatetype) {
            this.apptemplatetype = apptemplatetype;
        }

        public String getApptemplateid() {
            return apptemplateid;
        }

        public void setApptemplateid(String apptemplateid) {
            this.apptemplateid = apptemplateid;
        }

        public String getDisplayorder() {
            return displayorder;
        }

        public void setDisplayorder(String displayorder) {
            this.displayorder = displayorder;
        }
    }
}
