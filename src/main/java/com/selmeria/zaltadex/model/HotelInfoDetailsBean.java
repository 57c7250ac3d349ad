/*
 * Holds only a nested RoomListBean with five string fields for a room offer: name, price, original
 * price, discount type and discount text. The outer class has no fields of its own. This
 * RoomListBean is a different type from HotelListBean.RoomListBean, which has is_ota instead of
 * room_name.
 */
package com.selmeria.zaltadex.model;

/**
 * Details of a hotel; only its room list is read.
 */
public class HotelInfoDetailsBean {

    /**
     * A room offer; discount_type 2 with origin_price "0" shows no original price.
     */
    public static class RoomListBean {

        private String room_name;
        /**
         * Prices and the discount type stay strings, so any numeric reading or comparison happens
         * in callers.
         */
        private String price;
        private String origin_price;
        private String discount_type;
        private String discount_desc;

        public String getRoom_name() {
            return room_name;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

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
