/*
 * Lets the user choose a cover for a video, either a frame from a local video file or an image
 * picked from the album, and returns the uploaded cover's URL to the caller. initData reads the
 * video path, current cover and list position from the intent before the views are built.
 * loadThumbnailList fills a horizontal strip with frames, and frame 1 becomes the default cover
 * when none was passed in. isThumbnail records the current source; Complete writes a chosen frame
 * to a file via saveBitmap or uses the album path, then uploadCoverImage fetches a signature and
 * publishes the image through the UGC SDK. coverResult sends the returned URL and list position
 * back.
 */
package com.selmeria.zaltadex.video;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.AlbumSelectorable;
import com.selmeria.zaltadex.base.StringResult;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.glide.GlideApp;
import com.tencent.qcloud.ugckit.UGCVideoPublishSDK;
import com.tencent.qcloud.ugckit.module.effect.time.TCVideoEditerAdapter;
import com.tencent.qcloud.ugckit.module.effect.time.TCVideoEditerAdapter2;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublishTypeDef;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 视频封面
 */
public class VideoCoverActivity extends BaseActivity {

    private ImageView mIvCover;
    private TextView mTvCancel;
    private TextView mTvComplete;

    /**
     * True when the cover shown is a video frame held in mCoverBitmap, false when it is the intent
     * or album image in mCoverImage. The Complete button branches on it.
     */
    private boolean isThumbnail = false;

    private Bitmap mCoverBitmap;
    /**
     * Path or URL of the non-frame cover. It starts as the intent's "video_cover" value and is
     * replaced by an album pick.
     */
    private String mCoverImage = "";

    private RecyclerView mRecyclerView;
    TCVideoEditerAdapter2 mAdapter;

    private String mVideoPath;
    private TextView mTvCoverUpload;

