/*
 * Carries the data for one video element: two ids, width, height, duration and file size as ints,
 * and local, web and edit-state paths for both the video and its image. It also holds a display
 * text, an upload status and a progress value. Every field is a plain stored value, and no setter
 * checks, converts or links fields. Upload state uses the same codes as SEditorImageInfo: 1
 * success, -1 failure, anything else in progress.
 */
package com.selmeria.zaltadex.richedit;

/**
 * 视频类型的数据信息对象
 */
public class SEditorVideoInfo {

    //上传到视频网站上的Id信息
    private String txVideoId;
    //视频在服务器上的ID
    private String vid;
    //视频宽度
    private int videoW;
    //视频高度
    private int videoH;
    //视频总时长
    private int videoTime;
    //视频文件大小
    private int videoFileSize;

    //视频在手机中存放的位置
    private String videoLocalPath;
    //视频的网络路径
    private String videoWebPath;
    //图片在手机中存放的位置
    private String videoImageLocalPath;
    //图片的网络路径
    private String videoImageWebPath;


    //最后要显示出来的文本
    private String videoText;
    //进度
    private int progress;


    //视频上传的状态：1 成功，-1 失败，其他为上传中
    private int videoStatus;
    //编辑状态下视频路径
    private String videoPath;
    //编辑状态下图片路径
    private String videoImagePath;

    /**
     * Defaults to 0, which the checks below read as in progress, so a new object reports uploading
     * until the status is set to 1 or -1.
     */
    public int getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    /**
     * Both this and isSuccess return false for any value other than -1 and 1. A caller needs both
     * checks to tell the in-progress state apart.
     */
    public boolean isFailure(){
        return videoStatus == -1;
    }

    public boolean isSuccess(){
        return videoStatus == 1;
    }

    /**
     * Reads videoStatus, despite the name. For example, status 1 gives the success label, -1 the
     * failure label, and 0 or any other value the uploading label.
     */
    public String getImageStatusText(){
        if(videoStatus == 1){
            return "上传成功";
        }else if(videoStatus == -1){
            return "上传失败";
        }else {
            return "上传中...";
        }

    }

    public String getVideoText() {
        return videoText;
    }

    public void setVideoText(String videoText) {
        this.videoText = videoText;
    }

    public String getVideoImagePath() {
        return videoImagePath;
    }

    public void setVideoImagePath(String videoImagePath) {
        this.videoImagePath = videoImagePath;
    }

    public String getVideoImageLocalPath() {
        return videoImageLocalPath;
    }

    public void setVideoImageLocalPath(String videoImageLocalPath) {
        this.videoImageLocalPath = videoImageLocalPath;
    }

    public String getVideoImageWebPath() {
        return videoImageWebPath;
    }

    public void setVideoImageWebPath(String videoImageWebPath) {
        this.videoImageWebPath = videoImageWebPath;
    }

    /**
     * Kept separate from videoLocalPath and videoWebPath. Setting either of those leaves this
     * field unchanged, so a caller must fill each one it needs.
     */
    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }

    public String getVideoWebPath() {
        return videoWebPath;
    }

    public void setVideoWebPath(String videoWebPath) {
        this.videoWebPath = videoWebPath;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getVideoW() {
        return videoW;
    }

    public void setVideoW(int videoW) {
        this.videoW = videoW;
    }

    public int getVideoH() {
        return videoH;
    }

    public void setVideoH(int videoH) {
        this.videoH = videoH;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    /**
     * Stored as an int exactly as passed; no unit or range is applied here.
     */
    public int getVideoFileSize() {
        return videoFileSize;
    }

    public void setVideoFileSize(int videoFileSize) {
        this.videoFileSize = videoFileSize;
    }

    public String getTxVideoId() {
        return txVideoId;
    }

    public void setTxVideoId(String txVideoId) {
        this.txVideoId = txVideoId;
    }

    /**
     * Independent of videoStatus. Reaching any value here does not change what isSuccess or
     * getImageStatusText report.
     */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }


}
