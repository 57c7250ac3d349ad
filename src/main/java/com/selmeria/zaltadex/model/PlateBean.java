/*
 * Holds one plate entry with an id, a name, a type, a remote image string or a local image
 * resource id, and an attention flag. It orders plates so that those with attention set come
 * first. The two constructors differ only in how the image is given, and neither sets plateType.
 */
package com.selmeria.zaltadex.model;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class PlateBean implements Serializable,Comparable<PlateBean> {


    private String plateID;
    private String plateName;
    private String plateType;
    private String plateImage;
    private boolean isAttention;
    /**
     * Stays 0 when the String-image constructor is used, just as plateImage stays null with the
     * int constructor.
     */
    private int localImageRes;

    public PlateBean() {
    }

    public PlateBean(String plateID, String plateName, String plateImage, boolean isAttention) {
        this.plateID = plateID;
        this.plateName = plateName;
        this.plateImage = plateImage;
        this.isAttention = isAttention;
    }

    public PlateBean(String plateID, String plateName, int localImageRes, boolean isAttention) {
        this.plateID = plateID;
        this.plateName = plateName;
        this.localImageRes = localImageRes;
        this.isAttention = isAttention;
    }


    public int getLocalImageRes() {
        return localImageRes;
    }

    public void setLocalImageRes(int localImageRes) {
        this.localImageRes = localImageRes;
    }

    public String getPlateID() {
        return plateID;
    }

    public void setPlateID(String plateID) {
        this.plateID = plateID;
    }

    public String getPlateName() {
        return plateName;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public String getPlateType() {
        return plateType;
    }

    public void setPlateType(String plateType) {
        this.plateType = plateType;
    }

    public String getPlateImage() {
        return plateImage;
    }

    public void setPlateImage(String plateImage) {
        this.plateImage = plateImage;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    /**
     * Compares by the attention flag alone: an attended plate against a non-attended one gives -1,
     * the reverse gives 1, and two plates with the same flag give 0. A stable sort such as
     * Collections.sort turns [B(no), A(yes), C(no)] into [A, B, C], keeping B before C.
     */
    @Override
    public int compareTo(@NonNull PlateBean plate) {
        int i = 0;
        if (isAttention) {
            if (!plate.isAttention) {
                i = -1;
            }
        } else {
            if (plate.isAttention) {
                i = 1;
            }
        }
        return i;
    }
}
