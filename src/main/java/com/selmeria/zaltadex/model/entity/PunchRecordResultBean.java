/*
 * Wraps one page of punch-in records in a Variables object that carries the record list, a hasnext
 * text flag and a TotaldataBean with four summary counts. A reader walks getVariables() and then
 * getData() or getTotaldata(), and each step can be null when that part was not set.
 */
package com.selmeria.zaltadex.model.entity;

import java.util.List;

/**
 * One page of the user's punch-ins with the totals.
 */
public class PunchRecordResultBean {
    /**
     * The field keeps its capital letter; if the bean is filled by name-based mapping, renaming it
     * would leave it null.
     */
    private VariablesBean Variables;

    public VariablesBean getVariables() {
        return Variables;
    }

    public void setVariables(VariablesBean Variables) {
        this.Variables = Variables;
    }

    public static class VariablesBean {
        /**
         * Text rather than a boolean, so callers read it by comparing strings.
         */
        private String hasnext;
        private List<PunchRecordBean> data;
        private TotaldataBean totaldata;

        public String getHasnext() {
            return hasnext;
        }

        public void setHasnext(String hasnext) {
            this.hasnext = hasnext;
        }

        public List<PunchRecordBean> getData() {
            return data;
        }

        public void setData(List<PunchRecordBean> data) {
            this.data = data;
        }

        public TotaldataBean getTotaldata() {
            return totaldata;
        }

        public void setTotaldata(TotaldataBean totaldata) {
            this.totaldata = totaldata;
        }

        public static class TotaldataBean {
            /**
             * All four totals are strings; parse them before adding or comparing, since as text
             * "10" sorts before "9".
             */
            private String num;
            private String hotelnum;
            private String citynum;
            private String attachnum;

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

            public String getAttachnum() {
                return attachnum;
            }

            public void setAttachnum(String attachnum) {
                this.attachnum = attachnum;
            }
        }
    }
}
