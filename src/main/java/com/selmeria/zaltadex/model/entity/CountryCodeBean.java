/*
 * Wraps a country list in two levels, Variables and then data, and each DataBean carries one
 * country's name, code, calling code and sort letter. Reading a country means calling
 * getVariables().getData() and then taking an item, and either level can be null if it was never
 * set.
 */
package com.selmeria.zaltadex.model.entity;

import java.util.List;

/**
 * The list of country calling codes.
 */
public class CountryCodeBean {
    /**
     * The field keeps its capital V, yet the accessors still form a bean property named variables.
     */
    private VariablesBean Variables;

    public VariablesBean getVariables() {
        return Variables;
    }

    public void setVariables(VariablesBean Variables) {
        this.Variables = Variables;
    }

    public static class VariablesBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * A country: name, code ("CN"), calling code ("+86") and the letter it is sorted under.
         */
        public static class DataBean {
            private String name;
            private String code;
            private String precode;
            private String sortLetters;

            public DataBean() {
            }

            /**
             * This constructor sets three fields and leaves sortLetters null, so a list grouped by
             * letter needs setSortLetters called on every item first.
             */
            public DataBean(String name, String code, String precode) {
                this.name = name;
                this.code = code;
                this.precode = precode;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getPrecode() {
                return precode;
            }

            public void setPrecode(String precode) {
                this.precode = precode;
            }

            public String getSortLetters() {
                return sortLetters;
            }

            public void setSortLetters(String sortLetters) {
                this.sortLetters = sortLetters;
            }
        }
    }
}