    /**
     * Cover passed in by the caller. It is kept so Complete can finish without uploading when the
     * album choice has not changed it.
     */
    private String mInitCover = "";
    /**
     * The caller's list position from "list_pos", -1 when absent.
     */
    private int mPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_cover);

        // initData runs before the views are set up because loadThumbnailList and the final cover
        // load both read mVideoPath and mCoverImage.
        initData();

        mTvCancel = findViewById(R.id.tv_cancel);
        mTvComplete = findViewById(R.id.tv_complete);
        mTvCoverUpload = findViewById(R.id.tv_cover_upload);
        mIvCover = findViewById(R.id.iv_cover);
        mRecyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new TCVideoEditerAdapter2(this);
        mAdapter.setTCVideoEditerClickListener(new TCVideoEditerAdapter.TCVideoEditerClickListener() {

            /**
             * 选择缩略图
             */
            @Override
            public void onClick(Bitmap bitmap) {
                FinalUtils.statisticalEvent(VideoCoverActivity.this, "post_videoCover_click", "type", "选择缩略图");
                // Choosing a frame switches Complete to the bitmap path without clearing
                // mCoverImage.
                isThumbnail = true;
                mCoverBitmap = bitmap;
                mIvCover.setImageBitmap(bitmap);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        loadThumbnailList();

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTvCoverUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FinalUtils.statisticalEvent(VideoCoverActivity.this, "post_videoCover_click", "type", "上传封面");
                selectImage();
            }
        });

        mTvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isThumbnail) {
                    saveBitmap();
                } else {
                    // An unchanged album cover closes the screen with no result. TextUtils.equals
                    // treats two nulls as equal, so a screen opened without a cover and with no
                    // album pick also just finishes.
                    if (TextUtils.equals(mCoverImage, mInitCover)) {
                        finish();
                        return;
                    }
                    // An empty path is rejected before any network work starts.
                    if (TextUtils.isEmpty(mCoverImage)) {
                        ToastUtils.showToast("图片路径错误");
                        return;
                    }
                    uploadCoverImage(mCoverImage);
                }
            }
        });

        // The intent's cover is shown first; a frame from loadThumbnailList replaces it only when
        // this value is empty.
        if (!TextUtils.isEmpty(mCoverImage)) {
            GlideApp.with(this).load(mCoverImage).into(mIvCover);
        }
    }

    /**
     * 保存bitmap到文件
     */
    private void saveBitmap() {
        // onClick runs on the main thread, so this Handler uses the main looper. The runnable runs
        // on the UI thread after the click returns, not on a worker thread.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                String path = getThumbnailPath(mVideoPath);
                File file = new File(path);
                // saveMyBitmap recycles the bitmap it writes, so a copy is passed. mCoverBitmap is
                // still displayed in mIvCover and was handed to the thumbnail adapter.
                Bitmap copy = mCoverBitmap == null ? null : mCoverBitmap.copy(Bitmap.Config.ARGB_8888, false);
                if (saveMyBitmap(file, copy)) {
                    uploadCoverImage(path);
                } else {
                    ToastUtils.showToast("图片生成错误");
                }
            }
        });
    }

    /**
     * 压缩bitmap
     */
    public static boolean saveMyBitmap(File bmpFile, Bitmap bitmap) {
        // Returns false for a null file or bitmap, or when opening or writing the file throws.
        // Once the stream opens, the given bitmap is recycled, so callers must not use it
        // afterwards.
        if (bitmap == null || bmpFile == null) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(bmpFile);
            // PNG is lossless, so the quality argument 100 does not change the output.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                fos.flush();
                fos.close();
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getThumbnailPath(String videoPath) {
        // The file goes into a fixed folder at the root of external storage, created on demand.
        // mkdir creates only that last folder level.
        String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Ixvovia";
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdir();
        }
        File file = new File(folder, getThumbnailName(videoPath));
        return file.getAbsolutePath();
    }

    public String getThumbnailName(String videoPath) {
        String thumbnailName = "thumbnail.jpg";
        // The name is the video's file name with its last extension replaced by .jpg, so
        // "/sdcard/a/clip.v2.mp4" gives "clip.v2.jpg". A path lacking "/" or "." falls back to
        // "thumbnail.jpg".
        if (!TextUtils.isEmpty(videoPath) && videoPath.contains("/") && videoPath.contains(".")) {
            String[] split = videoPath.split("/");
            String fileName = split[split.length - 1];
            thumbnailName = fileName.substring(0, fileName.lastIndexOf(".")) + ".jpg";
        }
        return thumbnailName;
    }

    private void uploadCoverImage(final String imagePath) {
        // The progress dialog stays up across both callbacks and is dismissed in each outcome
        // handled below: empty signature, publish success or publish failure.
        proDialogShow();
        ThreadPostManager.getInstance().getTXVideoSign(new StringResult() {
            @Override
            public void onResult(String result) {
                // An empty signature stops here, and no publish is attempted.
                if (TextUtils.isEmpty(result)) {
                    proDialogDissmiss();
                    ToastUtils.showToast("封面图上传失败");
                    return;
                }
                UGCVideoPublishSDK.getInstance().startImagePublish(result, imagePath, new TXUGCPublishTypeDef.ITXMediaPublishListener() {
                    @Override
                    public void onMediaPublishComplete(TXUGCPublishTypeDef.TXMediaPublishResult txMediaPublishResult) {
                        proDialogDissmiss();
                        // retCode 0 is success. Any other code shows the SDK's description message
                        // and leaves the screen open.
                        if (txMediaPublishResult.retCode == 0) {
                            coverResult(txMediaPublishResult.mediaURL);
                        } else {
                            ToastUtils.showToast(txMediaPublishResult.descMsg);
                        }
                    }

                    @Override
                    public void onMediaPublishProgress(long l, long l1) {

                    }
                });
            }
        });

    }

    /**
     * 返回封面上传的图片路径到上一个界面
     */
    private void coverResult(String result) {
        Bundle bundle = new Bundle();
        // mPos is echoed back unchanged, so the caller can match the new cover to its list item.
        bundle.putInt("list_pos", mPos);
        bundle.putString("image_url", result);
        jumpActivitySetResult(bundle);
    }

    private void selectImage() {
        openSingleAlbum(3, new AlbumSelectorable() {
            @Override
            public void onImageAction(List<AlbumFile> list) {
                if (list == null || list.size() == 0) {
                    return;
                }
                AlbumFile bean = list.get(0);
                if (bean != null) {
                    // Clearing isThumbnail makes Complete upload this path instead of a frame.
                    isThumbnail = false;
                    mCoverImage = bean.getPath();
                    GlideApp.with(VideoCoverActivity.this).load(mCoverImage).into(mIvCover);
                }
            }

            @Override
            public void onVideoAction(List<TCVideoFileInfo> list) {

            }

            @Override
            public void onCameraAction(String filePath) {

            }
        });
    }

    private void initData() {
        mVideoPath = getIntent().getStringExtra("video_url");
        mCoverImage = getIntent().getStringExtra("video_cover");
        mInitCover = mCoverImage;
        mPos = getIntent().getIntExtra("list_pos", -1);
    }

    /**
     * 加载缩略图
     */
    private void loadThumbnailList() {
        // Frames are taken only from a local file. An empty path, or one starting with "http",
        // leaves the strip empty and keeps the intent cover.
        if (TextUtils.isEmpty(mVideoPath) || mVideoPath.startsWith("http")){
            return;
        }
        TXVideoEditConstants.TXVideoInfo videoInfo = TXVideoInfoReader.getInstance(this).getVideoFileInfo(mVideoPath);
        TXVideoEditer txVideoEditer = new TXVideoEditer(this);
        txVideoEditer.setVideoPath(mVideoPath);
        // Eight frames are requested at the video's own width and height. Each one is moved to the
        // UI thread before it touches the adapter or views.
        txVideoEditer.getThumbnail(8, videoInfo.width, videoInfo.height, false, new TXVideoEditer.TXThumbnailListener() {
            @Override
            public void onThumbnail(final int index, long timeMs, final Bitmap bitmap) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdapter != null) {
                            mAdapter.add(bitmap);
                        }
                        // Only the frame with index 1 becomes the default cover, and only while no
                        // cover has come from the intent or the album.
                        if (index == 1) {
                            if (TextUtils.isEmpty(mCoverImage)) {
                                isThumbnail = true;
                                mCoverBitmap = bitmap;
                                mIvCover.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
            }
        });
    }

}
