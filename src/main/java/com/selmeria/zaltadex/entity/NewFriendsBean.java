/*
 * The outer class declares no members and serves only as the container of the static nested
 * NewFriendsInfo, which holds one request's fusername, face and note.
 */
package com.selmeria.zaltadex.entity;

/**
 * Friend requests.
 */
public class NewFriendsBean {
    /**
     * Static, so instances are created on their own without an outer NewFriendsBean.
     */
    public static class NewFriendsInfo {
        private String fusername;
        private String face;
        private String note;

        public String getFusername() {
            return fusername;
        }

        public void setFusername(String fusername) {
            this.fusername = fusername;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }
}
