/*
 * Holds the app's settings and feature switches as a flat serializable value object. Nearly every
 * entry is a String with a plain getter and setter, and a few static nested classes group related
 * values: a task record, four numbered banner and description pairs, a welcome banner, report
 * attachments and an ordered list of link entries. No method validates, parses or converts
 * anything. Every flag, count and time is stored and returned as the raw text it was given, and
 * callers decide what each value means.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;
import java.util.List;

/**
 * No field has a default and all start as null, so any getter read before the object has been
 * filled must be guarded against null; nothing in this class fills the object itself.
 */
public class SettingPluginBean implements Serializable {

    /**
     * Switches such as this one are text, so a check against a literal like "1" is a plain string
     * comparison: " 1" or "01" will not match, and null must be handled before calling equals on
     * the value.
     */
    private String oversea_replace;
    private String android_creditcard;
    private String search_user;
    private String userinfo_display;
    private String sharedomain;
    private String share_h5url_uids;
    private String ip_display_dateline;
    private String is_black;/*是否是黑名单*/
    private String app_website;

    public String getAppannouncement_display() {
        return appannouncement_display;
    }

    public void setAppannouncement_display(String appannouncement_display) {
        this.appannouncement_display = appannouncement_display;
    }

    private String appannouncement_display;

    public String getSharedomain() {
        return sharedomain;
    }

    public void setSharedomain(String sharedomain) {
        this.sharedomain = sharedomain;
    }

    /**
     * share_h5url_uids is a single String rather than a list; if it carries several ids, splitting
     * and matching them is left to the caller.
     */
    public String getShare_h5url_uids() {
        return share_h5url_uids;
    }

    public void setShare_h5url_uids(String share_h5url_uids) {
        this.share_h5url_uids = share_h5url_uids;
    }

    public String getApppostcollection() {
        return apppostcollection;
    }

    public void setApppostcollection(String apppostcollection) {
        this.apppostcollection = apppostcollection;
    }

    public String getApppostcollection_pic() {
        return apppostcollection_pic;
    }

    public void setApppostcollection_pic(String apppostcollection_pic) {
        this.apppostcollection_pic = apppostcollection_pic;
    }

    public String getApppostcollection_icon() {
        return apppostcollection_icon;
    }

    public void setApppostcollection_icon(String apppostcollection_icon) {
        this.apppostcollection_icon = apppostcollection_icon;
    }

    public String getApppostcollection_url() {
        return apppostcollection_url;
    }

    public void setApppostcollection_url(String apppostcollection_url) {
        this.apppostcollection_url = apppostcollection_url;
    }

    public String getApppostcollection_title() {
        return apppostcollection_title;
    }

    public void setApppostcollection_title(String apppostcollection_title) {
        this.apppostcollection_title = apppostcollection_title;
    }

    /**
     * These five share a prefix but are independent: setting one never changes or checks the
     * others, so code that needs them together, such as a title with its URL, must check each for
     * null.
     */
    private String apppostcollection;
    private String apppostcollection_pic;
    private String apppostcollection_icon;
    private String apppostcollection_url;
    private String apppostcollection_title;

    public String getOversea_replace() {
        return oversea_replace;
    }

    public void setOversea_replace(String oversea_replace) {
        this.oversea_replace = oversea_replace;
    }

    public String getAndroid_creditcard() {
        return android_creditcard;
    }

    public void setAndroid_creditcard(String android_creditcard) {
        this.android_creditcard = android_creditcard;
    }

    public String getSearch_user() {
        return search_user;
    }

    public void setSearch_user(String search_user) {
        this.search_user = search_user;
    }

    public String getUserinfo_display() {
        return userinfo_display;
    }

    public void setUserinfo_display(String userinfo_display) {
        this.userinfo_display = userinfo_display;
    }

    /**
     * Any of these values that a caller treats as a number must be parsed first. Integer.parseInt
     * throws NumberFormatException on null, empty or non-digit text, so that failure has to be
     * caught or avoided.
     */
    private String  apponekey;
    private String  threadshare;
    private String  threadshareurl;
    private String  hongbao;
    private String  share;
    private String  welquanscore;
    private String  welquandisplaytime;
    private String  appgpt;
    private String  apptask;
    private String  goodthread;

