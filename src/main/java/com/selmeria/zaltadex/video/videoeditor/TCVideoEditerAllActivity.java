/*
 * Runs a full-screen video editor for one clip, from loading the clip through export and handing
 * back the result. onCreate reads the clip path from the intent extra, applies the export settings
 * to VideoGenerateKit, loads the clip into the shared VideoEditerSDK and sets up the preview
 * player. The bottom bar opens one of four panels (cut, filter, music, stickers) as a fragment;
 * the bars collapse while the panel's container grows. Tapping next runs generation on a worker
 * thread, and progress comes back through the listener registered in onResume and cleared in
 * onPause. On success a VideoInfo is posted on EventBus and the activity finishes; finish() always
 * calls release().
 */
package com.selmeria.zaltadex.video.videoeditor;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.BaseDialog;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.utils.AnimationUtil;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.selmeria.zaltadex.video.ProgressFragmentUtil;
import com.selmeria.zaltadex.video.VideoInfo;
import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.qcloud.ugckit.basic.JumpActivityMgr;
import com.tencent.qcloud.ugckit.basic.OnUpdateUIListener;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.PlayerManagerKit;
import com.tencent.qcloud.ugckit.module.VideoGenerateKit;
import com.tencent.qcloud.ugckit.module.cut.TCStaticCutFragment;
import com.tencent.qcloud.ugckit.module.cut.VideoPlayLayout;
import com.tencent.qcloud.ugckit.module.editer.IVideoEditKit;
import com.tencent.qcloud.ugckit.module.editer.UGCKitEditConfig;
import com.tencent.qcloud.ugckit.module.effect.Config;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.module.effect.bgm.TCMusicSettingFragment;
import com.tencent.qcloud.ugckit.module.effect.bgm.TCStickersSettingFragment;
import com.tencent.qcloud.ugckit.module.effect.filter.TCStaticFilterFragment;
import com.tencent.qcloud.ugckit.utils.TelephonyUtil;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;
import com.yanzhenjie.album.app.album.MultipleTypesAlbumActivity;

import de.greenrobot.event.EventBus;

/**
 * Views are bound by ButterKnife in onCreate. Each panel fragment is created on first use, reused
 * afterwards, and cleared again by release(). mCurrentFragment records the last panel shown, which
 * the back key and hideCurrentFragment act on.
 */
public class TCVideoEditerAllActivity extends BaseActivity {
    @BindView(R.id.bottom_layout)                   View                                bottomLayout;
    @BindView(R.id.fragment_layout)                 FrameLayout                         frameLayout;
    @BindView(R.id.iv_back)                         ImageView                           ivBack;
    @BindView(R.id.iv_play)                         ImageView                           ivPlay;
    /**
     * Created in onCreate. Shows export progress for startGenerate and the OnUpdateUIListener
     * callbacks, and is dismissed by stopGenerate, onUIComplete and onUICancel.
     */
    private                                         ProgressFragmentUtil                mProgressFragmentUtil;
    /**
     * Set by showFragment and never cleared, so after a panel is hidden it stays current; callers
     * check isVisible() to tell whether it is still on screen.
     */
    private                                         Fragment                            mCurrentFragment;
    @BindView(R.id.video_play_layout)               VideoPlayLayout                     mVideoPlayLayout;
    /**
     * Holds the listener given to setOnVideoEditListener. It is null between onPause and onResume,
     * so backPressed's cancel callback only fires while the activity is resumed.
     */
    @Nullable
    private                                         IVideoEditKit.OnEditListener        mOnEditListener;
    /**
     * The four panel fields start null and are built lazily by their show methods; release() calls
     * onDestroy on each non-null one and sets it back to null.
     */
    private                                         TCMusicSettingFragment              mTCMusicSettingFragment;
    private                                         TCStickersSettingFragment           mTCStickersSettingFragment;
    private                                         TCStaticFilterFragment              mStaticFilterFragment;
    private                                         TCStaticCutFragment                 mTCStaticCutFragment;
    @BindView(R.id.top_layout)              View      topLayout;
    @BindView(R.id.tv_next)                         TextView                            tvNext;
    @BindView(R.id.video_cut_layout)                LinearLayout                        videoCutLayout;
    @BindView(R.id.video_mirror_layout)             LinearLayout                        videoMirrorLayout;
    @BindView(R.id.video_music_layout)              LinearLayout                        videoMusicLayout;
    @BindView(R.id.video_text_layout)               LinearLayout                        videoTextLayout;
    /**
     * The clip path from the "key_video_editer_path" intent extra; when empty, setVideoPath is
     * skipped in onCreate.
     */
    private String videoPath;
    public VideoPlayLayout getVideoPlayLayout() {
        return mVideoPlayLayout;
    }
    /**
     * A cut range is used only when both values are nonzero; with either at 0, initPlayer sets no
     * cut and start() plays through restartPlay instead of startPlay(cutStart, cutEnd).
     */
    long cutStart=0,cutEnd =0;
    private boolean nextCut;

