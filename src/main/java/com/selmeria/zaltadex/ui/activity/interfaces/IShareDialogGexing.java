/*
 * Actions offered by a share dialog: copy link, share to a platform, `actionJubao`, delete thread,
 * collect.
 */
package com.selmeria.zaltadex.ui.activity.interfaces;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface IShareDialogGexing {
    void actionCopyLink(String url);

    void share(String link, String content, String name, SHARE_MEDIA platform, int flag, String url);

    void actionJubao();

    void deleteThread();

    void actionCollect();

}
