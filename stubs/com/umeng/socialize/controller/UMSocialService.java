// Stand-in for the Umeng social SDK (com.umeng.socialize.controller): the share controller of the
// old API, obtained from UMServiceFactory.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;

public interface UMSocialService {

    SocializeConfig getConfig();

    /** Opens the share board; the listener hears how sharing went. */
    void openShare(Activity activity, SocializeListeners.SnsPostListener listener);
}
