/*
 * Holds one sale or coupon with its name, price, special-price text, link, button text, time
 * window and two images, plus a nested TypeTehuiDataBean that names the special-price type. Both
 * classes implement Serializable, so a whole instance can be written with Java serialization. The
 * nested class must stay Serializable, or writing the outer bean throws NotSerializableException.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;

/**
 * One hotel sale / coupon; type 1..5 picks the list it goes to.
 */
public class HotelSaleBean implements Serializable {

    /**
     * The type is a string, so callers compare it as text, for example "3" rather than the number
     * 3.
     */
    private String type;
    private String yhname;
    private String price;
    private String tehui;
    /**
     * Null until set; only its name field is carried.
     */
    private TypeTehuiDataBean type_tehui_data;
    private String link;
    private String btn_text;
    /**
     * The start and end times are plain strings; no format check is made and the start is not
     * checked against the end.
     */
    private String start_time;
    private String end_time;
    private String coversimage;
    private String bgimage;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTehui() {
        return tehui;
    }

    public void setTehui(String tehui) {
        this.tehui = tehui;
    }

    public TypeTehuiDataBean getType_tehui_data() {
        return type_tehui_data;
    }

    public void setType_tehui_data(TypeTehuiDataBean type_tehui_data) {
        this.type_tehui_data = type_tehui_data;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCoversimage() {
        return coversimage;
    }

    public void setCoversimage(String coversimage) {
        this.coversimage = coversimage;
    }

    public String getBgimage() {
        return bgimage;
    }

    public void setBgimage(String bgimage) {
        this.bgimage = bgimage;
    }

    public static class TypeTehuiDataBean implements Serializable {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
