/*
 * Carries URL strings; the constructor keeps the caller's list reference, not a copy.
 */
package com.selmeria.zaltadex.params;

import java.util.List;

/**
 * 下载图片集合地址
 */
public class DownLoadUrlEvent {

    public List<String> urlList;

    public DownLoadUrlEvent(List<String> urlList) {
        this.urlList = urlList;
    }
}
