/*
 * Holds one element of edited content, tagged by an int type code. The is* checks compare that
 * code against the five constants. The text, ids and image or video info objects are stored as
 * given, and nothing here ties them to the type.
 */
package com.selmeria.zaltadex.richedit;

/**
 * 编辑数据的子元素，如文本，标题，图片，视频等等。
 */
public class SEditorData {
    private String inputStr;
    private String tagId;
    private String aTextId;


    //图片信息对象
    private SEditorImageInfo imageInfo;

    //视频信息对象
    private SEditorVideoInfo videoInfo;
    
    /**
     * The five codes are distinct ints 0 to 4. setType does not check its argument, so any other
     * value makes every is* check return false.
     */
    public final static int TYPE_TEXT=0;
    public final static int TYPE_TITLE=1;
    public final static int TYPE_IMAGE=2;
    public final static int TYPE_VIDEO = 3;
    public final static int TYPE_ATEXT = 4;

    /**
     * Defaults to 0, which equals TYPE_TEXT, so an object whose type was never set answers true to
     * isText and false to the other checks.
     */
    private int type;

    public String getaTextId() {
        return aTextId;
    }

    public void setaTextId(String aTextId) {
        this.aTextId = aTextId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getInputStr() {
        return inputStr;
    }

    public void setInputStr(String inputStr) {
        this.inputStr = inputStr;
    }

    public SEditorImageInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(SEditorImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public SEditorVideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(SEditorVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    
    public boolean isTitle() {
    	return type==TYPE_TITLE;
    }
    
    
    public boolean isText() {
    	return type==TYPE_TEXT;
    }
    
    public boolean isImage() {
    	return type==TYPE_IMAGE;
    }
    
    public boolean isVideo() {
    	return type==TYPE_VIDEO;
    }


    public boolean isAText(){
        return type == TYPE_ATEXT;
    }


}
