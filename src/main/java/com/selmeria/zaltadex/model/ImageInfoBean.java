/*
 * Copies thread attachments into Parcelable picture records so that a list of them can be passed
 * in an Intent. fromAttachments builds one bean per attachment by copying twelve fields.
 * writeToParcel writes the fields in a fixed order, the Parcel constructor reads them back in that
 * same order, and CREATOR joins the two for the platform's unparcelling.
 */
package com.selmeria.zaltadex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.selmeria.zaltadex.model.entity.Attachments;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture of a thread offered as its cover: the attachment id, the file and the original,
 * small (s), middle (m) and large (k) sizes with their urls. Handed to the cover chooser in an
 * Intent.
 */
public class ImageInfoBean implements Parcelable {

    /**
     * The attachment id is the only int field; all names, urls and sizes are strings and are
     * copied unchanged.
     */
    private int aid;
    private String filename;
    private String filesize;
    private String imageurl;
    private String kimageurl;
    private String kwidth;
    private String kheight;
    private String simageurl;
    private String swidth;
    private String sheight;
    private String mwidth;
    private String mheight;

    public ImageInfoBean() {
    }

    /** A thread's attachments as the cover chooser's pictures. */
    public static ArrayList<ImageInfoBean> fromAttachments(List<Attachments> attachments) {
        ArrayList<ImageInfoBean> list = new ArrayList<>();
        // Each field is copied one by one, so a field added to this class must also be copied here
        // and handled in both parcel methods.
        for (Attachments attachment : attachments) {
            ImageInfoBean bean = new ImageInfoBean();
            bean.setAid(attachment.getAid());
            bean.setFilesize(attachment.getFilesize());
            bean.setFilename(attachment.getFilename());
            bean.setImageurl(attachment.getImageurl());
            bean.setKheight(attachment.getKheight());
            bean.setKwidth(attachment.getKwidth());
            bean.setKimageurl(attachment.getKimageurl());
            bean.setSheight(attachment.getSheight());
            bean.setSwidth(attachment.getSwidth());
            bean.setSimageurl(attachment.getSimageurl());
            bean.setMheight(attachment.getMheight());
            bean.setMwidth(attachment.getMwidth());
            list.add(bean);
        }
        return list;
    }

    /**
     * Reads in exactly the order writeToParcel writes: aid first, then eleven strings. Changing
     * one order without the other shifts every later field into the wrong place.
     */
    protected ImageInfoBean(Parcel in) {
        aid = in.readInt();
        filename = in.readString();
        filesize = in.readString();
        imageurl = in.readString();
        kimageurl = in.readString();
        kwidth = in.readString();
        kheight = in.readString();
        simageurl = in.readString();
        swidth = in.readString();
        sheight = in.readString();
        mwidth = in.readString();
        mheight = in.readString();
    }

    /**
     * Parcel's writeString and readString accept null, so strings that were never set come back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(aid);
        dest.writeString(filename);
        dest.writeString(filesize);
        dest.writeString(imageurl);
        dest.writeString(kimageurl);
        dest.writeString(kwidth);
        dest.writeString(kheight);
        dest.writeString(simageurl);
        dest.writeString(swidth);
        dest.writeString(sheight);
        dest.writeString(mwidth);
        dest.writeString(mheight);
    }

    /**
     * Returns zero because the bean holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform uses this to rebuild beans from a Parcel and to size arrays when a list of them
     * is unparcelled.
     */
    public static final Creator<ImageInfoBean> CREATOR = new Creator<ImageInfoBean>() {
        @Override
        public ImageInfoBean createFromParcel(Parcel in) {
            return new ImageInfoBean(in);
        }

        @Override
        public ImageInfoBean[] newArray(int size) {
            return new ImageInfoBean[size];
        }
    };

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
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

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getKimageurl() {
        return kimageurl;
    }

    public void setKimageurl(String kimageurl) {
        this.kimageurl = kimageurl;
    }

    public String getKwidth() {
        return kwidth;
    }

    public void setKwidth(String kwidth) {
        this.kwidth = kwidth;
    }

    public String getKheight() {
        return kheight;
    }

    public void setKheight(String kheight) {
        this.kheight = kheight;
    }

    public String getSimageurl() {
        return simageurl;
    }

    public void setSimageurl(String simageurl) {
        this.simageurl = simageurl;
    }

    public String getSwidth() {
        return swidth;
    }

    public void setSwidth(String swidth) {
        this.swidth = swidth;
    }

    public String getSheight() {
        return sheight;
    }

    public void setSheight(String sheight) {
        this.sheight = sheight;
    }

    public String getMwidth() {
        return mwidth;
    }

    public void setMwidth(String mwidth) {
        this.mwidth = mwidth;
    }

    public String getMheight() {
        return mheight;
    }

    public void setMheight(String mheight) {
        this.mheight = mheight;
    }
}
