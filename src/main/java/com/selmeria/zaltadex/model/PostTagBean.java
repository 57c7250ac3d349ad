/*
 * Describes one tag matched to a post. The card fields and the picture list apply only to some tag
 * kinds. Nothing here checks type, so the fields a kind does not use simply stay null.
 */
package com.selmeria.zaltadex.model;

import java.util.List;

/**
 * A tag matched to a post being written: type 15 a credit card, 8 a thread with pictures, else a
 * plain tag.
 */
public class PostTagBean {

    /**
     * type is a string, so the kinds in the class comment are matched as the text "15" and "8",
     * not as ints.
     */
    private String type;
    private String title;
    private String tagname;
    private String status;
    private String cardNameFull;
    private String cardPhotoUrl;
    /**
     * pic is a list of PicBean, each wrapping one pic string. It is null when never set.
     */
    private List<PicBean> pic;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public List<PicBean> getPic() {
        return pic;
    }

    public void setPic(List<PicBean> pic) {
        this.pic = pic;
    }

    /**
     * Neither PicBean nor PostTagBean implements Serializable, so these beans cannot go through
     * Java serialization.
     */
    public static class PicBean {

        private String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
