/*
 * Holds an option list of identifier and rawvaluetitle pairs; PlateReportBean keeps one in its
 * threadsortshow field.
 */
package com.selmeria.zaltadex.model.entity;

import java.util.List;

/**
 * The sort options shown with a report.
 */
public class SortoptionsBean {
    /**
     * Null until set; the getter returns this same list, so callers check it for null before
     * iterating.
     */
    private List<OptionlistBean> optionlist;

    public List<OptionlistBean> getOptionlist() {
        return optionlist;
    }

    public void setOptionlist(List<OptionlistBean> optionlist) {
        this.optionlist = optionlist;
    }

    public static class OptionlistBean {
        /**
         * Both parts are strings; the bean does not check that identifiers are unique.
         */
        private String identifier;
        private String rawvaluetitle;

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getRawvaluetitle() {
            return rawvaluetitle;
        }

        public void setRawvaluetitle(String rawvaluetitle) {
            this.rawvaluetitle = rawvaluetitle;
        }
    }
}
