/*
 * Maps the city-check reply to a Variables object holding two strings, success and data. Nothing
 * here converts or checks them.
 */
package com.selmeria.zaltadex.model;

/**
 * Answer of the city check: Variables.data is the city id, Variables.success a non-empty flag when
 * found.
 */
public class CheckCityDataBean {

    /**
     * The field and its accessors keep the capitalised name Variables.
     */
    private VariablesBean Variables;

    public VariablesBean getVariables() {
        return Variables;
    }

    public void setVariables(VariablesBean Variables) {
        this.Variables = Variables;
    }

    public static class VariablesBean {

        private String success;
        /**
         * The city id is kept as a string.
         */
        private String data;

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
