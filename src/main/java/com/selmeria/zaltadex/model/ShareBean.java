/*
 * Bundles the four strings of one share, filled by setters and read back unchanged.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;

/**
 * What the share dialog shares: title, description, image and link.
 */
public class ShareBean implements Serializable {

    /**
     * All four fields are Strings, so Java serialization of the bean needs nothing more; any field
     * left unset travels as null.
     */
    private String title;
    private String desc;
    private String imageUrl;
    private String shareUrl;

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
