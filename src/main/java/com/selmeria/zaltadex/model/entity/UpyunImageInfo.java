/*
 * Adds only an image path string, null until set, on top of the fields inherited from Attachments.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * An image uploaded for a post (the upload answer); also an attachment of the thread.
 */
public class UpyunImageInfo extends Attachments {
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
