package com.selmeria.zaltadex.richedit;

import java.util.List;

/**
 * Operations a rich editor view offers for building and reading back a list of SEditorData
 * elements.
 */
public interface SEditorDataI {
    
    void setTitleData(String titleData);

    /**
     * 添加图片
     * @param imagePath
     */
    void addImage(String imagePath);

    /**
     * 添加链接
     * @param name
     * @param url
     */
    void addLink(String name, String url);

    /**
     * 修改链接文字
     * @param position
     * @param name
     * @param url
     */
    
    void changeLink(int position, String name, String url);

    /**
     * 图片数量
     * @return
     */
    int getImageCount();

    /**
     * 添加视频
     * @param videoInfo
     */
    void addVideo(SEditorVideoInfo videoInfo);
    
    
    /**
     * 添加一个临时的标题
     */
    
    void addFlyTitle();
    
    

    /**
     * 从界面中获取输入信息
     * @return
     */
    List<SEditorData> buildEditData();

    // 获取标题数据
    String getTitleData();
    
    /**
     * 添加图片List
     * 
     * @param imagePathList
     */
    void addImageList(List<String>imagePathList);

     /**
     * 添加图片数组
     * @param selPaths
     */
    void addImageArray(String[] selPaths);

    /**
     * 外部直接插入数据列表
     * @param dataList
     */
    void insertEditData(String title,List<SEditorData> dataList);


    //是否为空数据
    boolean isContentEmpty();
}
