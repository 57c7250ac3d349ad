/*
 * Builds the address of a membership web page from the "id" argument and shows it in the base web
 * fragment. In-page links to the same page type stay in this WebView, and every other link opens a
 * separate web activity. newInstance stores the argument, and webUrl reads it to pick one of three
 * address forms and to set isPlate. onBackPressed walks back through the WebView history before
 * the host handles the back event.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseWebFragment;
import com.selmeria.zaltadex.utils.tools.StringTools;

public class MembershipCardFragment extends BaseWebFragment {
    private boolean isPlate = false;

    public static MembershipCardFragment newInstance(String type) {
        MembershipCardFragment fragment = new MembershipCardFragment();
        Bundle args = new Bundle();
        args.putString("id", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (webview != null) {
            webview.setHorizontalScrollBarEnabled(true);
        }
    }

    @Override
    public String webUrl() {
        Bundle bundle = getArguments();
        // This default is kept only when a type without an underscore is given. For example, type
        // "12" ends in "&fromapp=1&gid=12", while type "3_5" switches to the searchgid form with
        // mobile=2.
        String url = HttpUrlUtils.HttpRequest.getNewHostPath() + "/plugin.php?id=membership&mod=view&fromapp=1";
        if (bundle != null) {
            String type = bundle.getString("id");
            // A type that fails StringTools.isExist takes the same address as a missing bundle.
            if (StringTools.isExist(type)) {
                //岗位
                isPlate = false;
                if (type.contains("_")) {
                    url = HttpUrlUtils.HttpRequest.getNewHostPath() + "/plugin.php?id=membership&mobile=2&fromapp=1&searchgid=" + type;
                } else {
                    url += "&gid=" + type;
                }
            } else {
                //版块
                isPlate = true;
                url = HttpUrlUtils.HttpRequest.getNewHostPath() + "/plugin.php?id=membership&fromapp=1";
            }
        } else {
            //版块
            isPlate = true;
            url = HttpUrlUtils.HttpRequest.getNewHostPath() + "/plugin.php?id=membership&fromapp=1";
        }

        return url;
    }

    /**
     * Goes back in the page history when there is one; false lets the host handle back.
     */
    public boolean onBackPressed() {
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean webShouldOverrideUrlLoading(WebView view, String url) {
        // Links containing "id=membership&typeid=" return false, so they load inside this WebView.
        // Any other URL, even an empty one, is passed under "url" to SystemWebActivity, and true
        // stops this WebView from loading it.
        if (!TextUtils.isEmpty(url) && url.contains("id=membership&typeid=")) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("url", url);
        jumpActivity(SystemWebActivity.class, bundle);
        return true;
    }
}
