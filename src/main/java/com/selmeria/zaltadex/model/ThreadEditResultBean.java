/*
 * Holds the result of uploading media for a thread being edited: video and image id strings, an
 * original-data string, video length limits, an edit flag and a list of UploadAttachInfo records.
 * Both addUploadAttachInfo overloads build each record from a local file path and an aid through
 * imageToUploadAttachInfo, creating the list first if setInfo left it null. The class is
 * Serializable, so every field type it holds, UploadAttachInfo included, must also be serializable
 * for that to work.
 */
package com.selmeria.zaltadex.model;

import android.text.TextUtils;

import com.selmeria.zaltadex.model.loca.UploadAttachInfo;
import com.selmeria.zaltadex.utils.tools.BitmapTools;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 帖子上传图片后的那些数据
 */

public class ThreadEditResultBean implements Serializable {

    /**
     * The three string fields start as empty strings rather than null, so their getters return ""
     * until a setter replaces them.
     */
    private String vids = ""; // 视频id

    private String imgIds = ""; // 图片id

    private String originalData = "";

    /**
     * Starts as an empty list, but setInfo may replace it with null, which the add methods allow
     * for.
     */
    private List<UploadAttachInfo> info = new ArrayList<>();

    private boolean isEdit;

    /**
     * Both limits are plain ints that default to 0 and are never range-checked here.
     */
    private int maxvideotime; // 最大长度
    private int minvideotime; // 最小长度

    /**
     * 获取vid字符串
     *
     * @return 返回视频id
     */
    public String getVids() {
        return vids;
    }

    public void setVids(String vids) {
        this.vids = vids;
    }

    public String getImgIds() {
        return imgIds;
    }

    public void setImgIds(String imgIds) {
        this.imgIds = imgIds;
    }

    public String getOriginalData() {
        return originalData;
    }

    public void setOriginalData(String originalData) {
        this.originalData = originalData;
    }

    public List<UploadAttachInfo> getInfo() {
        return info;
    }

    public void setInfo(List<UploadAttachInfo> info) {
        this.info = info;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public int getMaxvideotime() {
        return maxvideotime;
    }

    public void setMaxvideotime(int maxvideotime) {
        this.maxvideotime = maxvideotime;
    }

    public int getMinvideotime() {
        return minvideotime;
    }

    public void setMinvideotime(int minvideotime) {
        this.minvideotime = minvideotime;
    }

    /**
     * 添加一张已上传的图片
     *
     * @param path
     *            图片物理地址
     * @param aid
     *            图片网络地址
     */
    public void addUploadAttachInfo(String path, String aid) {
        // Recreates the list lazily because setInfo(null) is accepted.
        if (info == null) {
            info = new ArrayList<>();
        }
        info.add(imageToUploadAttachInfo(path, aid));
    }

    /**
     * Works like the two-argument overload but also stores the hotel, category and sub-category
     * ids on the record before adding it; the ids are stored as given, null included.
     */
    public void addUploadAttachInfo(String path, String aid, String hotelId, String catId, String subCatId) {
        if (info == null) {
            info = new ArrayList<>();
        }
        UploadAttachInfo attachInfo = imageToUploadAttachInfo(path, aid);
        attachInfo.setHotel_id(hotelId);
        attachInfo.setCatid(catId);
        attachInfo.setSubcatid(subCatId);
        info.add(attachInfo);

    }

    /**
     * The file name comes from aid when StringTools yields one, otherwise from the local file. The
     * size is file.length() as a string, so a missing file is recorded as "0". The width comes
     * from BitmapTools. path must not be null, since new File(null) throws NullPointerException.
     */
    private UploadAttachInfo imageToUploadAttachInfo(String path, String aid) {
        File file = new File(path);
        String fileName = StringTools.getFileNameFromWebPath(aid);
        // 网络地址取不到文件名时使用本地文件名
        if (TextUtils.isEmpty(fileName)) {
            fileName = file.getName();
        }
        return new UploadAttachInfo(fileName, String.valueOf(file.length()), aid,
                BitmapTools.getImageWidth(file.getPath()), path);
    }
}
