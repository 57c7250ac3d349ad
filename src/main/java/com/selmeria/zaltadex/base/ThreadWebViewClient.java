/*
 * Drives the thread WebView: link clicks go to DataUtils instead of loading in place, and after
 * the page finishes the view restores this thread's saved scroll position unless the activity
 * asked to start at the top. The first time a position is restored, a hint card is shown for five
 * seconds and a preference records that it has been shown.
 */
package com.selmeria.zaltadex.base;

import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.WebviewCacheUtils;

class ThreadWebViewClient extends WebViewClient {
    final BaseThreadActivity activity;

    ThreadWebViewClient(BaseThreadActivity activity) {
        this.activity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        DataUtils.webViewClickUrlDispose(url, activity);
        // Returning true stops the WebView from navigating itself, so every link is handled by
        // DataUtils.
        return true;
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.webviewLoadFinished();
        final int position = WebviewCacheUtils.instance().getPositionBySid(activity, activity.sid);
        // A position of zero or less means nothing was saved, so the page stays at the top.
        if (position > 0 && !activity.isToTop) {
            activity.webView.scrollTo(0, position);
            boolean hasShown = SharedPreferencesString.getInstances().getBooleanToKey("thread_last_position", false);
            if (!hasShown) {
                activity.lastCardView.setVisibility(View.VISIBLE);
                SharedPreferencesString.getInstances().savaToBoolean("thread_last_position", true);
                SharedPreferencesString.getInstances().commit();
                // Hides the card after 5000 ms; the null check covers lastCardView having been
                // cleared in the meantime.
                activity.lastCardView.postDelayed(() -> {
                    if (activity.lastCardView != null) {
                        activity.lastCardView.setVisibility(View.GONE);
                    }
                }, 5000);
            }
        }
    }

    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        // Fires once the page content first becomes visible, letting the activity react before the
        // whole load finishes.
        activity.actionWebviewLoadFinished();
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        return super.onRenderProcessGone(view, detail);
    }
}
