/*
 * Loads the picture given by the "image" extra with xUtils and shows a progress dialog meanwhile.
 * On success it passes the bitmap to ScreenViewShareActivity. On every outcome onFinished closes
 * the dialog and this activity, so it never stays on screen.
 */
package com.selmeria.zaltadex.ui.activity.share;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.utils.ToastUtils;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Shares a picture that a web page asked to show ("image": its address): loads it, then opens the
 * picture share screen (ScreenViewShareActivity) with it.
 */
public class ShareInterceptActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String image = getIntent().getStringExtra("image");
        // With no address there is nothing to load, so the screen closes at once.
        if (TextUtils.isEmpty(image)) {
            finish();
            return;
        }
        proDialogShow();
        x.image().loadDrawable(image, null, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                // A drawable that is not a BitmapDrawable is skipped silently; no share screen
                // opens.
                if (result instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) result).getBitmap();
                    // The bitmap goes through ScreenViewShareActivity's static field, not the
                    // Bundle.
                    ScreenViewShareActivity.shareBm = bitmap;
                    Bundle bundle = new Bundle();
                    // An empty id with isArticle false marks the share as a plain picture.
                    bundle.putString("id", "");
                    bundle.putBoolean("isArticle", false);
                    jumpActivity(ScreenViewShareActivity.class, bundle);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only a toast is shown; finishing is left to onFinished.
                ToastUtils.showToast("图片加载失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            // Runs after success, error or cancel alike.
            @Override
            public void onFinished() {
                proDialogDissmiss();
                finish();
            }
        });
    }
}
