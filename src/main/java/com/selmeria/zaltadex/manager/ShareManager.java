/*
 * Sends an image to a share platform chosen by a short name. "circle" goes to the WeChat timeline,
 * "sina" and "qq" go through UmengShareManager.shareImageUrl, and any other value, null included,
 * goes to a WeChat chat. The WeChat path loads the image as a bitmap with Glide and then sends a
 * WXMediaMessage holding the full image and a PNG thumbnail through IWXAPI. The call returns
 * before anything is sent.
 */
package com.selmeria.zaltadex.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selmeria.zaltadex.FlyerApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;

public class ShareManager {

    /**
     * TextUtils.equals accepts null, so a null platform falls through to the WeChat chat branch.
     */
    public static void shareImage(Activity activity, String shareImagePath, String platform) {
        if (TextUtils.equals(platform, "circle")) {
            shareImageToWeixin(activity, shareImagePath, SendMessageToWX.Req.WXSceneTimeline);
        } else if (TextUtils.equals(platform, "sina")) {
            UmengShareManager.shareImageUrl(activity, SHARE_MEDIA.SINA, shareImagePath, null);
        } else if (TextUtils.equals(platform, "qq")) {
            UmengShareManager.shareImageUrl(activity, SHARE_MEDIA.QQ, shareImagePath, null);
        } else {
            shareImageToWeixin(activity, shareImagePath, SendMessageToWX.Req.WXSceneSession);
        }
    }

    public static void shareLink(String entityId, String locFile, String fromUrl, String title) {

    }

    /**
     * The scene value picks the WeChat target. The send happens only later, in the Glide callback,
     * and that load is bound to the activity's lifecycle.
     */
    public static void shareImageToWeixin(Activity activity, String shareImagePath, final int scene) {
        Glide.with(activity)
                .asBitmap()
                .load(shareImagePath)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Any exception while building or sending the request is only printed, so
                        // the caller is never told the share failed.
                        try {
                            IWXAPI api = WXAPIFactory.createWXAPI(FlyerApplication.getContext(), "YOUR_WECHAT_APP_ID");
                            WXImageObject imageObject = new WXImageObject(resource);
                            WXMediaMessage mediaMessage = new WXMediaMessage();
                            mediaMessage.mediaObject = imageObject;
                            int thumbSize = 150;
                            // The thumbnail is scaled to exactly 150 by 150 pixels, so images that
                            // are not square are stretched to a square.
                            Bitmap bmp = Bitmap.createScaledBitmap(resource, thumbSize, thumbSize, true);
                            mediaMessage.thumbData = bmpToByteArray(bmp);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("img");
                            req.message = mediaMessage;
                            req.scene = scene;
                            api.sendReq(req);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public static byte[] bmpToByteArray(Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100 here.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }

    private static String buildTransaction(String type) {
        // The current time in milliseconds is appended to the type, so type "img" at 42 ms gives
        // "img42"; a null type gives just "42".
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
