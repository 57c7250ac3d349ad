/*
 * Carries a single thumbnail string through one accessor pair and implements Serializable, so it
 * can travel inside serialized objects.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;

/**
 * A video attached to a thread; only its cover is shown.
 */
public class VideoBean implements Serializable {

    private String thumbnail;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
