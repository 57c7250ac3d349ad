/*
 * Waits for a drawable load to end, then on success builds a share image from a capture of the
 * thread WebView plus a laid-out view, hands it to ScreenViewShareActivity, and opens that screen
 * with the thread id. Every outcome dismisses the progress dialog.
 */
package com.selmeria.zaltadex.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.selmeria.zaltadex.ui.activity.share.ScreenViewShareActivity;
import com.selmeria.zaltadex.utils.ScreenUtils;

import org.xutils.common.Callback;

class ShareScreenshotQrCallback implements Callback.CommonCallback<Drawable> {
    final BaseThreadActivity activity;
    final View view;
    final int width;
    final int height;

    ShareScreenshotQrCallback(BaseThreadActivity activity, View view, int width, int height) {
        this.activity = activity;
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onSuccess(Drawable result) {
        activity.proDialogDissmiss();
        // The WebView capture uses the activity's contentH and threadH, and the extra view is laid
        // out at width by height before both go to ScreenUtils.newBitmap.
        Bitmap bitmap = ScreenUtils.newBitmap(ScreenUtils.getWebViewBitmap(activity, activity.webView, activity.contentH, activity.threadH), ScreenUtils.layoutView(view, width, height));
        Bundle bundle = new Bundle();
        // The bitmap travels through a static field rather than the bundle, so it must be set
        // before jumpActivity opens the screen.
        ScreenViewShareActivity.shareBm = bitmap;
        bundle.putString("id", activity.sid);
        bundle.putBoolean("isArticle", false);
        activity.jumpActivity(ScreenViewShareActivity.class, bundle);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.proDialogDissmiss();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        activity.proDialogDissmiss();
    }

    @Override
    public void onFinished() {
        // onFinished follows success, error or cancel, so the dialog is dismissed here after the
        // earlier callbacks have already closed it.
        activity.proDialogDissmiss();
    }
}
