/*
 * Carries the data for one image element: an id, several path strings, a display text, and an
 * upload status with a progress value. Status 1 means success and -1 failure. isSuccess, isFailure
 * and getImageStatusText treat any other value, including the default 0, as still uploading.
 */
package com.selmeria.zaltadex.richedit;

/**
 * 图片类型的数据信息对象
 */
public class SEditorImageInfo {
    //图片存放在远程服务器的ID
    private String imageId;
    //图片显示路径
    private String imagePath;
    //图片存放在本地存储中的路径
    private String imageLocalPath;
    //图片的网络路径
    private String imageWebPath;

    //观看用的文字内容
    private String imageText;

    public int getImageStatus() {
        return imageStatus;
    }

    public void setImageStatus(int imageStatus) {
        this.imageStatus = imageStatus;
    }

    //上传状态：1 成功，-1 失败，其他为上传中
    private int imageStatus;

    /**
     * True only for -1, so it and isSuccess are both false while uploading, and a caller needs
     * both to tell the three states apart.
     */
    public boolean isFailure() {
        return imageStatus == -1;
    }

    public boolean isSuccess() {
        return imageStatus == 1;
    }

    /**
     * Maps the status to one of three fixed labels. For example, a fresh object with status 0, or
     * one set to 5, gets the uploading label.
     */
    public String getImageStatusText(){
        if(imageStatus == 1){
            return "上传成功";
        }else if(imageStatus == -1){
            return "上传失败";
        }else{
            return "上传中...";
        }
    }

    public String getImageText() {
        return imageText;
    }

    public void setImageText(String imageText) {
        this.imageText = imageText;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageLocalPath(String imageLocalPath) {
        this.imageLocalPath = imageLocalPath;
    }

    public void setImageWebPath(String imageWebPath) {
        this.imageWebPath = imageWebPath;
    }

    public String getImageId() {
        return imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageLocalPath() {
        return imageLocalPath;
    }

    public String getImageWebPath() {
        return imageWebPath;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Stored as given, with no range check. It is not linked to imageStatus, so setting it to 100
     * does not make isSuccess true.
     */
    private int progress;


}
