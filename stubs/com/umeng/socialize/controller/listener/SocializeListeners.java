// Stand-in for the Umeng social SDK (com.umeng.socialize.controller.listener): listeners of the old
// (UMSocialService) API.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

    public interface SnsPostListener {

        void onStart();

        /** stCode 200 means shared; any other code is a failure. */
        void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity);
    }
}
