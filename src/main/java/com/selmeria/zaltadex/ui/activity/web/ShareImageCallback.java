/*
 * Finishes the travel-prize share image once xUtils has loaded the QR code into the prepared view.
 * On success it renders the view at the stored size and passes the bitmap to saveImageShare. Every
 * outcome, including error and cancel, dismisses the progress dialog that showTravelPrize opened.
 */
package com.selmeria.zaltadex.ui.activity.web;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.selmeria.zaltadex.utils.ScreenUtils;

import org.xutils.common.Callback;

class ShareImageCallback implements Callback.CommonCallback<Drawable> {
    final SystemWebActivity activity;
    final View view;
    final int width;
    final int height;

    ShareImageCallback(SystemWebActivity activity, View view, int width, int height) {
        this.activity = activity;
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onSuccess(Drawable result) {
        // width and height come from showTravelPrize: the screen width, and the header image
        // height plus the QR strip height.
        Bitmap bitmap = ScreenUtils.layoutView(view, width, height);
        activity.saveImageShare(bitmap);
        activity.proDialogDissmiss();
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

    }
}
