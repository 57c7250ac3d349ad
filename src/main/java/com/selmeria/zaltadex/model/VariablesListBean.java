/*
 * Holds one page of generic items together with a paging flag and an optional totals block, all as
 * plain fields that setters fill and getters hand back unchanged. The type parameter T fixes the
 * element type of the page. The totals class is static, so it can be created and filled on its own
 * and then attached with setTotaldata.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;
import java.util.List;

/**
 * Variables part of a ResultBaseListBean: one page of data, the has-next flag and, for punch maps,
 * the totals.
 */
public class VariablesListBean<T> implements Serializable {

    /**
     * Stored and returned by reference, so changes made through the list that getData returns show
     * up in this bean; null until setData is called.
     */
    private List<T> data;
    /**
     * Kept as text rather than a boolean, so callers decide by string comparison whether more
     * pages follow; null when never set.
     */
    private String hasnext;
    private TotaldataBean totaldata;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public String getHasnext() {
        return hasnext;
    }

    public void setHasnext(String hasnext) {
        this.hasnext = hasnext;
    }

    public TotaldataBean getTotaldata() {
        return totaldata;
    }

    public void setTotaldata(TotaldataBean totaldata) {
        this.totaldata = totaldata;
    }

    public static class TotaldataBean implements Serializable {

        /**
         * All counts and the percentage are strings, so any arithmetic needs parsing first and
         * must cope with null or non-numeric text.
         */
        private String citynum;
        private String hotelnum;
        private String num;
        private String percent;
        private String attachnum;

        public String getCitynum() {
            return citynum;
        }

        public void setCitynum(String citynum) {
            this.citynum = citynum;
        }

        public String getHotelnum() {
            return hotelnum;
        }

        public void setHotelnum(String hotelnum) {
            this.hotelnum = hotelnum;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getAttachnum() {
            return attachnum;
        }

        public void setAttachnum(String attachnum) {
            this.attachnum = attachnum;
        }
    }
}
