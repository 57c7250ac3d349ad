/*
 * Overrides the inherited token step: when user info exists, the URL gets an appkey parameter
 * appended; otherwise it is returned unchanged.
 */
package com.selmeria.zaltadex.ui.activity.web;

import com.selmeria.zaltadex.manager.UserManager;

public class TripWebActivity extends SystemWebActivity {

    @Override
    public String urlAppedToken(String url) {
        if (UserManager.getUserInfo() == null) {
            return url;
        } else {
            return url + "&appkey=YOUR_APP_KEY";
        }
    }

}
