/*
 * Holds one piece of a post body as plain mutable state: the text or heading with its number, the
 * local image or video, the upload progress and where the upload ended, and for hotel pictures the
 * hotel and category. It is Serializable so a list of pieces can travel inside ThreadDraftBean.
 * videoInfo travels along as well, so for Java serialization it must be serializable whenever it
 * is set.
 */
package com.selmeria.zaltadex.model.loca;

import com.selmeria.zaltadex.video.VideoInfo;
import java.io.Serializable;

/**
 * A piece of a post being written: type 1 image, 3 video (else text); imgStatus is its upload state
 * (0 waiting, 1 running, 2 done, 3 failed), webPath / uploadWebUrl where it went, imageId its
 * attachment id once posted.
 */
public class TuwenInfo implements Serializable {

    private int type;
    private String text;
    /**
     * Whether a text piece is a heading; titleIndex then gives its number.
     */
    private boolean title;
    private int titleIndex;
    private String imgPath;
    private int imgStatus;
    /**
     * Nothing here keeps progress within 0 to 100 or in step with imgStatus; callers set both.
     */
    private int progress;
    private String webPath;
    private String uploadWebUrl;
    private String imageId;
    private String videoPath;
    private VideoInfo videoInfo;
    /**
     * Hotel and category ids, named as in UploadAttachInfo.
     */
    private String hotel_id;
    private String catid;
    private String subcatid;
    private String catName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }

    public int getTitleIndex() {
        return titleIndex;
    }

    public void setTitleIndex(int titleIndex) {
        this.titleIndex = titleIndex;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getImgStatus() {
        return imgStatus;
    }

    public void setImgStatus(int imgStatus) {
        this.imgStatus = imgStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getWebPath() {
        return webPath;
    }

    public void setWebPath(String webPath) {
        this.webPath = webPath;
    }

    public String getUploadWebUrl() {
        return uploadWebUrl;
    }

    public void setUploadWebUrl(String uploadWebUrl) {
        this.uploadWebUrl = uploadWebUrl;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public String getHotel_id() {
        return hotel_id;
    }

    public void setHotel_id(String hotel_id) {
        this.hotel_id = hotel_id;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getSubcatid() {
        return subcatid;
    }

    public void setSubcatid(String subcatid) {
        this.subcatid = subcatid;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }
}
