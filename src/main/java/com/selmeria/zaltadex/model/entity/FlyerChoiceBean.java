/*
 * Holds one page of choice entries: a has-next flag kept as a string and a list of ListBean rows.
 * Each row carries ids, names, a picture name, display order, daily date, permission and editor
 * text. Both classes only store and return values, and the nested class is static and
 * Serializable, so rows serialize along with the outer bean.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;
import java.util.List;

public class FlyerChoiceBean implements Serializable {

    /**
     * Kept as the raw string; it is never converted to a boolean here.
     */
    private String hasnext;
    /**
     * Null until set; the getter returns the stored list itself, so changes made by a caller
     * affect this bean.
     */
    private List<ListBean> list;

    public String getHasnext() {
        return hasnext;
    }

    public void setHasnext(String hasnext) {
        this.hasnext = hasnext;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so a row needs no outer instance; all eight fields are strings and stay null
     * until set.
     */
    public static class ListBean implements Serializable {

        private String ctid;
        private String ctname;
        private String picname;
        private String displayorder;
        private String dailydate;
        private String permission;
        private String editor;
        private String editordesc;

        public String getCtid() {
            return ctid;
        }

        public void setCtid(String ctid) {
            this.ctid = ctid;
        }

        public String getCtname() {
            return ctname;
        }

        public void setCtname(String ctname) {
            this.ctname = ctname;
        }

        public String getPicname() {
            return picname;
        }

        public void setPicname(String picname) {
            this.picname = picname;
        }

        public String getDisplayorder() {
            return displayorder;
        }

        public void setDisplayorder(String displayorder) {
            this.displayorder = displayorder;
        }

        public String getDailydate() {
            return dailydate;
        }

        public void setDailydate(String dailydate) {
            this.dailydate = dailydate;
        }

        public String getPermission() {
            return permission;
        }

        public void setPermission(String permission) {
            this.permission = permission;
        }

        public String getEditor() {
            return editor;
        }

        public void setEditor(String editor) {
            this.editor = editor;
        }

        public String getEditordesc() {
            return editordesc;
        }

        public void setEditordesc(String editordesc) {
            this.editordesc = editordesc;
        }
    }
}