    /**
     * The music panel's chooser calls this with false, hiding the play icon once a track is
     * picked.
     */
    public void showPlayBtn(boolean isCut) {
        getVideoPlayLayout().showPlayIcon(isCut);
    }



    /**
     * Does nothing when generation gave no output path. Otherwise it reads the finished file's
     * info (size, dimensions, duration) through TXVideoInfoReader and passes it to videoEnd
     * together with the cover and output paths.
     */
    private void startPreviewActivity(UGCKitResult result) {
        if (TextUtils.isEmpty(result.outputPath)) {
            return;
        }

        TXVideoEditConstants.TXVideoInfo videoInfo = TXVideoInfoReader.getInstance(UGCKit.getAppContext()).getVideoFileInfo(result.outputPath);

        videoEnd(videoInfo, result.coverPath, result.outputPath);
    }

    /**
     * Posts its work to a Handler on the calling thread's looper, so the event is sent and the
     * activity finished after the current callback returns.
     */
    private void videoEnd(final TXVideoEditConstants.TXVideoInfo info, final String coverPath, final String outputPath) {

        final TCVideoEditerAllActivity activity = this;
         new Handler().post(() -> {
            // Width, height and duration come from the exported file, not from the source clip.
            final int width = info.width;
            final int height = info.height;
            final long duration = info.duration;
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.setVideoInitPath(outputPath);
            // A cover is only recorded when generation produced one; otherwise both thumbnail
            // fields stay unset.
            if (!TextUtils.isEmpty(coverPath)) {
                videoInfo.setThumbnailUrl(coverPath);
                videoInfo.setThumbnailLocalPath(coverPath);
            }
            videoInfo.setVideoUrl(outputPath);
            videoInfo.setVideoLocalPath(outputPath);
            videoInfo.setVideoWidth(width);
            videoInfo.setVideoHeight(height);
            // fileSize is narrowed to int, and duration is divided by 1000 with truncation, e.g.
            // 15500 becomes 15.
            videoInfo.setVideosize((int) info.fileSize);
            videoInfo.setVids("");
            videoInfo.setTimelength((int) (duration / 1000));
            // Subscribers to VideoInfo receive the result before the result code is set and the
            // activity closes.
            EventBus.getDefault().post(videoInfo);
            activity.setResult(Activity.RESULT_OK);
            // Goes through the overridden finish(), which also runs release().
            activity.finish();
        });

    }
    /**
     * The order matters: fullscreen flags come before setContentView, views are bound before any
     * getVideoPlayLayout() use, and the export config and clip are loaded into the singletons
     * before initPlayer reads their state.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcvideo_editer_all);
        ButterKnife.bind(this);
        mProgressFragmentUtil = new ProgressFragmentUtil(this);
        videoPath = getIntent().getStringExtra("key_video_editer_path");
        UGCKitEditConfig editConfig = new UGCKitEditConfig();
        editConfig.isPublish = true;
        setConfig(editConfig);
        // Without the path extra, initPlayer works with whatever the shared VideoEditerSDK already
        // holds.
        if (!TextUtils.isEmpty(videoPath)) {
            setVideoPath(videoPath);
        }
        initPlayer();
    }
    /**
     * For the back key, a visible panel is closed and the bars restored; otherwise a confirm-exit
     * dialog appears and its onNext runs backPressed. Both branches return true, so the back key
     * never reaches super and cannot close the activity without that confirmation.
     */
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (getCurrentFragment() != null && getCurrentFragment().isVisible()) {
                showBar(true);
                hideCurrentFragment();
                return true;
            } else {

                DialogUtils.textDialog(this, "退出将丢失当前页面编辑的全部内容", "", false , "继续编辑"   , "退出",
                        null,
                        new BaseDialog.OnClickListener() {
                            @Override public void onNext() {
                                backPressed();
                            }
                        }
                );

                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }
    /**
     * Hooks the generate-progress callbacks to mOnVideoEditListener while the activity is in the
     * foreground.
     */
    @Override protected void onResume() {
        super.onResume();
        //开启 SDKListener 监听
        setOnVideoEditListener(mOnVideoEditListener);
    }
    /**
     * stop() also stops any running generation and dismisses the progress view, so pausing cancels
     * an export in progress before the listener is unhooked.
     */
    @Override protected void onPause() {
        super.onPause();
        //停止播放
        stop();
        //关闭 SDKListener 监听
        setOnVideoEditListener(null);
    }
    @Override protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * 退出编辑直接关闭页面
     */
    public void backPressed() {
        // Stops playback and tears down the shared editor SDK first, then notifies the listener;
        // for mOnVideoEditListener that calls finish(), which runs release().
        PlayerManagerKit.getInstance().stopPlay();
        getVideoPlayLayout().showPlayIcon(true);
        VideoEditerSDK.getInstance().releaseSDK();
        VideoEditerSDK.getInstance().clear();
        if (mOnEditListener != null) {
            mOnEditListener.onEditCanceled();
        }
    }
    /**
     * 初始化预览
     */
    private void initPlayer() {
        // The preview is sized to the full screen width and to the height minus 190dp. That is the
        // same height showBar gives the fragment container when a panel opens.
        getVideoPlayLayout().
                initPlayerLayout(DensityUtil.getWidth(this),
                        DensityUtil.getHeight(this) - DensityUtil.dip2px(190));
        // Resets the duration, redraws one frame and clears any subtitles left in the shared
        // editor before the preview is shown.
        VideoEditerSDK.getInstance().resetDuration();
        VideoEditerSDK.getInstance().getEditer().refreshOneFrame();
        VideoEditerSDK.getInstance().getEditer().setSubtitleList(null);
        // Both cut bounds must be nonzero for the range to be applied to the SDK state and to the
        // editer.
        if(cutStart !=0&&cutEnd !=0) {
            VideoEditerSDK.getInstance().setCutterStartTime(cutStart, cutEnd);
            VideoEditerSDK.getInstance().getEditer().setCutFromTime(cutStart, cutEnd);
        }
        // The cover image is set only when the SDK already has video info, i.e. after setVideoPath
        // or an earlier load.
        TXVideoEditConstants.TXVideoInfo info = VideoEditerSDK.getInstance().getTXVideoInfo();
        if (info != null) {
            getVideoPlayLayout().setCoverImage(info.coverImage);
        }
        // Tapping the preview pauses and shows the play icon when the player state is 1 or 2. In
        // state 6 or any other state it restarts playback and hides the icon.
        getVideoPlayLayout().setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == PlayerManagerKit.getInstance().getCurrentState()
                        || 2 == PlayerManagerKit.getInstance().getCurrentState()) {
                    getVideoPlayLayout().showPlayIcon(true);
                    PlayerManagerKit.getInstance().pausePlay();
                } else if (6 == PlayerManagerKit.getInstance().getCurrentState()) {
                    getVideoPlayLayout().showPlayIcon(false);
                    PlayerManagerKit.getInstance().restartPlay();
                } else {
                    getVideoPlayLayout().showPlayIcon(false);
                    PlayerManagerKit.getInstance().restartPlay();
                }
            }
        });
        // Passes cutStart, which is 0 unless a cut start has been assigned.
        VideoEditerSDK.getInstance().setCutterDuration(cutStart);

    }

    /**
     * Creates the editer on first use, sets the clip path and caches its info in the SDK, reading
     * it from the file only when none is cached. It then clears old thumbnails, sets the cut range
     * to the whole clip and starts thumbnail extraction.
     */
    public void setVideoPath(String path) {
        if (VideoEditerSDK.getInstance().getEditer() == null) {
            VideoEditerSDK.getInstance().initSDK();
        }
        VideoEditerSDK.getInstance().setVideoPath(path);
        TXVideoEditConstants.TXVideoInfo txVideoInfo =
                VideoEditerSDK.getInstance().getTXVideoInfo();
        if (txVideoInfo == null) {
            txVideoInfo =
                    TXVideoInfoReader.getInstance(UGCKit.getAppContext()).getVideoFileInfo(path);
            VideoEditerSDK.getInstance().setTXVideoInfo(txVideoInfo);
        }
        VideoEditerSDK.getInstance().clearThumbnails();
        long start = VideoEditerSDK.getInstance().getCutterStartTime();
        long end = VideoEditerSDK.getInstance().getCutterEndTime();
        // 视频越长，缩略图间隔越大
        int thumbnailInterval = 1000;
        // Tiers use strict comparisons: 200000 gives 10000, 90000 gives 3000, exactly 60000 gives
        // 1500, and 10000 keeps 1000.
        if (txVideoInfo.duration > 180000) {
            thumbnailInterval = 10000;
        } else if (txVideoInfo.duration > 60000) {
            thumbnailInterval = 3000;
        } else if (txVideoInfo.duration > 15000) {
            thumbnailInterval = 1500;
        }
        VideoEditerSDK.getInstance().setCutterStartTime(0, txVideoInfo.duration);
        // Each extracted frame is stored in the SDK, keyed by its timestamp, as the editer
        // produces it.
        VideoEditerSDK.getInstance().initThumbnailList(new TXVideoEditer.TXThumbnailListener() {
            @Override public void onThumbnail(int index, long timeMs, Bitmap bitmap) {
                VideoEditerSDK.getInstance().addThumbnailBitmap(timeMs, bitmap);
            }
        }, thumbnailInterval);
        JumpActivityMgr.getInstance().setQuickImport(true);
    }
    /**
     * 设置配置信息
     *
     * @param config 配置信息
     */
    public void setConfig(UGCKitEditConfig config) {
        // Copies bitrate, resolution, cover generation, DCIM saving and watermark settings into
        // the VideoGenerateKit singleton; these take effect at the next startGenerate.
        VideoGenerateKit.getInstance().setCustomVideoBitrate(config.videoBitrate);
        VideoGenerateKit.getInstance().setVideoResolution(config.resolution);
        VideoGenerateKit.getInstance().setCoverGenerate(config.isCoverGenerate);
        VideoGenerateKit.getInstance().saveVideoToDCIM(config.isSaveToDCIM);
        VideoGenerateKit.getInstance().setWaterMark(config.mWaterMarkConfig);
    }
    /**
     * Loaded when the activity object is constructed, before onCreate, and handed to the music
     * panel as its "data" argument.
     */
    String bgmData  = FlyDaoManager.loadData("key_svr_bgm_get_urln");

    /**
     * 开始播放，有裁剪区间时播放裁剪区间
     */
    public void start() {
        // Returns without playing while the keyguard restricts input. Otherwise it plays the cut
        // range when both bounds are set, or the whole clip, and hides the play icon either way.
        KeyguardManager keyguardManager = (KeyguardManager) UGCKit.getAppContext().getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager.inKeyguardRestrictedInputMode()) {
            return;
        }
        if(cutStart !=0&&cutEnd !=0) {
            PlayerManagerKit.getInstance().startPlay(cutStart, cutEnd);
            getVideoPlayLayout().showPlayIcon(false);
        }else {
            PlayerManagerKit.getInstance().restartPlay();
            getVideoPlayLayout().showPlayIcon(false);
        }

    }

    /**
     * 停止播放和视频合成
     */
    public void stop() {
        // Because this also calls stopGenerate, any caller that only wants to stop playback
        // (onPause, hideCurrentFragment) also cancels an export and dismisses its progress view.
        PlayerManagerKit.getInstance().stopPlay();
        //显示播放的按钮
        getVideoPlayLayout().showPlayIcon(true);
        //停止视频合成
        stopGenerate();
    }
    /**
     * 释放各编辑页面和配置
     */
    public void release() {
        // Each panel's onDestroy is called directly and its field set to null, so the next open
        // builds a fresh fragment. After that, the shared effect Config is cleared and the phone
        // listener is unregistered.
        if (mTCStickersSettingFragment != null) {
            mTCStickersSettingFragment.onDestroy();
            mTCStickersSettingFragment = null;
        }
        if (mTCStaticCutFragment != null) {
            mTCStaticCutFragment.onDestroy();
            mTCStaticCutFragment = null;
        }
        if (mTCMusicSettingFragment != null) {
            mTCMusicSettingFragment.onDestroy();
            mTCMusicSettingFragment = null;
        }
        if (mStaticFilterFragment != null) {
            mStaticFilterFragment.onDestroy();
            mStaticFilterFragment = null;
        }
        Config.getInstance().clearConfig();
        TelephonyUtil.getInstance().uninitPhoneListener();
    }

    /**
     * 设置视频编辑监听
     *
     * @param listener 编辑监听
     */
    public void setOnVideoEditListener(@Nullable IVideoEditKit.OnEditListener listener) {
        // With null, both this activity's listener and the kit's UI listener are removed.
        // Otherwise the given listener is stored and wrapped by a new OnUpdateUIListener that
        // drives the progress view and reports completion.
        if (listener == null) {
            mOnEditListener = null;
            VideoGenerateKit.getInstance().setOnUpdateUIListener(null);
        } else {
            mOnEditListener = listener;
            VideoGenerateKit.getInstance().setOnUpdateUIListener(new OnUpdateUIListener() {
                @Override
                public void onUIProgress(float progress) {
                    // Progress at or below 0.01 is raised to 0.01 so the bar shows at least 1,
                    // e.g. 0.004 gives 1 and 0.5 gives 50.
                    if (progress <= 0.01) {
                        progress = 0.01f;
                    }
                    mProgressFragmentUtil.updateGenerateProgress((int) (progress * 100));
                }

                @Override
                public void onUIComplete(int errCode, String desMsg) {
                    // The result is built from the kit's output and cover paths plus the error
                    // code and message, and the publish flag is read from VideoEditerSDK, which
                    // tv_next sets to true before generating.
                    mProgressFragmentUtil.dismissLoadingProgress();
                    UGCKitResult result = new UGCKitResult();
                    result.outputPath = VideoGenerateKit.getInstance().getVideoOutputPath();
                    result.coverPath = VideoGenerateKit.getInstance().getCoverPath();
                    result.errorCode = errCode;
                    result.descMsg = desMsg;
                    result.isPublish = VideoEditerSDK.getInstance().isPublish();
                    if (listener != null) {
                        listener.onEditCompleted(result);
                    }

                }

                @Override
                public void onUICancel() {
                    mProgressFragmentUtil.dismissLoadingProgress();
                }
            });
        }
    }

    /**
     * Registered in onResume. Error code 0 closes the album screen if it is still open and then
     * passes the result to startPreviewActivity; any other code shows a toast with the code and
     * message. Cancel finishes the activity.
     */
    private IVideoEditKit.OnEditListener mOnVideoEditListener = new IVideoEditKit.OnEditListener() {
        @Override
        public void onEditCompleted(UGCKitResult result) {
            if (result.errorCode == 0) {
                if(MultipleTypesAlbumActivity.mAlbumActivity!=null)
                MultipleTypesAlbumActivity.mAlbumActivity.finish();
                startPreviewActivity(result);
            } else {
                ToastUtil.toastShortMessage("edit video failed. error code:" + result.errorCode + ",desc msg:" + result.descMsg);
            }
        }

        @Override
        public void onEditCanceled() {
            finish();
        }
    };
    /**
     * 开始合成
     */
    private void startGenerate() {

        // The progress view is posted to the main looper, so it appears after this method returns.
        // Its stop action restarts playback and cancels generation.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
            mProgressFragmentUtil.showLoadingProgress(new ProgressFragmentUtil.IProgressListener() {
                @Override public void onStop() {
                    nextCut = false;
                    PlayerManagerKit.getInstance().restartPlay();
                    stopGenerate();
                }
            });
            }
        });
        // Playback is stopped before export begins and the play icon is shown again.
        PlayerManagerKit.getInstance().stopPlay();
        getVideoPlayLayout().showPlayIcon(true);
        // Generation runs on a new thread so the click handler returns at once; progress and
        // completion come back through the OnUpdateUIListener set in setOnVideoEditListener.
        new Thread(new Runnable() {
            @Override public void run() {
                VideoGenerateKit.getInstance().startGenerate();
            }
        }).start();
    }

    /**
     * 停止合成
     */
    private void stopGenerate() {
        // Also reached from stop(), so it must tolerate being called when no generation is
        // running.
        VideoGenerateKit.getInstance().stopGenerate();
        mProgressFragmentUtil.dismissLoadingProgress();
    }
    /**
     * Built once. Closing with saveIt plays the chosen cut time and hides the icon, while closing
     * without it just hides the panel; the panel's play callback shows the secondary icon only
     * while not playing.
     */
    private void showCutFragment() {
        if (mTCStaticCutFragment == null) {
            mTCStaticCutFragment = new TCStaticCutFragment();
            mTCStaticCutFragment.setOnCloseListener(new TCStaticFilterFragment.OnCloseListener() {
                @Override
                public void onClose(boolean saveIt) {
                    if (saveIt) {
                        PlayerManagerKit.getInstance().startPlayCutTime();
                        getVideoPlayLayout().showPlayIcon(false);
                    }
                    hideCurrentFragment();
                }
            });

            mTCStaticCutFragment.setPlayVideo(new TCStaticCutFragment.PlayVideo() {
                @Override
                public void onPlay(boolean isPlay) {
                    getVideoPlayLayout().showPlayIcon1(!isPlay);
                }
            });

        }
        // Called from the click handler on the UI thread, so runOnUiThread runs this at once. The
        // 200 ms sleep blocks that thread after the 300-length bar animation has been started.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showBar(false);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                PlayerManagerKit.getInstance().restartPlay();
                getVideoPlayLayout().showPlayIcon(false);
                // The panel is added or shown before the preview is resized for the smaller area.
                showFragment(mTCStaticCutFragment, "static_cut_fragment");
                getVideoPlayLayout().setChangeSize();
            }
        });


    }
    /**
     * Built once. Closing hides the panel whether or not saveIt is set.
     */
    private void showFilterFragment() {
        if (mStaticFilterFragment == null) {
            mStaticFilterFragment = new TCStaticFilterFragment();

            mStaticFilterFragment.setOnCloseListener(new TCStaticFilterFragment.OnCloseListener() {
                @Override
                public void onClose(boolean saveIt) {
                    hideCurrentFragment();
                }
            });
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showBar(false);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                PlayerManagerKit.getInstance().restartPlay();
                getVideoPlayLayout().showPlayIcon(false);
                showFragment(mStaticFilterFragment, "static_filter_fragment");
                getVideoPlayLayout().setChangeSize();

            }
        });
    }
    /**
     * The bgm data is attached as the "data" argument only when the fragment is first built, since
     * arguments are set before it is added. Picking a track hides the play icon.
     */
    private void showMusicFragment() {
        if (mTCMusicSettingFragment == null) {
            mTCMusicSettingFragment = new TCMusicSettingFragment();

            Bundle bundle = new Bundle();
            bundle.putString("data", bgmData);
            mTCMusicSettingFragment.setArguments(bundle);
            mTCMusicSettingFragment.setOnCloseListener(new TCStaticFilterFragment.OnCloseListener() {
                @Override
                public void onClose(boolean saveIt) {
                    hideCurrentFragment();
                }
            });
            mTCMusicSettingFragment.setChooseMusic(new TCMusicSettingFragment.ChooseMusic() {
                @Override
                public void choose(String musicPath, String musicName) {
                    showPlayBtn(false);
                }
            });
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showBar(false);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                PlayerManagerKit.getInstance().restartPlay();
                // This panel uses showPlayIcon1, unlike the cut and filter panels, which use
                // showPlayIcon.
                getVideoPlayLayout().showPlayIcon1(false);
                showFragment(mTCMusicSettingFragment, "static_music_fragment");
                getVideoPlayLayout().setChangeSize();

            }
        });
    }
    /**
     * Built once. The play callback pauses when asked not to play. Otherwise, states 1 or 2 pause,
     * state 4 plays the cut time and any other state resumes; the icon is hidden in every one of
     * these branches.
     */
    private void showStickersFragment() {
        int h = getVideoPlayLayout().getHeight();
        int w = getVideoPlayLayout().getWidth();
        int W = getVideoPlayLayout().getW();
        int H = getVideoPlayLayout().getH();

        if (mTCStickersSettingFragment == null) {
            mTCStickersSettingFragment = new TCStickersSettingFragment();
            mTCStickersSettingFragment.setOnCloseListener(new TCStaticFilterFragment.OnCloseListener() {
                @Override
                public void onClose(boolean saveIt) {
                    hideCurrentFragment();
                }
            });


            mTCStickersSettingFragment.setPlayVideo(new TCStickersSettingFragment.PlayVideo() {

                @Override
                public void onPlay(boolean isPlay) {
                    if (!isPlay) {
                        PlayerManagerKit.getInstance().pausePlay();
                        return;
                    }
                    if (1 == PlayerManagerKit.getInstance().getCurrentState()
                            || 2 == PlayerManagerKit.getInstance().getCurrentState()) {
                        getVideoPlayLayout().showPlayIcon(false);
                        PlayerManagerKit.getInstance().pausePlay();
                    } else if (4 == PlayerManagerKit.getInstance().getCurrentState()) {
                        getVideoPlayLayout().showPlayIcon(false);
                        PlayerManagerKit.getInstance().startPlayCutTime();
                    } else {
                        getVideoPlayLayout().showPlayIcon(false);
                        PlayerManagerKit.getInstance().resumePlay();
                    }
                }
         });

        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showBar(false);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Unlike the other panels, opening stickers stops playback and shows the cover
                // image instead of restarting the video.
                PlayerManagerKit.getInstance().stopPlay();
                getVideoPlayLayout().showCoverImage(true);
                getVideoPlayLayout().showPlayIcon1(false);
                getVideoPlayLayout().requestLayout();
                showFragment(mTCStickersSettingFragment, "static_stickers_fragment");
                getVideoPlayLayout().setChangeSize();

            }
        });
    }
    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }
    public void setCurrentFragment(Fragment fragment) {
        this.mCurrentFragment = fragment;
    }
    /**
     * The first show adds the fragment into fragment_layout under its tag, and later shows only
     * unhide it. The fragment becomes current before the commit, and other panels are not hidden
     * here.
     */
    private void showFragment(@NonNull Fragment fragment, String fragemntTag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment_layout, fragment, fragemntTag);
        } else {
            transaction.show(fragment);
        }
        setCurrentFragment(fragment);
        transaction.commit();
    }
    /**
     * Restores the bars, then stops playback and any export, hides the current panel, shows the
     * play icon and pauses. mCurrentFragment keeps pointing at the hidden panel.
     */
    private void hideCurrentFragment() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showBar(true);
                stop();
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (getCurrentFragment() != null) {
                    transaction.hide(getCurrentFragment());
                }
                transaction.commit();
                getVideoPlayLayout().showPlayIcon(true);
                PlayerManagerKit.getInstance().pausePlay();
                getVideoPlayLayout().setChangeSize();
            }
        });


    }
    /**
     * Visible puts the top bar at 50dp, the bottom bar at 90dp and the container at 0; hidden does
     * the reverse, with both bars at 0 and the container at 190dp. Every view keeps its current
     * width.
     */
    private void showBar(boolean visible) {
        AnimationUtil.with().sizeViewAnim(topLayout,topLayout.getWidth(),visible?DensityUtil.dip2px(50):0,300);
        AnimationUtil.with().sizeViewAnim(bottomLayout,bottomLayout.getWidth(),visible?DensityUtil.dip2px(90):0,300);
        AnimationUtil.with().sizeViewAnim(frameLayout,frameLayout.getWidth(),visible?0:DensityUtil.dip2px(190),300);

    }
    /**
     * release() runs after super.finish(), so every path that finishes the activity (the back
     * dialog, the cancel callback, videoEnd) also drops the panels and clears Config.
     */
    @Override
    public void finish() {
        super.finish();
        release();
    }
    /**
     * bottom_layout is bound to this handler but matches no case, so its clicks do nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_next, R.id.video_cut_layout, R.id.video_mirror_layout, R.id.video_music_layout, R.id.video_text_layout,R.id.bottom_layout})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The confirm-exit dialog here calls finish() directly, while the hardware back
                // key goes through backPressed.
                DialogUtils.textDialog(this, "退出将丢失当前页面编辑的全部内容", "", false , "继续编辑"   , "退出",
                        null,
                        new BaseDialog.OnClickListener() {
                            @Override public void onNext() {
                                finish();
                            }
                        }
                );
                break;
            case R.id.tv_next:
                // Generate starts only when isClickAllowed returns true.
                if (WidgetUtils.isClickAllowed()) {
                    // The publish flag is set before generating so onUIComplete reports isPublish
                    // as true.
                    VideoEditerSDK.getInstance().setPublishFlag(true);
                    startGenerate();
                }
                break;
            case R.id.video_cut_layout:
                // Each panel button logs a statistics event before opening its panel.
                FinalUtils.statisticalEvent(this, "videoEdit_crop_click");
                showCutFragment();
                break;
            case R.id.video_mirror_layout:
                FinalUtils.statisticalEvent(this, "videoEdit_fliter_click");
                showFilterFragment();
                break;
            case R.id.video_music_layout:
                FinalUtils.statisticalEvent(this, "videoEdit_music_click");
                showMusicFragment();
                break;
            case R.id.video_text_layout:
                FinalUtils.statisticalEvent(this, "videoEdit_text_click");
                showStickersFragment();
                break;
        }
    }
}
