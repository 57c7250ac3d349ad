/*
 * Shows a ready-made share image and lets the user save it to storage or send it to WeChat friends
 * or Moments. The bitmap arrives through the static shareBm field, which the caller sets before
 * starting this screen. If the field is null the screen closes at once; otherwise the bitmap is
 * recycled and the field cleared in onDestroy. Saving and sharing both write the bitmap to a file
 * synchronously, then post the next step (toast and gallery scan, or the WeChat request) to a
 * main-thread Handler, and only when the write succeeded.
 */
package com.selmeria.zaltadex.ui.activity.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.manager.CacheFileManager;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.BitmapTools;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ScreenViewShareActivity extends Activity implements View.OnClickListener {
    ImageView shareImage;
    View shareWechat;
    View shareWechatMoment;
    View shareImageBtn;
    View cancel;
    /**
     * Static so the caller can hand over a bitmap without putting it in the intent; this activity
     * takes it over and recycles it when destroyed.
     */
    public static Bitmap shareBm;
    private String id;
    private boolean isArticle;
    private boolean isTravelPrize = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before setContentView so the window is fullscreen when the layout is first drawn.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);    // 全屏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_view_share);
        shareImage = (ImageView) findViewById(R.id.shareImage);
        shareWechat = findViewById(R.id.shareWechat);
        shareWechatMoment = findViewById(R.id.shareWechatMoment);
        cancel = findViewById(R.id.cancel);
        shareImageBtn = findViewById(R.id.shareImageBtn);
        shareWechat.setOnClickListener(this);
        shareWechatMoment.setOnClickListener(this);
        cancel.setOnClickListener(this);
        shareImageBtn.setOnClickListener(this);
        // The launching intent must carry extras, since they are read without a null check.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        isArticle = bundle.getBoolean("isArticle", false);
        if (bundle.containsKey("travel_prize")) {
            isTravelPrize = bundle.getBoolean("travel_prize");
        }
        // Travel-prize shares hide the WeChat friend button, leaving Moments, save and cancel.
        if (isTravelPrize) {
            shareWechat.setVisibility(View.GONE);
        }
        if (null == shareBm) {
            ToastUtils.showToast("生成分享图片失败");
            finish();
            return;
        }
        if (null != shareBm) {
            shareImage.setImageBitmap(shareBm);
        }
    }

    @Override
    protected void onDestroy() {
        if (null != shareBm) {
            shareBm.recycle();
            shareBm = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.shareImageBtn:
                // The name joins the current milliseconds, an underscore and six random
                // characters, e.g. 1234_aB3dE9.jpg, so repeated saves do not collide. The file is
                // written before saveBitmap returns, so the finish() that follows, which leads to
                // onDestroy recycling shareBm, comes after the write.
                saveBitmap(System.currentTimeMillis() + "_" + StringTools.getRandomString(6) + ".jpg");
                finish();
                break;
            case R.id.shareWechat:
                MobclickAgent.onEvent(this, "picShare_wechatFriend_click");

                if (null != shareBm) {
                    // The scene number goes straight into req.scene.
                    shareBitmap(SendMessageToWX.Req.WXSceneSession);
                }
                break;
            case R.id.shareWechatMoment:
                MobclickAgent.onEvent(this, "picShare_wechatMoment_click");

                if (null != shareBm) {
                    shareBitmap(SendMessageToWX.Req.WXSceneTimeline);
                }
                break;
        }
    }

    /**
     * Every share writes to the same temp file name, so each share replaces the last file, and
     * WeChat reads the image from that path.
     */
    private void shareBitmap(final int scene) {
        // 保存图片到本地
        final File f = new File(CacheFileManager.getSavePath() + "flyer_share_temp_image.jpg");
        final boolean saved = BitmapTools.saveNoRecycle(shareBm, f);
        new Handler().post(() -> {
            if (saved) {
                shareWxImage(f.getAbsolutePath(), scene);
            }
        });

    }

    /**
     * share wx
     */
    private void shareWxImage(String path, int scene) {
        // Any failure here, including a decode or scaling error, is caught and only printed; the
        // user sees no message.
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(FlyerApplication.getContext(), "YOUR_WECHAT_APP_ID");
            WXImageObject imageObject = new WXImageObject();

            imageObject.setImagePath(path);

            WXMediaMessage media = new WXMediaMessage();
            media.mediaObject = imageObject;
            // The thumbnail is decoded again from the saved file, not taken from shareBm, then
            // scaled to 150×150 whatever the aspect ratio. bmpToByteArray recycles it after
            // compressing.
            Bitmap bmp = BitmapFactory.decodeFile(path);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            media.thumbData = bmpToByteArray(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = media;
            // scene selects the target: WXSceneSession for a friend chat or WXSceneTimeline for
            // Moments.
            req.scene = scene;

            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the given bitmap straight to Moments. The bitmap is recycled once its thumbnail is
     * made, so the caller must not use it afterwards.
     */
    private void shareWxImage(Bitmap bitmap) {
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(FlyerApplication.getContext(), "YOUR_WECHAT_APP_ID");
            WXImageObject imageObject = new WXImageObject(bitmap);

            WXMediaMessage media = new WXMediaMessage();
            media.mediaObject = imageObject;
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            bitmap.recycle();
            media.thumbData = bmpToByteArray(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = media;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;

            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null type gives just the millisecond digits; otherwise the type comes first, e.g. "img" at
     * 1234 ms gives "img1234".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Compresses as PNG, which is lossless, so the quality value 100 has no effect. With
     * needRecycle the bitmap is recycled right after compression and is unusable for the caller
     * afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private void saveBitmap(String name) {
        final File f = new File(CacheFileManager.getSavePath() + name);
        final boolean saved = BitmapTools.saveNoRecycle(shareBm, f);
        new Handler().post(() -> {
            if (saved) {
                // The toast shows the full path: the save directory plus the generated name.
                ToastUtils.showToast("图片保存至" + CacheFileManager.getSavePath() + name);

                // 最后通知图库更新
                galleryAddPic(f);
            } else {
                ToastUtils.showToast("保存失败！");
            }
        });
    }

    /**
     * 通知系统扫描文件
     */
    private void galleryAddPic(File f) {
        // Broadcasts a media-scanner request for the file URI so the gallery lists the new image.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
