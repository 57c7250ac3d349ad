/*
 * Holds the data of a check-in result as a serialisable bean. It stores ids, reward credit, a
 * display string, the guanggao_ fields, the hotel id and name, coordinates, a SigndataBean of
 * running counts and a list of Attachment entries. It has no logic: every field is a String, a
 * nested bean or a list, read and written through plain accessors. Some fields are declared after
 * their accessors, which has no effect on them.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;
import java.util.List;

public class PunchBean implements Serializable {

    private String daka_id;//打卡id
    private SigndataBean signdata;
    /**
     * Credit is kept as text, so callers must parse it before doing arithmetic, and it may be
     * null.
     */
    private String rewardcredit;
    private String dakasigndisplay;//金钱广告
    /**
     * The nested items must themselves be Serializable, as Attachment is, for the whole bean to
     * serialise.
     */
    private List<Attachment> newattachments;
    private String guanggao_url_desc;
    private String guanggao_url_img;
    private String guanggao_url_title;

    private String guanggao_img;

    public List<Attachment> getNewattachments() {
        return newattachments;
    }

    public void setNewattachments(List<Attachment> newattachments) {
        this.newattachments = newattachments;
    }

    public String getGuanggao_url_desc() {
        return guanggao_url_desc;
    }

    public void setGuanggao_url_desc(String guanggao_url_desc) {
        this.guanggao_url_desc = guanggao_url_desc;
    }

    public String getGuanggao_url_img() {
        return guanggao_url_img;
    }

    public void setGuanggao_url_img(String guanggao_url_img) {
        this.guanggao_url_img = guanggao_url_img;
    }

    public String getGuanggao_url_title() {
        return guanggao_url_title;
    }

    public void setGuanggao_url_title(String guanggao_url_title) {
        this.guanggao_url_title = guanggao_url_title;
    }

    public String getGuanggao_img() {
        return guanggao_img;
    }

    public void setGuanggao_img(String guanggao_img) {
        this.guanggao_img = guanggao_img;
    }

    public String getGuanggao_url() {
        return guanggao_url;
    }

    public void setGuanggao_url(String guanggao_url) {
        this.guanggao_url = guanggao_url;
    }

    /**
     * Declared below the accessors that use it; field order in the class does not matter to them.
     */
    private String guanggao_url;//广告连接

    public String getDakasigndisplay() {
        return dakasigndisplay;
    }

    public void setDakasigndisplay(String dakasigndisplay) {
        this.dakasigndisplay = dakasigndisplay;
    }

    private String shorttitle;//打卡内容


    public String getShorttitle() {
        return shorttitle;
    }

    public void setShorttitle(String shorttitle) {
        this.shorttitle = shorttitle;
    }

    /**
     * Capitalised field name. The setter's lowercase parameter differs from it, so the assignment
     * needs no this prefix; coordinates are held as strings.
     */
    private String Latitude;

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    private String Longitude;
    private String hotel_id;
    private String hname;

    public String getHotel_id() {
        return hotel_id;
    }

    public void setHotel_id(String hotel_id) {
        this.hotel_id = hotel_id;
    }

    public String getHname() {
        return hname;
    }

    public void setHname(String hname) {
        this.hname = hname;
    }

    public String getDaka_id() {
        return daka_id;
    }

    public void setDaka_id(String daka_id) {
        this.daka_id = daka_id;
    }

    public SigndataBean getSigndata() {
        return signdata;
    }

    public void setSigndata(SigndataBean signdata) {
        this.signdata = signdata;
    }

    public String getRewardcredit() {
        return rewardcredit;
    }

    public void setRewardcredit(String rewardcredit) {
        this.rewardcredit = rewardcredit;
    }

    /**
     * All three counts are strings, so an absent value stays null rather than 0 and must be parsed
     * before use.
     */
    public static class SigndataBean implements Serializable {
        private String num;//累计打卡
        private String hotelnum;//酒店打卡个数
        private String citynum;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getHotelnum() {
            return hotelnum;
        }

        public void setHotelnum(String hotelnum) {
            this.hotelnum = hotelnum;
        }

        public String getCitynum() {
            return citynum;
        }

        public void setCitynum(String citynum) {
            this.citynum = citynum;
        }


    }

    /**
     * Pairs a hotel name with a file name; both may be null.
     */
    public static class Attachment implements Serializable {
        private String hotelname;
        private String filename;

        public String getHotelname() {
            return hotelname;
        }

        public void setHotelname(String hotelname) {
            this.hotelname = hotelname;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }
    }
}
