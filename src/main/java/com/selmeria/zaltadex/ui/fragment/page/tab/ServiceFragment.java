/*
 * Loads the site's tools page in a web view and routes taps on its links. Empty links and links
 * back to the tools page stay in this view. Other links go first to the in-app link handling, and
 * to a separate web screen when that does not take them.
 */
package com.selmeria.zaltadex.ui.fragment.page.tab;

import android.text.TextUtils;
import android.webkit.WebView;

import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseWebFragment;
import com.selmeria.zaltadex.utils.WebUrlInterceptionUtils;

/**
 * More tools: the site's tools page. Its own links load here; others go through the in-app link
 * handling or the web screen.
 */
public class ServiceFragment extends BaseWebFragment {

    private static final String TOOLS_PATH = "/plugin.php?id=tools";

    @Override
    public String webUrl() {
        // TOOLS_PATH already carries a query, so the extra flag is joined with "&" rather than
        // "?".
        return HttpUrlUtils.HttpRequest.getNewHostPath() + TOOLS_PATH + "&fromapp=1";
    }

    @Override
    public boolean webShouldOverrideUrlLoading(WebView view, String url) {
        if (TextUtils.isEmpty(url) || url.contains("id=tools")) {
            return false;
        }
        // A true answer means the link handling has dealt with the URL, so nothing else is opened.
        if (WebUrlInterceptionUtils.interceptionUrl(getActivity(), url, "")) {
            return true;
        }
        jumpWebActivity(url);
        return true;
    }
}
