/*
 * Holds the single resultVid string from an upload answer, null until set.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * Answer to uploading a video: the video id.
 */
public class VidsBean {
    private String resultVid;

    public String getResultVid() {
        return resultVid;
    }

    public void setResultVid(String resultVid) {
        this.resultVid = resultVid;
    }
}
