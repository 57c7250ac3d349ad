// Stand-in for the Umeng social SDK (com.umeng.socialize.bean): the platform set-up of the old
// (UMSocialService) API. No single-sign-on handler is registered, since no platform app can be
// reached from here.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    /** The sign-on handler waiting for this request code; none is ever registered. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        // The real config returns the registered platform handler here.
        return null;
    }
}
