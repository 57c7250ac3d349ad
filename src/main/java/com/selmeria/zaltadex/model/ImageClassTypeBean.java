/*
 * Holds two flat lists of picture categories that share the ListBean type: first-level entries and
 * second-level entries. They are linked only by a second-level upid matching a first-level catid.
 * Nothing here builds the tree: for example, a second-level entry with upid "3" belongs under the
 * first-level entry whose catid is "3", and callers must make that match.
 */
package com.selmeria.zaltadex.model;

import java.util.List;

/**
 * Picture categories of a hotel: first level and second level (upid is the parent catid).
 */
public class ImageClassTypeBean {

    private List<ListBean> firstcatlist;
    private List<ListBean> secondlist;

    public List<ListBean> getFirstcatlist() {
        return firstcatlist;
    }

    public void setFirstcatlist(List<ListBean> firstcatlist) {
        this.firstcatlist = firstcatlist;
    }

    public List<ListBean> getSecondlist() {
        return secondlist;
    }

    public void setSecondlist(List<ListBean> secondlist) {
        this.secondlist = secondlist;
    }

    public static class ListBean {

        private String catid;
        private String upid;
        private String catname;

        public String getCatid() {
            return catid;
        }

        public void setCatid(String catid) {
            this.catid = catid;
        }

        public String getUpid() {
            return upid;
        }

        public void setUpid(String upid) {
            this.upid = upid;
        }

        public String getCatname() {
            return catname;
        }

        public void setCatname(String catname) {
            this.catname = catname;
        }
    }
}
