/*
 * Contains only the nested Hotword type; the outer class has no fields of its own.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * Hot and default search words.
 */
public class HotKeyBean {
    /**
     * Hotword is static, so it can be built without an outer HotKeyBean. It keeps keyword apart
     * from display_title and display_desc, so the text shown can differ from the text searched.
     */
    public static class Hotword {
        private String keyword;
        private String display_title;
        private String display_desc;

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getDisplay_title() {
            return display_title;
        }

        public void setDisplay_title(String display_title) {
            this.display_title = display_title;
        }

        public String getDisplay_desc() {
            return display_desc;
        }

        public void setDisplay_desc(String display_desc) {
            this.display_desc = display_desc;
        }
    }
}
