/*
 * Carries the facts about one uploaded picture that are reported to the forum. The constructor
 * sets the core fields in one step, and the hotel and category fields are added by setters
 * afterwards. Nothing is checked: filesize is kept as text and width as given.
 */
package com.selmeria.zaltadex.model.loca;

import java.io.Serializable;

/**
 * An uploaded picture reported to the forum (module uploadimage): file name and size, its web path
 * (attachment), width and, for hotel pictures, the hotel and category; localPath is the file on the
 * device.
 */
public class UploadAttachInfo implements Serializable {

    private String filename;
    /**
     * Size as text, not a number, in whatever unit the caller passes.
     */
    private String filesize;
    private String attachment;
    private int width;
    private String localPath;
    private String hotel_id;
    private String catid;
    private String subcatid;

    /**
     * The hotel and category fields are not part of the constructor and stay null until their
     * setters are called.
     */
    public UploadAttachInfo(String filename, String filesize, String attachment, int width, String localPath) {
        this.filename = filename;
        this.filesize = filesize;
        this.attachment = attachment;
        this.width = width;
        this.localPath = localPath;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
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
}
