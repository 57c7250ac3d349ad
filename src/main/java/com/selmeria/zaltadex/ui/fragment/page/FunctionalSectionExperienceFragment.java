/*
 * Shows the tryout page in the base WebView. webUrl() builds its address from getNewHostPath().
 * Tryout links stay in place; every other link goes either to the app's link interception or to
 * the app's web screen.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.text.TextUtils;
import android.webkit.WebView;

import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseWebFragment;
import com.selmeria.zaltadex.utils.WebUrlInterceptionUtils;

/**
 * "0元体验" tab: the tryout centre page. Its own links load here; others go through the in-app
 * link handling or the web screen.
 */
public class FunctionalSectionExperienceFragment extends BaseWebFragment {

    @Override
    public String webUrl() {
        return HttpUrlUtils.HttpRequest.getNewHostPath() + "/plugin.php?id=tryout&fromapp=1";
    }

    @Override
    public boolean webShouldOverrideUrlLoading(WebView view, String url) {
        // Empty URLs and any URL containing "id=tryout" load in this WebView.
        if (TextUtils.isEmpty(url) || url.contains("id=tryout")) {
            return false;
        }
        // interceptionUrl returning true means the app already handled the link, so the WebView
        // does not load it.
        if (WebUrlInterceptionUtils.interceptionUrl(getActivity(), url, "")) {
            return true;
        }
        // Any other link opens in SystemWebActivity, and returning true keeps it out of this
        // WebView.
        jumpWebActivity(url);
        return true;
    }
}
