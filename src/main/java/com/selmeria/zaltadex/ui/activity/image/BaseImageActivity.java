/*
 * Base for screens that save or share a single image URL once storage permissions are granted.
 * Subclasses call checkPermission with a share flag and the URL. Both values are stored, any
 * missing read/write permissions are requested with code 101, and onRequestPermissionsResult
 * routes to onPermissionGranted or onPermissionDenied. A grant leads either to the share dialog or
 * to a download. The Glide route copies from Glide's cache into the public pictures area, and the
 * xUtils route writes under CacheFileManager's save path; each then makes the file visible to the
 * gallery. downloadStart and downloadEnd are empty hooks that subclasses can override to show
 * progress.
 */
package com.selmeria.zaltadex.ui.activity.image;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.selmeria.zaltadex.manager.CacheFileManager;
import com.selmeria.zaltadex.manager.UmengShareManager;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.interfaces.IShareDialogGexing;
import com.selmeria.zaltadex.ui.dialog.ThreadShareDialog;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.FileUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.album.util.PermissionTipFragment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public abstract class BaseImageActivity extends BaseActivity {

    /**
     * Chooses the save route in onPermissionGranted: 1 uses saveImageWithXutils, and any other
     * value, including the initial 0, uses saveImageGlide.
     */
    private int saveStyle = 0;
    /**
     * Decodes only the image header (inJustDecodeBounds) to get the MIME type and returns the part
     * after the six-character "image/" prefix, so "image/jpeg" gives "jpeg". Returns an empty
     * string when no MIME type could be read.
     */
    public static String getImageTypeWithMime(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        String type = options.outMimeType;
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        return type.substring(6);
    }

    /**
     * Downloads url into Glide's disk cache as a File, then copies it out under a timestamp name
     * through MediaStore or a direct file copy, depending on API level. An empty url only shows a
     * toast.
     */
    private void saveImageGlide(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast("图片地址错误");
            return;
        }
        // Signals the hook right away; onLoadStarted signals it again once Glide begins loading.
        downloadStart();
        Glide.with(this)
                .downloadOnly()
                .load(url)
                .into(new FileTarget() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        downloadStart();
                        super.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        ToastUtils.showToast("保存失败！");
                        downloadEnd();
                    }

                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        super.onResourceReady(resource, transition);
                        downloadEnd();
                        // Names the copy with the current millisecond time plus the decoded
                        // extension, so a PNG gives a name like 123456789.png. A file whose type
                        // can't be read gets a name ending in a bare dot.
                        String fileName = System.currentTimeMillis() + "";

                        String imageType = getImageTypeWithMime(resource.getAbsolutePath());
                        fileName = fileName + "." + imageType;

                        // On Android 10 and above the image goes through MediaStore into
                        // Pictures/Ixvovia/. Older versions copy the file straight to external
                        // storage and broadcast a media scan.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            ContentResolver resolver = getContentResolver();
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                            values.put(MediaStore.Images.Media.DESCRIPTION, fileName);
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + imageType);
                            values.put(MediaStore.Images.Media.RELATIVE_PATH,
                                    Environment.DIRECTORY_PICTURES + "/Ixvovia/");

                            // insert returns the content Uri of the new row, or null; only a
                            // non-null Uri gets an output stream.
                            Uri insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                            BufferedInputStream inputStream = null;
                            OutputStream outputStream = null;
                            try {
                                inputStream = new BufferedInputStream(new FileInputStream(resource.getAbsolutePath()));
                                if (insertUri != null) {
                                    outputStream = resolver.openOutputStream(insertUri);
                                }
                                if (outputStream != null) {
                                    // Copies the cached file into the MediaStore entry in
                                    // 4096-byte chunks until read returns -1.
                                    byte[] buffer = new byte[4096];
                                    int len;
                                    while ((len = inputStream.read(buffer)) != -1) {
                                        outputStream.write(buffer, 0, len);
                                    }
                                    outputStream.flush();
                                }
                                ToastUtils.showToast("成功保存到 " + Environment.DIRECTORY_PICTURES + "/Ixvovia");

                            } catch (IOException e) {
                                e.printStackTrace();
                                ToastUtils.showToast("保存失败");
                            } finally {
                                // Each stream is closed in its own try, so a failure while closing
                                // the output still lets the input close.
                                if (outputStream != null) {
                                    try {
                                        outputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            // Before Android 10 the file is written by path under external
                            // storage, which relies on the WRITE_EXTERNAL_STORAGE permission
                            // requested in checkPermission.
                            String filePath = Environment.getExternalStorageDirectory() + "/Ixvovia/飞客/";

                            FileUtil.createFileByDeleteOldFile(filePath + fileName);
                            // copyFile's result decides the toast and whether the media scan
                            // broadcast is sent.
                            if (FileUtil.copyFile(resource, filePath, fileName)) {
                                ToastUtils.showToast("成功保存到 " + filePath);
                                // The scan broadcast lets the gallery index the new file path.
                                Uri localUri = Uri.fromFile(new File(filePath + fileName));
                                Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        localUri);
                                sendBroadcast(localIntent);
                            } else {
                                ToastUtils.showToast("保存失败");
                            }
                        }
                    }
                });
    }

    /**
     * Downloads url with xUtils straight to a file under CacheFileManager's save path. The file is
     * named after the URL's last path segment, with one trailing suffix from the list below
     * removed. The progress hooks bracket the request, and on success the path is shown in a toast
     * and passed to the media scanner.
     */
    protected void saveImageWithXutils(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast("图片地址错误");
            return;
        }
        // Keeps the slash: ".../a/b.jpg!m" yields "/b.jpg!m", which becomes "/b.jpg", and the
        // slash then separates it from the save path.
        String filename = url.substring(url.lastIndexOf("/"));
        // Only the first matching suffix in this chain is handled, and replace removes every
        // occurrence of that pair in the name, not just the trailing one.
        if (filename.endsWith("!k")) {
            filename = filename.replace("!k", "");
        } else if (filename.endsWith("!o")) {
            filename = filename.replace("!o", "");
        } else if (filename.endsWith("!s")) {
            filename = filename.replace("!s", "");
        } else if (filename.endsWith("!t")) {
            filename = filename.replace("!t", "");
        } else if (filename.endsWith("!m")) {
            filename = filename.replace("!m", "");
        }

        // 保存文件路径
        final String filePath = CacheFileManager.getSavePath() + filename;

        downloadStart();
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(filePath);
        // downloadEnd appears in onError, onCancelled and onFinished; onSuccess leaves it to
        // onFinished.
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                ToastUtils.showToast("图片保存至" + filePath);
                galleryAddPic(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                downloadEnd();
                ToastUtils.showToast("保存失败！");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                downloadEnd();
            }

            @Override
            public void onFinished() {
                downloadEnd();
            }
        });
    }

    /**
     * Broadcasts a media scan for the file's path so that it shows up in the gallery.
     */
    private void galleryAddPic(File f) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Empty hook run when a save download begins; subclasses override it to show progress.
     */
    protected void downloadStart() {
    }

    /**
     * Empty counterpart run when a save download ends, fails or is cancelled.
     */
    protected void downloadEnd() {
    }

    /**
     * Share-dialog callbacks: only share does anything, and the other four actions are empty.
     */
    IShareDialogGexing iShareDialogGexing = new IShareDialogGexing() {
        @Override
        public void actionCollect() {

        }

        @Override
        public void actionJubao() {

        }

        @Override
        public void actionCopyLink(String url) {

        }

        @Override
        public void deleteThread() {

        }

        @Override
        public void share(String url, String title, String content, SHARE_MEDIA type, int subType, String current_object_id) {
            // Shows the progress dialog first; each terminal callback (result, error, cancel)
            // dismisses it, while onStart leaves it showing.
            proDialogShow();
            //回调监听器
            UMShareListener shareListener = new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    proDialogDissmiss();
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    proDialogDissmiss();
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    proDialogDissmiss();
                }
            };
            // Forwards the chosen platform and the content string to UmengShareManager along with
            // the listener above.
            UmengShareManager.shareImageUrl(BaseImageActivity.this, type, content, shareListener);
        }
    };

    /**
     * Opens ThreadShareDialog for imgUrl, with its callbacks wired to iShareDialogGexing. An empty
     * URL only shows a toast.
     */
    protected void showShareDialog(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            ToastUtils.showToast("图片地址错误");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        bundle.putInt("sub_type", 4);
        bundle.putString("url", imgUrl);
        // Called with the same tag that the new dialog is shown under below.
        removeDialogFragment("thread_share_dialog");
        ThreadShareDialog addShareDialog = new ThreadShareDialog();
        addShareDialog.setArguments(bundle);
        addShareDialog.setThreadLinster(iShareDialogGexing);
        addShareDialog.show(getSupportFragmentManager(), "thread_share_dialog");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Returns before dismissing the tip when the result arrays are null or empty.
        if (grantResults == null
                || permissions == null
                || permissions.length == 0
                || grantResults.length == 0) {
            // 回调参数错误
            return;
        }
        // 101 is the code that checkPermission requests with; a single non-granted entry among the
        // results counts as a denial.
        if (requestCode == 101) {
            boolean refuse = false;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    refuse = true;
                }
            }
            if (refuse) {
                onPermissionDenied();
            } else {
                onPermissionGranted();
            }
        }
        // Runs for any request code that passes the argument check, removing the explanation tip
        // shown during the request.
        dismissPermissionTip();
    }

    /*权限管理开始*/

    private PermissionTipFragment tipFragment;
    /**
     * URL and action stored by checkPermission and used once the permission outcome is known.
     */
    private String imgUrl;
    private boolean isShare;

    /**
     * Continues the action stored by checkPermission. Does nothing if no URL was stored; otherwise
     * it initialises CacheFileManager, then shares or saves according to isShare and saveStyle.
     */
    protected void onPermissionGranted() {
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        CacheFileManager.init();
        if (isShare) {
            showShareDialog(imgUrl);
        } else {
            if(saveStyle==1){
                saveImageWithXutils(imgUrl);
            }else{
                saveImageGlide(imgUrl);
            }

        }
    }

    /**
     * Time of the last permission request, compared with the denial time to detect a denial that
     * came back within 200 ms.
     */
    private long requestTime = 0;
    /**
     * Set on denial; the delayed runnable in checkPermission reads it to skip the tip.
     */
    private boolean isRefuse = false;

    /**
     * Shows a dialog whose positive button opens this app's system settings page and whose
     * negative button finishes the activity.
     */
    protected void onPermissionDenied() {
        // For example, a request at t and a result at t+150 ms sets isRefuse, which stops the 200
        // ms tip runnable from showing.
        isRefuse = System.currentTimeMillis() - requestTime < 200;
        DialogUtils.textDialog(this,
                "提示",
                "请允许飞客访问您的相册",
                false, "去设置",
                "取消",
                () -> {
                    Intent intent = new Intent();
                    // The NEW_TASK flag lets the settings screen start in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }, () -> {
                    finish();
                });
    }

    /**
     * Stores the action, then requests, under code 101, only the storage permissions not yet
     * granted. If both are already granted, it goes straight to onPermissionGranted. For example,
     * read granted but write missing requests just WRITE_EXTERNAL_STORAGE.
     */
    protected void checkPermission(boolean isShare, String imgUrl) {
        this.isShare = isShare;
        this.imgUrl = imgUrl;
        boolean isSDcard = ActivityCompat
                .checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean isSDcardWRITER = ActivityCompat
                .checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        List<String> permissions = new ArrayList<>();
        if (!isSDcard) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!isSDcardWRITER) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissions.size() != 0) {
            // Recorded before the request so that onPermissionDenied can measure how fast a denial
            // came back.
            requestTime = System.currentTimeMillis();
            ActivityCompat.requestPermissions(
                    this,
                    permissions.toArray(new String[0]),
                    101
            );
            // 若权限请求没有被立即拒绝，则显示权限说明
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skipped if the activity is finishing or a quick denial has already set
                    // isRefuse.
                    if (!BaseImageActivity.this.isFinishing() && !isRefuse) {
                        showPermissionTip(2);
                    }
                }
            }, 200);
        } else {
            onPermissionGranted();
        }
    }

    protected void showPermissionTip(int type) {
        // Dismisses any current tip before showing a new one, so tipFragment tracks at most one.
        dismissPermissionTip();
        tipFragment = PermissionTipFragment.instance(type);
        tipFragment.show(getSupportFragmentManager(), null);
    }

    protected void dismissPermissionTip() {
        // Does nothing when no tip exists; dismissAllowingStateLoss permits dismissal even after
        // the activity state has been saved.
        if (tipFragment != null) {
            tipFragment.dismissAllowingStateLoss();
        }
    }
    /*权限管理结束*/
}
