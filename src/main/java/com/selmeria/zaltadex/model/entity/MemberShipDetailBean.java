/*
 * Nests the saved details as Variables and then data, a list of DataBean records. Each record
 * holds a mid, first and last names in two forms, _ch and _en, and a member number. A reader walks
 * getVariables().getData() and then takes an item, checking for null at each level, since any part
 * missing from the answer stays null.
 */
package com.selmeria.zaltadex.model.entity;

import java.util.List;

/**
 * The user's saved details for a membership programme.
 */
public class MemberShipDetailBean {
    private VariablesBean Variables;

    public VariablesBean getVariables() {
        return Variables;
    }

    public void setVariables(VariablesBean Variables) {
        this.Variables = Variables;
    }

    public static class VariablesBean {
        /**
         * data is a list, so a single record is read by index after checking that the list is
         * neither null nor empty.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String mid;
            /**
             * Each name part is its own field; nothing here joins first and last names or falls
             * back from one form to the other.
             */
            private String firstname_ch;
            private String lastname_ch;
            private String firstname_en;
            private String lastname_en;
            /**
             * it618_memberno keeps its key's spelling, which gives getIt618_memberno; the number
             * is text, so leading zeros survive.
             */
            private String it618_memberno;

            public String getMid() {
                return mid;
            }

            public void setMid(String mid) {
                this.mid = mid;
            }

            public String getFirstname_ch() {
                return firstname_ch;
            }

            public void setFirstname_ch(String firstname_ch) {
                this.firstname_ch = firstname_ch;
            }

            public String getLastname_ch() {
                return lastname_ch;
            }

            public void setLastname_ch(String lastname_ch) {
                this.lastname_ch = lastname_ch;
            }

            public String getFirstname_en() {
                return firstname_en;
            }

            public void setFirstname_en(String firstname_en) {
                this.firstname_en = firstname_en;
            }

            public String getLastname_en() {
                return lastname_en;
            }

            public void setLastname_en(String lastname_en) {
                this.lastname_en = lastname_en;
            }

            public String getIt618_memberno() {
                return it618_memberno;
            }

            public void setIt618_memberno(String it618_memberno) {
                this.it618_memberno = it618_memberno;
            }
        }
    }
}
