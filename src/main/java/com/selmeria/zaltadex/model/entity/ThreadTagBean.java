/*
 * Holds one tag record with its search word and a list of PlusBean entries. Each PlusBean carries
 * ids, a title, a card name and photo, a post count, a score, a CountBean of report and question
 * numbers, and PicBean image entries. Every type is a plain getter/setter holder with no logic.
 * Counts and scores are kept as strings, so callers parse them and must allow for null when a
 * field was never set. Every level implements Serializable, so the whole tree can be written at
 * once, provided the List values set into it are serializable too.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A tag of threads (also a search tag); kw is the search word it was found with.
 */
public class ThreadTagBean implements Serializable {
    private String tagid;
    private String tagname;
    private String tagurl;
    /**
     * Kept as text, not a number. Integer.parseInt("12") gives 12, but null or a string with
     * non-digits throws, so guard before doing arithmetic.
     */
    private String tagcount;
    private String type;
    private String kw;
    /**
     * Null until set. getPlus hands back this same list reference, so changes made through it show
     * in the bean.
     */
    private List<PlusBean> plus;

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public String getTagurl() {
        return tagurl;
    }

    public void setTagurl(String tagurl) {
        this.tagurl = tagurl;
    }

    public String getTagcount() {
        return tagcount;
    }

    public void setTagcount(String tagcount) {
        this.tagcount = tagcount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKw() {
        return kw;
    }

    public void setKw(String kw) {
        this.kw = kw;
    }

    public List<PlusBean> getPlus() {
        return plus;
    }

    public void setPlus(List<PlusBean> plus) {
        this.plus = plus;
    }

    /**
     * A card, hotel or place the tag stands for, with its counts.
     */
    public static class PlusBean implements Serializable {
        private String id;
        private String sid;
        private String title;
        private String cardNameFull;
        private String cardPhotoUrl;
        /**
         * Post count and score follow the same rule as tagcount: strings that callers must parse
         * and null-check.
         */
        private String postcount;
        private String score;
        private CountBean count;
        private List<PicBean> pic;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCardNameFull() {
            return cardNameFull;
        }

        public void setCardNameFull(String cardNameFull) {
            this.cardNameFull = cardNameFull;
        }

        public String getCardPhotoUrl() {
            return cardPhotoUrl;
        }

        public void setCardPhotoUrl(String cardPhotoUrl) {
            this.cardPhotoUrl = cardPhotoUrl;
        }

        public String getPostcount() {
            return postcount;
        }

        public void setPostcount(String postcount) {
            this.postcount = postcount;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public CountBean getCount() {
            return count;
        }

        public void setCount(CountBean count) {
            this.count = count;
        }

        public List<PicBean> getPic() {
            return pic;
        }

        public void setPic(List<PicBean> pic) {
            this.pic = pic;
        }

        /**
         * Holds two counters as strings. A bean with no count set leaves PlusBean.count null, so
         * check it before reading these.
         */
        public static class CountBean implements Serializable {
            private String reportnum;
            private String questionnum;

            public String getReportnum() {
                return reportnum;
            }

            public void setReportnum(String reportnum) {
                this.reportnum = reportnum;
            }

            public String getQuestionnum() {
                return questionnum;
            }

            public void setQuestionnum(String questionnum) {
                this.questionnum = questionnum;
            }
        }

        /**
         * A single image string wrapped in its own type, one per element of PlusBean.pic.
         */
        public static class PicBean implements Serializable {
            private String pic;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }
}
