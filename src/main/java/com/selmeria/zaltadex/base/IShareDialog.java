package com.selmeria.zaltadex.base;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface IShareDialog {
    /**
     * 分享
     */
    void share(String sid, String fromID, String cover, String title, SHARE_MEDIA media);

    void actionCopyLink(String url);
}
