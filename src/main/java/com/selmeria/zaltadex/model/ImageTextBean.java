/*
 * Holds one post image with its caption, its position and a rotation, and is Serializable so it
 * can be passed whole. The index is an Integer and can be null. The rotation is a float that
 * starts at 0 and has only a getter here.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;

/**
 * An image of a post with its caption, handed to and from the image-text editor; index is its place
 * in the post.
 */
public class ImageTextBean implements Serializable {

    private String imageUrl;
    private String text;
    private Integer index;
    private float rotation;

    public ImageTextBean() {
    }

    /**
     * This constructor sets the url, caption and index and leaves the rotation at 0.
     */
    public ImageTextBean(String imageUrl, String text, Integer index) {
        this.imageUrl = imageUrl;
        this.text = text;
        this.index = index;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public float getRotation() {
        return rotation;
    }
}
