/*
 * Shows a full-screen, swipeable gallery of thread images passed in the launching intent, with a
 * page counter and a name for each image, and lets the user save or share the image on the current
 * page. onCreate binds the views and then reads the intent extras. initAdapter builds one fragment
 * per URL and keeps index in step with the pager. Saving downloads the bitmap on a worker thread,
 * then posts the toast and media-scan broadcast back through the main-thread handler. Sharing
 * starts a background download into shareBitmap and at once opens a share dialog, whose callback
 * sends the bitmap if it has arrived and the URL if not.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PagerIndicatorAdapter;
import com.selmeria.zaltadex.manager.CacheFileManager;
import com.selmeria.zaltadex.manager.UmengShareManager;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.interfaces.IShareDialogGexing;
import com.selmeria.zaltadex.ui.dialog.ThreadShareDialog;
import com.selmeria.zaltadex.ui.fragment.page.ImageThreadFragment;
import com.selmeria.zaltadex.utils.TaskUtil;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.BitmapTools;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 帖子图片查看页
 */
public class ThreadPictureActivity extends BaseActivity {
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.size)
    protected TextView size;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.layoutTop)
    RelativeLayout layoutTop;
    @BindView(R.id.imageName)
    protected TextView imageName;
    @BindView(R.id.imageDes)
    protected TextView imageDes;
    @BindView(R.id.saveBtn)
    TextView saveBtn;
    @BindView(R.id.shareBtn)
    TextView shareBtn;
    @BindView(R.id.report)
    protected TextView report;
    @BindView(R.id.layoutBottom)
    LinearLayout layoutBottom;

    List<String> images = new ArrayList<>();//图片链接；
    private List<String> names = new ArrayList<>();//图片名称
    /**
     * Position of the page on screen. It starts from the "pos" extra and is updated by
     * onPageSelected, so save, share and changeText all act on the visible image.
     */
    protected int index = 0;

    PagerIndicatorAdapter adapter;
    /**
     * One ImageThreadFragment per URL, in the same order as images, so a pager position is also an
     * index into images and names.
     */
    ArrayList<Fragment> mListFragments = new ArrayList<>();
    /**
     * Bitmap of the image last chosen for sharing, filled in by a worker thread in
     * saveShareBitmap; it stays null until that download returns, and after a failed download.
     */
    private Bitmap shareBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window changes come before super.onCreate and setContentView, since a window
        // feature cannot be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_thread_picture);
        // Binding must follow setContentView so the ids resolve, and must come before getInitData
        // because initAdapter uses pager and changeText uses the text views.
        ButterKnife.bind(this);

        getInitData();
    }

    //获取初始数据
    protected void getInitData() {
        images = getIntent().getStringArrayListExtra("urlList");
        names = getIntent().getStringArrayListExtra("nameList");
        // index defaults to 0 when no position is passed; initAdapter loops over images, so the
        // intent is expected to carry urlList.
        index = getIntent().getIntExtra("pos", 0);

        initAdapter(images);
    }

    @OnClick({R.id.back, R.id.saveBtn, R.id.report, R.id.shareBtn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.saveBtn:
                MobclickAgent.onEvent(this, "viewPicture_saveBtn_click");
                //保存图片；
                new Thread(() -> {
                    // Guards against an index past the end, for example index 3 with only 3
                    // images.
                    if (images != null && images.size() > index) {
                        save(images.get(index));
                    }
                }).start();
                break;
            case R.id.shareBtn:
                MobclickAgent.onEvent(this, "viewPicture_shareBtn_click");
                if (images != null && images.size() > index) {
                    String url = images.get(index);
                    // The bitmap download starts in the background and the dialog opens straight
                    // away, so a platform picked before the download finishes gets the URL instead
                    // of the bitmap.
                    saveShareBitmap(url);
                    shareImage(url);
                }
                break;
            case R.id.report:
                MobclickAgent.onEvent(this, "viewPicture_accusatBtn_click");
                jubao();
                break;
        }
    }

    /**
     * Created along with the activity on the main thread, so runnables that worker threads post to
     * it run on the UI thread.
     */
    Handler handler = new ThreadPictureHandler(this);

    //初始化adapter；
    protected void initAdapter(List<String> images) {
        for (String url : images) {
            // Each fragment gets the URL after StringTools.notHostImage, while images keeps the
            // URLs as passed in, and those are what save and share use.
            mListFragments.add(ImageThreadFragment.setArguments(StringTools.notHostImage(url)));
        }
        adapter = new PagerIndicatorAdapter(getSupportFragmentManager(), mListFragments, null);
        pager.setAdapter(adapter);
        // The jump to the start page happens before the listener is added, so changeText is called
        // directly to show that page's counter and name.
        pager.setCurrentItem(index);

        changeText();

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps index in step with the visible page before the labels are refreshed.
                index = position;
                changeText();
            }
        });
    }

    //改变文字
    public void changeText() {
        if (images != null) {
            // The counter is one-based: index 2 of 5 images shows 3/5.
            size.setText(String.format("%d/%d", index + 1, images.size()));
        }
        // names may be missing or shorter than images; in that case the name label keeps its
        // previous text.
        if (names != null && names.size() > index) {
            imageName.setText(names.get(index));
        }
    }

    public void saveShareBitmap(String url) {
        // Frees the bitmap from an earlier share before a new download starts.
        if (shareBitmap != null) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
        // The worker thread sets the field when loadImageFromUrl returns, which may be null if the
        // download fails.
        new Thread(() -> shareBitmap = BitmapTools.loadImageFromUrl(url)).start();
    }

    @Override
    protected void onDestroy() {
        // Releases the pixel memory of the share bitmap when the screen is destroyed.
        if (shareBitmap != null) {
            shareBitmap.recycle();
        }
        super.onDestroy();
    }

    //保存图片；
    public void save(String url) {
        // Called on a worker thread; loadImageFromUrl downloads synchronously.
        final Bitmap bitmap = BitmapTools.loadImageFromUrl(url);
        if (bitmap == null) {
            //下载失败；
            TaskUtil.postOnUiThread(() -> ToastUtils.showToast("图片下载失败！"));
            return;
        }
        // Takes the last path segment together with its leading slash, so it joins directly onto
        // the save path. The url must contain a slash, or substring(-1) throws. Example:
        // .../pics/a.jpg!k gives /a.jpg!k, which becomes /a.jpg below.
        String name = url.substring(url.lastIndexOf("/"));
        // Strips at most one of the listed two-character suffixes, checked in this order; a name
        // with none of them is kept as it is.
        if (name.endsWith("!k")) {
            name = name.replace("!k", "");
        } else if (name.endsWith("!o")) {
            name = name.replace("!o", "");
        } else if (name.endsWith("!s")) {
            name = name.replace("!s", "");
        } else if (name.endsWith("!t")) {
            name = name.replace("!t", "");
        } else if (name.endsWith("!m")) {
            name = name.replace("!m", "");
        }
        final File file = new File(CacheFileManager.getSavePath() + name);
        final boolean saved = BitmapTools.saveJPGE_After(bitmap, file);
        // A final copy is needed because name is reassigned above and the lambda can only capture
        // effectively final locals.
        final String savedName = name;

        // The outcome is reported on the main thread through handler.
        handler.post(() -> {
            if (saved) {
                ToastUtils.showToast("图片保存至" + CacheFileManager.getSavePath() + savedName);
                //刷新广播，保存完之后图片能在图库中立即显示；
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                FlyerApplication.getContext().sendBroadcast(intent);
            } else {
                ToastUtils.showToast("保存失败！");
            }
            // Recycled here, after the save has used it, whether or not the save succeeded.
            bitmap.recycle();
        });
    }

    /**
     * Callback handed to the share dialog. share shows a progress dialog and sends either the
     * bitmap or the URL, and the listener hides the progress dialog on result, error or cancel.
     */
    IShareDialogGexing iShareDialogGexing = new IShareDialogGexing() {
        @Override
        public void share(String content, String title, String url, SHARE_MEDIA platform, int type, String splash) {
            proDialogShow();
            UMShareListener listener = new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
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
            // Falls back to the URL while the download in saveShareBitmap is still running, or
            // after it has failed.
            if (shareBitmap == null) {
                UmengShareManager.shareImageUrl(ThreadPictureActivity.this, platform, url, listener);
            } else {
                UmengShareManager.shareImageUrl(ThreadPictureActivity.this, platform, shareBitmap, listener);
            }
        }

        @Override
        public void actionCollect() {

        }

        @Override
        public void deleteThread() {

        }

        @Override
        public void actionJubao() {

        }

        @Override
        public void actionCopyLink(String shareUrl) {

        }
    };

    //分享图片；
    protected void shareImage(String url) {
        showShareDialog(url);
    }

    //显示shareDialog
    protected void showShareDialog(String url) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        bundle.putInt("sub_type", 4);
        bundle.putString("url", url);
        // Uses the same tag as the show call below, so the dialog from an earlier tap is the one
        // targeted.
        removeDialogFragment("thread_share_dialog");
        ThreadShareDialog dialog = new ThreadShareDialog();
        dialog.setArguments(bundle);
        // The dialog reports the platform the user chooses through iShareDialogGexing.share.
        dialog.setThreadLinster(iShareDialogGexing);
        dialog.show(getSupportFragmentManager(), "thread_share_dialog");
    }

    protected void jubao() {

    }
}
