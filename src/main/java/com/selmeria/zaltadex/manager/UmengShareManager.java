/*
 * Sends shares straight to WeChat through the WeChat open SDK, while keeping the Umeng SHARE_MEDIA
 * and UMShareListener types in its signatures. Web and image shares go to a chat or to moments
 * depending on the media, and mini-program cards always go to a chat. Any non-WeChat media is
 * refused with a toast, plus onError where a listener is given. Image URLs are first loaded as
 * bitmaps by Glide in withThumb, whose callback builds the WXMediaMessage. send wraps the message
 * in a request and shows an install-WeChat toast when the SDK does not accept it.
 */
package com.selmeria.zaltadex.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;

/**
 * 分享：微信好友/朋友圈/小程序经微信开放平台 SDK 发出；其他平台(QQ、微博)没有可用的分享服务，提示不可用。
 */
public class UmengShareManager {

    /**
     * The same id is passed to both createWXAPI and registerApp.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /** 分享帖子用的小程序原始 id */
    private static final String WX_MINI_PROGRAM_ID = "YOUR_WECHAT_MINI_PROGRAM_ID";
    /**
     * Thumbnails are scaled to exactly 150 by 150 pixels, whatever the source's aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Creates the API with signature checking on (the third argument is true) and registers the
     * app id before returning. Every send and open path gets a fresh, registered instance.
     */
    private static IWXAPI wxApi() {
        IWXAPI api = WXAPIFactory.createWXAPI(FlyerApplication.getContext(), WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        return api;
    }

    /**
     * Only chat (WEIXIN) and moments (WEIXIN_CIRCLE) count; any other value, null included, is
     * treated as unsupported.
     */
    private static boolean isWeixin(SHARE_MEDIA media) {
        return media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE;
    }

    /**
     * The toast is always shown. A listener, when given, receives onError with an
     * UnsupportedOperationException that names the media.
     */
    private static void unsupported(SHARE_MEDIA media, UMShareListener listener) {
        ToastUtils.showToast("暂不支持分享到该平台");
        if (listener != null) {
            listener.onError(media, new UnsupportedOperationException("share to " + media + " is not available"));
        }
    }

    /*********************************** 网页 ***********************************/

    public static void setShare(Activity activity, String title, String desc, String link, String image, SHARE_MEDIA media) {
        // Delegates to shareWeb, with link as the shared page and image as the thumbnail URL.
        shareWeb(activity, media, link, title, desc, image);
    }

    /**
     * redirectUrl 为分享后要打开的地址，分享出去的仍是 link
     */
    public static void setShare(Activity activity, String title, String desc, String link, String image, String redirectUrl, SHARE_MEDIA media) {
        shareWeb(activity, media, link, title, desc, image);
    }

    /**
     * 分享帖子/文章链接，type 1 帖子、2 文章，tid 为其 id
     */
    public static void setShareContent(Activity activity, String imageUrl, String title, String content, String url, SHARE_MEDIA media, int type, String tid) {
        shareWeb(activity, media, url, title, content, imageUrl);
    }

    /**
     * 分享链接；first、last 中一个是链接，另一个是图片地址或 id
     */
    public static void setShareContent(Activity activity, String title, String content, String first, SHARE_MEDIA media, int type, String last) {
        String link = first;
        String image = null;
        if (isImageUrl(first) && isLink(last)) {
            link = last;
            image = first;
        } else if (isImageUrl(last)) {
            image = last;
        }
        shareWeb(activity, media, link, title, content, image);
    }

    private static boolean isLink(String s) {
        return s != null && (s.startsWith("http://") || s.startsWith("https://"));
    }

    private static boolean isImageUrl(String s) {
        if (!isLink(s)) {
            return false;
        }
        String path = s.toLowerCase();
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        return path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png")
                || path.endsWith(".gif") || path.endsWith(".webp");
    }

    private static void shareWeb(Activity activity, final SHARE_MEDIA media, final String link, final String title, final String desc, String image) {
        // Non-WeChat media only gets the toast here, because no listener is passed on.
        if (!isWeixin(media)) {
            unsupported(media, null);
            return;
        }
        // The message is built inside the callback, so it is sent only after the thumbnail has
        // loaded or failed. With no image URL the callback runs at once with null.
        withThumb(activity, image, thumb -> {
            WXWebpageObject webpage = new WXWebpageObject(link);
            WXMediaMessage message = new WXMediaMessage(webpage);
            message.title = title;
            message.description = desc;
            // When no thumbnail was obtained, the page is sent without thumbData.
            if (thumb != null) {
                message.thumbData = thumbData(thumb);
            }
            // WEIXIN_CIRCLE goes to the moments timeline; WEIXIN goes to a chat session.
            send(message, "webpage", media == SHARE_MEDIA.WEIXIN_CIRCLE
                    ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
        });
    }

    /*********************************** 小程序 ***********************************/

    public static void shareWechatProject(Activity activity, String imageUrl, String url, String title, String desc, String id, boolean isArticle) {
        // Loads imageUrl as the card cover, then sends a card for the configured mini program that
        // points at the article or thread page for id. A failed load sends the card without a
        // cover.
        withThumb(activity, imageUrl, thumb -> sendMiniProgram(url, WX_MINI_PROGRAM_ID, miniPath(id, isArticle), title, desc, thumb));
    }

    public static void shareWechatProject(Activity activity, Bitmap bitmap, String url, String title, String desc, String id, boolean isArticle) {
        sendMiniProgram(url, WX_MINI_PROGRAM_ID, miniPath(id, isArticle), title, desc, bitmap);
    }

    /**
     * view 画成图片作为小程序卡片的封面
     */
    public static void shareWechatProject(Activity activity, View view, String url, String title, String desc, String id, boolean isArticle) {
        Bitmap bitmap = null;
        // A view that has not been laid out (zero width or height) gives no cover. Otherwise the
        // view is drawn at its current size into a new ARGB_8888 bitmap.
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
        }
        sendMiniProgram(url, WX_MINI_PROGRAM_ID, miniPath(id, isArticle), title, desc, bitmap);
    }

    /**
     * Sends a card for any mini program given by userName and page path, always without a
     * thumbnail.
     */
    public static void shareWechatMiniProgram(Activity activity, String url, String userName, String path, String title, String desc) {
        sendMiniProgram(url, userName, path, title, desc, null);
    }

    private static String miniPath(String id, boolean isArticle) {
        // For example, id "42" gives "pages/article/article?aid=42" when isArticle is true and
        // "pages/thread/thread?tid=42" when it is false.
        return isArticle ? "pages/article/article?aid=" + id : "pages/thread/thread?tid=" + id;
    }

    /**
     * Builds a release-type mini-program object with url as its webpage URL, and always sends it
     * to the chat scene.
     */
    private static void sendMiniProgram(String url, String userName, String path, String title, String desc, Bitmap thumb) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = url;
        miniProgram.userName = userName;
        miniProgram.path = path;
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        WXMediaMessage message = new WXMediaMessage(miniProgram);
        message.title = title;
        message.description = desc;
        if (thumb != null) {
            message.thumbData = thumbData(thumb);
        }
        send(message, "miniProgram", SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 打开微信小程序 userName 的 path 页；url 为不能打开小程序时的备用网页，这里不用
     */
    public static void gotoWechatProgram(Context context, String userName, String path, String url) {
        // Asks WeChat to open the release build of the mini program. If sendReq returns false, the
        // install toast is shown.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        if (!wxApi().sendReq(req)) {
            ToastUtils.showToast("请先安装微信");
        }
    }

    /**
     * 去微信关注公众号：打开微信
     */
    public static void jumpBizProfile(Activity activity) {
        // If openWXApp returns false, the install-WeChat toast is shown.
        if (!wxApi().openWXApp()) {
            ToastUtils.showToast("请先安装微信");
        }
    }

    /*********************************** 图片 ***********************************/

    public static void shareImageUrl(Activity activity, final SHARE_MEDIA media, String imageUrl, final UMShareListener listener) {
        // The media is checked before loading, so unsupported platforms never start a Glide load.
        // A failed load reaches the bitmap overload with null, which reports onError.
        if (!isWeixin(media)) {
            unsupported(media, listener);
            return;
        }
        withThumb(activity, imageUrl, bitmap -> shareImageUrl(activity, media, bitmap, listener));
    }

    public static void shareImageUrl(Activity activity, SHARE_MEDIA media, Bitmap bitmap, UMShareListener listener) {
        if (!isWeixin(media)) {
            unsupported(media, listener);
            return;
        }
        // A null bitmap ends here with onError carrying an IllegalArgumentException; there is no
        // toast and no onStart.
        if (bitmap == null) {
            if (listener != null) {
                listener.onError(media, new IllegalArgumentException("no image"));
            }
            return;
        }
        // onStart comes before the send. Exactly one of onResult or onError follows, decided only
        // by whether sendReq accepted the request.
        if (listener != null) {
            listener.onStart(media);
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        // The full bitmap goes into WXImageObject, and a 150 by 150 JPEG copy becomes thumbData.
        message.thumbData = thumbData(bitmap);
        boolean sent = send(message, "img", media == SHARE_MEDIA.WEIXIN_CIRCLE
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
        if (listener != null) {
            if (sent) {
                listener.onResult(media);
            } else {
                listener.onError(media, new IllegalStateException("WeChat did not accept the request"));
            }
        }
    }

    /*********************************** 工具 ***********************************/

    private interface ThumbReady {
        /**
         * Called by withThumb with the loaded bitmap, or with null.
         */
        void onReady(Bitmap bitmap);
    }

    /**
     * 加载图片后回调；地址为空或加载失败时回调 null
     */
    private static void withThumb(Activity activity, String imageUrl, final ThumbReady ready) {
        // An empty URL or a null activity calls back at once, on the caller's thread, with null.
        if (TextUtils.isEmpty(imageUrl) || activity == null) {
            ready.onReady(null);
            return;
        }
        // The load is tied to the activity through Glide.with. Exactly one of the two overrides
        // delivers the result later.
        Glide.with(activity).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ready.onReady(resource);
            }

            @Override
            public void onLoadFailed(@Nullable android.graphics.drawable.Drawable errorDrawable) {
                ready.onReady(null);
            }
        });
    }

    /**
     * Scales with filtering to THUMB_SIZE square, then compresses as JPEG at quality 85 into a
     * byte array.
     */
    private static byte[] thumbData(Bitmap bitmap) {
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, output);
        return output.toByteArray();
    }

    private static boolean send(WXMediaMessage message, String type, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the type tag followed by the current time in milliseconds, such as
        // "webpage" plus that number.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // The result of sendReq is returned. shareImageUrl relies on it to choose between onResult
        // and onError.
        boolean sent = wxApi().sendReq(req);
        if (!sent) {
            ToastUtils.showToast("请先安装微信");
        }
        return sent;
    }
}