    public String getIs_black() {
        return is_black;
    }

    public void setIs_black(String is_black) {
        this.is_black = is_black;
    }

    /**
     * If read as a number, this must be parsed first: "5" gives 5, while null or "" would make
     * Integer.parseInt throw, so a caller needs a default for those cases.
     */
    private String  adv_popup_second;
    private String  dsp_kaijiping;
    private String  dsp_xinxiliu;
    private String  dsp_tiezizhengwen;
    private String  dsp_tiezipinglun;
    private String  display_autoreply;
    private String  dsp_qiandaotanchuang;
    /**
     * Kept as text, so comparing two such values as strings orders them correctly only when both
     * share one format and width; as strings, "9" sorts after "10".
     */
    private String  local_cache_starttime;
    private String  homebannersort;

    public String getLocal_cache_starttime() {
        return local_cache_starttime;
    }

    public void setLocal_cache_starttime(String local_cache_starttime) {
        this.local_cache_starttime = local_cache_starttime;
    }

    private String  homeinns_entry;
    private String  homeinns_entry_banner;
    private String  homeinns_entry_url;
    private String  homeinns_already_joined;
    /**
     * Java serialization of this bean succeeds only if the list instance stored here is itself
     * serializable, since the List interface does not extend Serializable; the same applies to
     * reportlist.
     */
    private List<DiamondlistBean> diamondlist;
    private String goodprice;
    private String goodhotel;
    /**
     * The _txt fields are paired with goodhotel and goodthread only by name. Setting one leaves
     * its partner unchanged, so both must be set when both are meant to change.
     */
    private String goodhotel_txt;
    private String goodthread_txt;
    /**
     * The nested beans below are null until set, so a caller must check the outer reference before
     * reading their fields; getXinren().getBanner1() would throw NullPointerException on a null
     * xinren.
     */
    private XinrenBean xinren;
    private List<ReportlistBean> reportlist;
    private WelcomeBean          welcome;
    private TaskdataBean taskdata;

    private String display_map_android;

    public String getDisplay_map_android() {
        return display_map_android;
    }

    public void setDisplay_map_android(String display_map_android) {
        this.display_map_android = display_map_android;
    }

    public String getApp_website() {
        return app_website;
    }

    public void setApp_website(String app_website) {
        this.app_website = app_website;
    }

    public String getGoodprice() {
        return goodprice;
    }

    public void setGoodprice(String goodprice) {
        this.goodprice = goodprice;
    }

    public String getGoodhotel() {
        return goodhotel;
    }

    public void setGoodhotel(String goodhotel) {
        this.goodhotel = goodhotel;
    }

    public String getGoodhotel_txt() {
        return goodhotel_txt;
    }

    public void setGoodhotel_txt(String goodhotel_txt) {
        this.goodhotel_txt = goodhotel_txt;
    }

    public String getGoodthread() {
        return goodthread;
    }

    public void setGoodthread(String goodthread) {
        this.goodthread = goodthread;
    }

    public String getGoodthread_txt() {
        return goodthread_txt;
    }

    public void setGoodthread_txt(String goodthread_txt) {
        this.goodthread_txt = goodthread_txt;
    }

    public String getHomebannersort() {
        return homebannersort;
    }

    public void setHomebannersort(String homebannersort) {
        this.homebannersort = homebannersort;
    }

    public String getApponekey() {
        return apponekey;
    }

    public void setApponekey(String apponekey) {
        this.apponekey = apponekey;
    }

    public String getApptask() {
        return apptask;
    }

    public void setApptask(String apptask) {
        this.apptask = apptask;
    }

    public String getAppgpt() {
        return appgpt;
    }

    public void setAppgpt(String appgpt) {
        this.appgpt = appgpt;
    }

    /**
     * Returns the stored nested object, not a copy, so calling its setters changes what this bean
     * holds; the same is true of getWelcome and getTaskdata.
     */
    public XinrenBean getXinren() {
        return xinren;
    }

    public void setXinren(XinrenBean xinren) {
        this.xinren = xinren;
    }

