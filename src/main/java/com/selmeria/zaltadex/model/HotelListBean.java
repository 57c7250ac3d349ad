/*
 * Holds one row of a hotel list. A row is either a hotel, with its counts, pictures, review
 * keywords, attributes, coupons and price data, or a marker row chosen by the headView, accor or
 * adv flags, where adv rows carry an advert bean. The nested types hold the pieces: PicBean for
 * one picture, ReviewBean for keyword counts, AttriddataBean for an attribute, YouHui for a
 * coupon, and HotelPriceBean for stay dates with a list of RoomListBean offers. Every value is
 * stored and returned unchanged, and all counts stay strings.
 */
package com.selmeria.zaltadex.model;

import com.selmeria.zaltadex.model.entity.AdvertStartPageBean;
import java.util.List;

/**
 * A hotel of the hotel lists; the headView / accor / adv flags mark the extra rows the brand page
 * puts in the same list.
 */
public class HotelListBean {

    private String id;
    private String title;
    /**
     * The report, question and attachment counts and the heat value are strings, so callers must
     * parse them before doing any arithmetic.
     */
    private String reportnum;
    private String questionnum;
    private String attachnum;
    private String heats;
    /**
     * Pictures come in three shapes: a single string, a list of url strings and a list of PicBean.
     * Nothing here keeps them in step with each other.
     */
    private String piclist;
    private List<String> newpic;
    private List<PicBean> pic;
    private List<ReviewBean> review;
    private List<AttriddataBean> attriddata;
    private List<YouHui> youhuilist;
    private HotelPriceBean hotel_price;
    /**
     * Read through isIsjia, which returns this string as it is rather than a boolean, so callers
     * compare it as text.
     */
    private String isjia;
    /**
     * Advert data for advert rows. Nothing ties it to the adv flag, so both must be set together
     * for a row to be handled as an advert.
     */
    private AdvertStartPageBean.VariablesBean.DataBeanX.DataBean advBean;
    /**
     * The three flags default to false, so a bean with none of them set is an ordinary hotel row;
     * nothing stops more than one of them being true.
     */
    private boolean headView;
    private boolean accor;
    private boolean adv;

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

    public String getReportnum() {
        return reportnum;
    }

    public void setReportnum(String reportnum) {
        this.reportnum = reportnum;
    }

    public String getQuestionnum() {
        return questionnum;
    }

    public void setQuestionnum(String questionnum) {
        this.questionnum = questionnum;
    }

    public String getAttachnum() {
        return attachnum;
    }

    public void setAttachnum(String attachnum) {
        this.attachnum = attachnum;
    }

    public String getHeats() {
        return heats;
    }

    public void setHeats(String heats) {
        this.heats = heats;
    }

    public String getPiclist() {
        return piclist;
    }

    public void setPiclist(String piclist) {
        this.piclist = piclist;
    }

    public List<String> getNewpic() {
        return newpic;
    }

    public void setNewpic(List<String> newpic) {
        this.newpic = newpic;
    }

    public List<PicBean> getPic() {
        return pic;
    }

    public void setPic(List<PicBean> pic) {
        this.pic = pic;
    }

    public List<ReviewBean> getReview() {
        return review;
    }

    public void setReview(List<ReviewBean> review) {
        this.review = review;
    }

    public List<AttriddataBean> getAttriddata() {
        return attriddata;
    }

    public void setAttriddata(List<AttriddataBean> attriddata) {
        this.attriddata = attriddata;
    }

    public List<YouHui> getYouhuilist() {
        return youhuilist;
    }

    public void setYouhuilist(List<YouHui> youhuilist) {
        this.youhuilist = youhuilist;
    }

    public HotelPriceBean getHotel_price() {
        return hotel_price;
    }

    public void setHotel_price(HotelPriceBean hotel_price) {
        this.hotel_price = hotel_price;
    }

    /** "1" shows the hotel with one large picture; a string, as the list compares it. */
    public String isIsjia() {
        return isjia;
    }

    public AdvertStartPageBean.VariablesBean.DataBeanX.DataBean getAdvBean() {
        return advBean;
    }

    public void setAdvBean(AdvertStartPageBean.VariablesBean.DataBeanX.DataBean advBean) {
        this.advBean = advBean;
    }

    public boolean isHeadView() {
        return headView;
    }

    public void setHeadView(boolean headView) {
        this.headView = headView;
    }

    public boolean isAccor() {
        return accor;
    }

    public void setAccor(boolean accor) {
        this.accor = accor;
    }

    public boolean isAdv() {
        return adv;
    }

    public void setAdv(boolean adv) {
        this.adv = adv;
    }

    /**
     * One picture of the hotel's pic list; only its url string is kept.
     */
    public static class PicBean {

        private String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * A review keyword and how often it was given.
     */
    public static class ReviewBean {

        private String value;
        private String count;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }

    /**
     * One attribute of the hotel; only its name is kept.
     */
    public static class AttriddataBean {

        private String attrname;

        public String getAttrname() {
            return attrname;
        }

        public void setAttrname(String attrname) {
            this.attrname = attrname;
        }
    }

    /**
     * A coupon line, with its type as a string and the coupon name in yhname.
     */
    public static class YouHui {

        private String type;
        private String yhname;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getYhname() {
            return yhname;
        }

        public void setYhname(String yhname) {
            this.yhname = yhname;
        }
    }

    /**
     * Price context of a stay: check-in and check-out dates, the number of nights and of adults,
     * all as strings, plus the room offers for that stay.
     */
    public static class HotelPriceBean {

        private String checkin_date;
        private String checkout_date;
        private String room_night;
        private String adult_num;
        /**
         * These offers are HotelListBean.RoomListBean, not the room type of HotelInfoDetailsBean.
         */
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

        public List<RoomListBean> getRoom_list() {
            return room_list;
        }

        public void setRoom_list(List<RoomListBean> room_list) {
            this.room_list = room_list;
        }
    }

    /**
     * A room offer; is_ota "1" an online agency price, discount_type 1 / 2 the kind of discount.
     */
    public static class RoomListBean {

        private String price;
        private String origin_price;
        private String is_ota;
        private String discount_type;
        private String discount_desc;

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

        public String getDiscount_desc() {
            return discount_desc;
        }

        public void setDiscount_desc(String discount_desc) {
            this.discount_desc = discount_desc;
        }
    }
}
