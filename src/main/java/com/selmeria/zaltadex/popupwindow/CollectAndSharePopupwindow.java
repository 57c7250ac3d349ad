/*
 * Builds a two-row drop-down menu with PopupMenus, and each row closes the menu before acting.
 * Collecting sends a GET with the thread id and the stored formhash to the forum's favthread
 * module, then toasts the server's message or a failure text. Sharing only happens when the helper
 * passed in is the caff UmengShare subtype; otherwise that row just closes the menu.
 */
package com.selmeria.zaltadex.popupwindow;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.tools.UmengShare;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.XutilsGet;

/**
 * Menu of the old thread page: "collect" adds the thread to the user's favourites, "share" opens
 * the share panel of the given share helper.
 */
public class CollectAndSharePopupwindow extends PopupWindow {

    /** On the forum host of the host setting. */
    private static final String FAVTHREAD_PATH = "/source/plugin/mobile/mobile.php?module=favthread&appcan=appcan&favoritesubmit=true";

    public CollectAndSharePopupwindow(final Activity activity, final int tid, final UmengShare umengShare) {
        super(activity);
        LinearLayout column = PopupMenus.column(activity);
        PopupMenus.addRow(column, "收藏", v -> {
            // Dismisses before the request, so the menu does not stay open while the network call
            // runs.
            dismiss();
            collect(activity, tid);
        });
        PopupMenus.addRow(column, "分享", v -> {
            dismiss();
            // The parameter is typed as tools.UmengShare, but only the caff subtype has openShare,
            // so any other helper does nothing here.
            if (umengShare instanceof com.selmeria.zaltadex.caff.UmengShare) {
                ((com.selmeria.zaltadex.caff.UmengShare) umengShare).openShare(false);
            }
        });
        PopupMenus.asDropDown(this, column, PopupMenus.dp(activity, 120));
    }

    private void collect(final Activity activity, int tid) {
        RequestParams params = RequestParamsUtils.getParsms();
        params.addQueryStringParameter("id", String.valueOf(tid));
        params.addQueryStringParameter("formhash", SharedPreferencesString.getInstances(activity).getStringToKey("formhash"));
        XutilsGet.getJsonString(HttpUrlUtils.HttpRequest.getNewHostPath() + FAVTHREAD_PATH, params, new IOAuthCallBack() {
            @Override
            public void onStartCallBack(String url) {
            }

            @Override
            public void onSuccessCallBack(String url, String result) {
                // Toasts only when the answer parses to a bean with a message; an answer without
                // one shows nothing.
                BaseBean bean = JsonUtils.getToMessage(result);
                if (bean != null && bean.getMessage() != null) {
                    Toast.makeText(activity, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailureCallBack(String s) {
                Toast.makeText(activity, "收藏失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
