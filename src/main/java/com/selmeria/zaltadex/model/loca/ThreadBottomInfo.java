/*
 * Describes one entry of a share or "more" grid. Each of the three constructors sets title, icon
 * resource and type, and two of them also set either a share platform or a night flag. Fields a
 * constructor leaves out keep their defaults: platform null, night and recommend false.
 */
package com.selmeria.zaltadex.model.loca;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * An entry of a share / more grid: title, icon, type (what a click does) and, for share entries,
 * the platform.
 */
public class ThreadBottomInfo {

    private String title;
    private int resId;
    private int type;
    /**
     * Null for entries built without a platform, so sharing code must check it before use.
     */
    private SHARE_MEDIA platform;
    private boolean night;
    /**
     * No constructor sets this field. Only setRecommend changes it from false.
     */
    private boolean recommend;

    public ThreadBottomInfo(String title, int resId, int type) {
        this.title = title;
        this.resId = resId;
        this.type = type;
    }

    public ThreadBottomInfo(String title, int resId, int type, SHARE_MEDIA platform) {
        this.title = title;
        this.resId = resId;
        this.type = type;
        this.platform = platform;
    }

    /**
     * The night variant leaves platform null, so such an entry is not a share target.
     */
    public ThreadBottomInfo(String title, int resId, int type, boolean night) {
        this.title = title;
        this.resId = resId;
        this.type = type;
        this.night = night;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public void setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    public boolean isNight() {
        return night;
    }

    public void setNight(boolean night) {
        this.night = night;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }
}
