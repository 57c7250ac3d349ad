/*
 * Contract for sharing a title, description, link and image to a Umeng SHARE_MEDIA target, and for
 * copying a link.
 */
package com.selmeria.zaltadex.base;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface IShareDialog {
    /**
     * 分享
     */
    void share(String title, String desc, String link, String imgUrl, SHARE_MEDIA shareMedia);

    void actionCopyLink(String url);
}
