/*
 * Groups the must-read lists into one container: Miji entries, MyThreads entries, and hotel and
 * airline memberships that share HotelmembershipBean. Every value is a string, a list of strings
 * or a list of beans, stored as given with no parsing or copying. None of these types implements
 * Serializable, so unlike the board header beans they cannot go through Java serialization.
 */
package com.selmeria.zaltadex.model;

import java.util.List;

/**
 * Must-read data of the newcomer pages: card guides, the user's threads, hotel and airline
 * memberships.
 */
public class ReadMustBean {

    /**
     * Each list is null, not empty, when never set, so a caller iterating over it must check
     * first.
     */
    private List<Miji> miji;
    private List<MyThreads> mythreads;
    /**
     * hotel and airplane share one bean type, so an entry does not record which list it came from,
     * except through its own itemtype string.
     */
    private List<HotelmembershipBean> hotel;
    private List<HotelmembershipBean> airplane;

    public List<Miji> getMiji() {
        return miji;
    }

    public void setMiji(List<Miji> miji) {
        this.miji = miji;
    }

    public List<MyThreads> getMythreads() {
        return mythreads;
    }

    public void setMythreads(List<MyThreads> mythreads) {
        this.mythreads = mythreads;
    }

    public List<HotelmembershipBean> getHotel() {
        return hotel;
    }

    public void setHotel(List<HotelmembershipBean> hotel) {
        this.hotel = hotel;
    }

    public List<HotelmembershipBean> getAirplane() {
        return airplane;
    }

    public void setAirplane(List<HotelmembershipBean> airplane) {
        this.airplane = airplane;
    }

    /**
     * Miji keeps num as a string like its other fields, so showing it needs no conversion but
     * counting with it does.
     */
    public static class Miji {

        private String title;
        private String desc;
        private String num;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * MyThreads keeps id and diynum as text, exactly as received.
     */
    public static class MyThreads {

        private String id;
        private String title;
        private String pic;
        private String diynum;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getDiynum() {
            return diynum;
        }

        public void setDiynum(String diynum) {
            this.diynum = diynum;
        }
    }

    /**
     * HotelmembershipBean keeps one fristImage string and a list of cardPhotoUrl strings. The
     * field name fristImage is used as spelled, and its getter and setter follow that spelling.
     */
    public static class HotelmembershipBean {

        private String itemid;
        private String itemtype;
        private String membership_name;
        private String fristImage;
        /**
         * cardPhotoUrl is a List<String> here but a single String in CreditcardBean below. Code
         * copying values between the two types must pick one element or wrap one string in a list.
         */
        private List<String> cardPhotoUrl;

        public String getItemid() {
            return itemid;
        }

        public void setItemid(String itemid) {
            this.itemid = itemid;
        }

        public String getItemtype() {
            return itemtype;
        }

        public void setItemtype(String itemtype) {
            this.itemtype = itemtype;
        }

        public String getMembership_name() {
            return membership_name;
        }

        public void setMembership_name(String membership_name) {
            this.membership_name = membership_name;
        }

        public String getFristImage() {
            return fristImage;
        }

        public void setFristImage(String fristImage) {
            this.fristImage = fristImage;
        }

        public List<String> getCardPhotoUrl() {
            return cardPhotoUrl;
        }

        public void setCardPhotoUrl(List<String> cardPhotoUrl) {
            this.cardPhotoUrl = cardPhotoUrl;
        }
    }

    /**
     * This CreditcardBean is unrelated to NewPlateInfoBean.GetdisplaytabBean.CreditcardBean. The
     * two share only the simple name, and their fields differ.
     */
    public static class CreditcardBean {

        private String itemid;
        private String itemtype;
        private String cardNameFull;
        private String cardPhotoUrl;
        /**
         * count and score are strings. Ordering by score needs parsing first, since as text "9"
         * compares greater than "10".
         */
        private String count;
        private String score;

        public String getItemid() {
            return itemid;
        }

        public void setItemid(String itemid) {
            this.itemid = itemid;
        }

        public String getItemtype() {
            return itemtype;
        }

        public void setItemtype(String itemtype) {
            this.itemtype = itemtype;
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

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }

    /**
     * DatalistBean has no fields of its own and only scopes DataBean, so the entry type is named
     * ReadMustBean.DatalistBean.DataBean.
     */
    public static class DatalistBean {

        /**
         * A must-read entry: content with an optional desc tag, a search text and its picture (pic,
         * else fristImage).
         */
        public static class DataBean {

            private String desc;
            private String content;
            /**
             * descText is a separate field from desc, and neither is derived from the other here.
             */
            private String descText;
            /**
             * pic and fristImage are both stored, and the fallback from the comment above is not
             * applied in this class. A caller must use pic when it is non-null and otherwise
             * fristImage.
             */
            private String pic;
            private String fristImage;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDescText() {
                return descText;
            }

            public void setDescText(String descText) {
                this.descText = descText;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getFristImage() {
                return fristImage;
            }

            public void setFristImage(String fristImage) {
                this.fristImage = fristImage;
            }
        }
    }
}