    public String getThreadshare() {
        return threadshare;
    }

    public void setThreadshare(String threadshare) {
        this.threadshare = threadshare;
    }

    public String getThreadshareurl() {
        return threadshareurl;
    }

    public void setThreadshareurl(String threadshareurl) {
        this.threadshareurl = threadshareurl;
    }

    public String getHongbao() {
        return hongbao;
    }

    public void setHongbao(String hongbao) {
        this.hongbao = hongbao;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getWelquanscore() {
        return welquanscore;
    }

    public void setWelquanscore(String welquanscore) {
        this.welquanscore = welquanscore;
    }

    public String getWelquandisplaytime() {
        return welquandisplaytime;
    }

    public void setWelquandisplaytime(String welquandisplaytime) {
        this.welquandisplaytime = welquandisplaytime;
    }

    public WelcomeBean getWelcome() {
        return welcome;
    }

    public void setWelcome(WelcomeBean welcome) {
        this.welcome = welcome;
    }

    /**
     * Like getDiamondlist, this returns the list reference itself, so edits made through the
     * result are seen by every holder of this bean.
     */
    public List<ReportlistBean> getReportlist() {
        return reportlist;
    }

    public void setReportlist(List<ReportlistBean> reportlist) {
        this.reportlist = reportlist;
    }

    public TaskdataBean getTaskdata() {
        return taskdata;
    }

    public void setTaskdata(TaskdataBean taskdata) {
        this.taskdata = taskdata;
    }

    /**
     * Each dsp_ switch is stored on its own; setting one never affects the others.
     */
    public String getDsp_kaijiping() {
        return dsp_kaijiping;
    }

    public void setDsp_kaijiping(String dsp_kaijiping) {
        this.dsp_kaijiping = dsp_kaijiping;
    }

    public String getDsp_xinxiliu() {
        return dsp_xinxiliu;
    }

    public void setDsp_xinxiliu(String dsp_xinxiliu) {
        this.dsp_xinxiliu = dsp_xinxiliu;
    }

    public String getDsp_tiezizhengwen() {
        return dsp_tiezizhengwen;
    }

    public void setDsp_tiezizhengwen(String dsp_tiezizhengwen) {
        this.dsp_tiezizhengwen = dsp_tiezizhengwen;
    }

    public String getDsp_tiezipinglun() {
        return dsp_tiezipinglun;
    }

    public void setDsp_tiezipinglun(String dsp_tiezipinglun) {
        this.dsp_tiezipinglun = dsp_tiezipinglun;
    }

    public String getDsp_qiandaotanchuang() {
        return dsp_qiandaotanchuang;
    }

    public void setDsp_qiandaotanchuang(String dsp_qiandaotanchuang) {
        this.dsp_qiandaotanchuang = dsp_qiandaotanchuang;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding, removing or reordering entries
     * through the result changes this bean; null comes back when no list was set.
     */
    public List<DiamondlistBean> getDiamondlist() {
        return diamondlist;
    }

    /**
     * ip_display_dateline is text like the other time values; reading it as a number or date is
     * the caller's job.
     */
    public String getIp_display_dateline() {
        return ip_display_dateline;
    }

    public void setIp_display_dateline(String ip_display_dateline) {
        this.ip_display_dateline = ip_display_dateline;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes the caller makes
     * to that list show up here.
     */
    public void setDiamondlist(List<DiamondlistBean> diamondlist) {
        this.diamondlist = diamondlist;
    }

    public String getAdv_popup_second() {
        return adv_popup_second;
    }

    public void setAdv_popup_second(String adv_popup_second) {
        this.adv_popup_second = adv_popup_second;
    }

    public String getHomeinns_entry() {
        return homeinns_entry;
    }

    public void setHomeinns_entry(String homeinns_entry) {
        this.homeinns_entry = homeinns_entry;
    }

    public String getHomeinns_entry_banner() {
        return homeinns_entry_banner;
    }

    public void setHomeinns_entry_banner(String homeinns_entry_banner) {
        this.homeinns_entry_banner = homeinns_entry_banner;
    }

    public String getHomeinns_entry_url() {
        return homeinns_entry_url;
    }

    public void setHomeinns_entry_url(String homeinns_entry_url) {
        this.homeinns_entry_url = homeinns_entry_url;
    }

    public String getHomeinns_already_joined() {
        return homeinns_already_joined;
    }

    public void setHomeinns_already_joined(String homeinns_already_joined) {
        this.homeinns_already_joined = homeinns_already_joined;
    }

    public String getDisplay_autoreply() {
        return display_autoreply;
    }

    public void setDisplay_autoreply(String display_autoreply) {
        this.display_autoreply = display_autoreply;
    }

    /**
     * Static, so it holds no reference to an enclosing SettingPluginBean and can be built and
     * serialized on its own; its fields are declared after the accessors and accept any text
     * without checks.
     */
    public static class TaskdataBean implements Serializable {
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTaskid() {
            return taskid;
        }

        public void setTaskid(String taskid) {
            this.taskid = taskid;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        private String status;
        private String taskid;
        private String tip;
        private String banner;
    }

    /**
     * The four banner and description pairs sit in separate numbered fields rather than an array.
     * Code that walks them must call each getter by name, and only the shared digit links bannerN
     * to descN. A fifth pair would need two new fields and four accessors.
     */
    public static class XinrenBean implements Serializable {
        private String banner1;
        private String banner2;
        private String banner3;
        private String banner4;
        private String desc1;
        private String desc2;
        private String desc3;
        private String desc4;

        public String getDesc1() {
            return desc1;
        }

        public void setDesc1(String desc1) {
            this.desc1 = desc1;
        }

        public String getDesc2() {
            return desc2;
        }

        public void setDesc2(String desc2) {
            this.desc2 = desc2;
        }

        public String getDesc3() {
            return desc3;
        }

        public void setDesc3(String desc3) {
            this.desc3 = desc3;
        }

        public String getBanner1() {
            return banner1;
        }

        public void setBanner1(String banner1) {
            this.banner1 = banner1;
        }

        public String getBanner2() {
            return banner2;
        }

        public void setBanner2(String banner2) {
            this.banner2 = banner2;
        }

        public String getBanner3() {
            return banner3;
        }

        public void setBanner3(String banner3) {
            this.banner3 = banner3;
        }

        public String getBanner4() {
            return banner4;
        }

        public void setBanner4(String banner4) {
            this.banner4 = banner4;
        }

        public String getDesc4() {
            return desc4;
        }

        public void setDesc4(String desc4) {
            this.desc4 = desc4;
        }
    }

    /**
     * timestamp is text with no format or unit fixed here, so any comparison with the current time
     * needs the caller to parse it and to handle null or malformed values.
     */
    public static class WelcomeBean implements Serializable {
        private String timestamp;
        private String banner;
        private String clickurl;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getClickurl() {
            return clickurl;
        }

        public void setClickurl(String clickurl) {
            this.clickurl = clickurl;
        }
    }

    /**
     * One entry of reportlist; attach and attach_url are set independently, so either may be null
     * while the other holds a value.
     */
    public static class ReportlistBean implements Serializable {
        private String attach;
        private String attach_url;

        public String getAttach() {
            return attach;
        }

        public void setAttach(String attach) {
            this.attach = attach;
        }

        public String getAttach_url() {
            return attach_url;
        }

        public void setAttach_url(String attach_url) {
            this.attach_url = attach_url;
        }
    }

    /**
     * displayorder is a String, so sorting entries on it directly orders them as text and places
     * "10" before "2". Parsing it to an int first puts 2 before 10, and that parse fails on null
     * or non-digit text.
     */
    public static class DiamondlistBean implements Serializable {
        private String displayorder;
        private String url;
        private String title;
        private String hot;
        private String imageurl;
        private String hoticon;

        public String getHoticon() {
            return hoticon;
        }

        public void setHoticon(String hoticon) {
            this.hoticon = hoticon;
        }

        /**
         * hot and hoticon are separate values with no link enforced, so a caller showing the icon
         * must decide for itself whether to check hot first.
         */
        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDisplayorder() {
            return displayorder;
        }

        public void setDisplayorder(String displayorder) {
            this.displayorder = displayorder;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


}
