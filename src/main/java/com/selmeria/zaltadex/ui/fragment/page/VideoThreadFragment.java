/*
 * Plays one video, whose URL comes from the "video_url" argument, in a TXVodPlayer, with a
 * play-button overlay and a TCControllerNewWindow control bar. Start, pause and stop requests from
 * visibility changes, lifecycle callbacks, the controller and the overlay are all posted to
 * handler. Its handleMessage runs them one at a time through startVideo, pauseVideo and stopVideo.
 * The player is built lazily: the first START only configures it, the next START calls
 * startVodPlay once, and later STARTs resume it. Switching to full screen pauses the player and
 * launches TCVideoPlayerActivity with the position and play state. onActivityResult then seeks
 * back and sets the matching state. Taps on the video toggle the controller and show or hide the
 * host ImageThreadActivity's thread-info layer.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.activity.thread.ImageThreadActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.video.TCVideoPlayerActivity;
import com.tencent.liteav.demo.play.bean.TCVideoQuality;
import com.tencent.liteav.demo.play.controller.IControllerCallback;
import com.tencent.liteav.demo.play.controller.TCControllerNewWindow;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;

public class VideoThreadFragment extends BaseFragment {
    /**
     * Request code sent with the full-screen launch and matched in onActivityResult.
     */
    protected static final int REQUESTCODE_PLAY_VIDEO = 11;
    private String videoUrl;
    private TXCloudVideoView txCloudVideoView;
    private ImageView ivPlay;
    // 消息定义
    private final int START_PLAYER = 1;
    private final int STOP_PLAYER = 2;
    private final int PAUSE_PLAYER = 3 ;
    /**
     * Null until the first START, which builds it in initTXVideo.
     */
    private TXVodPlayer mTXVodPlayer;
    private TCControllerNewWindow tcControllerNewWindow;
    // 第一次显示
    private boolean isFristPlay = false;

    /**
     * Static factory; it stores the URL under "video_url", which getInitData reads back.
     */
    public static VideoThreadFragment setArguments(String videoUrl) {
        VideoThreadFragment fragment = new VideoThreadFragment();
        Bundle args = new Bundle();
        args.putString("video_url", videoUrl);
        fragment.setArguments(args);
        return fragment;
    }

    private void getInitData() {
        Bundle bundle = getArguments();
        // Without arguments videoUrl stays null.
        if (bundle == null) return;
        videoUrl = bundle.getString("video_url");
    }

    @Override

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback whenever the fragment leaves the foreground.
        pauseVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the player when the fragment is destroyed.
        stopVideo();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reset for every new view, so the first START after a view is recreated calls
        // startVodPlay again instead of resume.
        isFristPlay = false;
        View view = inflater.inflate(R.layout.fragment_image_video, container, false);
        getInitData();
        initView(view);
        return view;
    }

    /**
     * 重新获取焦点，更新UI
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return restores state, and its Intent is read without a null check.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_PLAY_VIDEO: {
                    float postion = data.getFloatExtra("position", 0);
                    boolean isPlay = data.getBooleanExtra("video_play_status",false);
                    // A returned position of 0 counts as nothing to restore: no seek, and the
                    // controls stay as they were.
                    if (0 != postion && mTXVodPlayer != null) {
                        mTXVodPlayer.seek(postion);
                        // 如果是播放界面播放更新视频界面状态，取反播放界面，如果初始是播放状态退出也是播放状态，所以取反，反之相反
                        if (isPlay){
                            // 暂停播放
                            mTXVodPlayer.pause();
                            changePlay(false);
                        } else if (getUserVisibleHint()){
                            // 开始播放
                            mTXVodPlayer.resume();
                            changePlay(true);
                        }

                    }
                }
                break;
            }
        }
    }

    /**
     * 更新播放，暂停控制条
     */
    private void changePlay(boolean isPlay) {
        if (tcControllerNewWindow != null) {
            // 1 is passed for playing and 2 for paused or stopped, the same codes startVideo,
            // pauseVideo and stopVideo use.
            tcControllerNewWindow.updatePlayState(isPlay ? 1 : 2);
        }
        // The play overlay is shown exactly when the video is not playing.
        WidgetUtils.setVisible(ivPlay, !isPlay);
    }

    private void initView(View view) {
        txCloudVideoView = (TXCloudVideoView) view.findViewById(R.id.tx_cloud);
        ivPlay = (ImageView) view.findViewById(R.id.iv_play);
        tcControllerNewWindow = (TCControllerNewWindow) view.findViewById(R.id.controller_view);
        tcControllerNewWindow.hideTop();
        // 设置是直播，还是点播  点播视频 可以进度条 直播无法操作进度条
        tcControllerNewWindow.updatePlayType(1);
        tcControllerNewWindow.setCallback(new IControllerCallback() {
            @Override
            public void onSwitchPlayMode(int playMode) {
                // Playing is inferred from the overlay being GONE; with no overlay the video
                // counts as playing.
                boolean isPlay = true;
                if (ivPlay != null) {
                    isPlay = ivPlay.getVisibility() == View.GONE ? true : false;
                }
                //Activity重新启动时仍然保持之前的播放进度
                if (mTXVodPlayer != null) {
                    // Pauses the embedded player before full screen opens, so two players do not
                    // run at once.
                    mTXVodPlayer.pause();
                    tcControllerNewWindow.updatePlayState(2);
                    WidgetUtils.setVisible(ivPlay, true);
                }

                // 传入全屏的activitiy，保持当前的状态
                Bundle bundle = new Bundle();
                bundle.putString("video_url", videoUrl);
                // Hands over the current playback time and the inferred state, so full screen
                // continues from the same point.
                bundle.putFloat("position", getVideoSeekIndex());
                bundle.putString("video_url", videoUrl);
                bundle.putBoolean("video_play_status",isPlay);
                jumpActivityForResult(TCVideoPlayerActivity.class, bundle, REQUESTCODE_PLAY_VIDEO);
            }

            @Override
            public void onBackPressed(int playMode) {
                if (getActivity() != null) {
                    // The controller's back action finishes the whole host activity.
                    getActivity().finish();
                }
            }

            @Override
            public void onPause() {
                // Pause and resume from the controller go through handler like every other state
                // change, so they run in posting order.
                Message message = new Message();
                message.what = PAUSE_PLAYER;
                handler.sendMessage(message);
            }

            @Override
            public void onResume() {
                Message message = new Message();
                message.what = START_PLAYER;
                handler.sendMessage(message);
            }

            @Override
            public void onSeekTo(int progress) {
                if (mTXVodPlayer != null) {
                    // Forwards the controller's seek progress straight to the player when it
                    // exists.
                    mTXVodPlayer.seek(progress);
                }
            }

            @Override
            public void onSnapshot() {

            }

            @Override
            public void onRightClick() {

            }



            @Override
            public void onMirrorToggle(boolean isMirror) {

            }

            @Override
            public void onHWAccelerationToggle(boolean isAccelerate) {

            }

            @Override
            public void onQualityChange(TCVideoQuality quality) {

            }

            @Override
            public void onResumeLive() {

            }

            @Override
            public void onSpeedChange(float speed) {

            }

            @Override
            public void onFloatPositionChange(int x, int y) {

            }

            @Override
            public void setMute(Boolean isMute) {

            }

            @Override
            public void onDanmuToggle(boolean isOpen) {

            }
        });
        /**
         * 点击播放按钮，开始播放
         */
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                message.what = START_PLAYER;
                handler.sendMessage(message);
            }
        });
        /**
         * 点击视频区域，显示关闭播放控制条，显示显示播放控制条
         */
        txCloudVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the control bar; the thread-info layer then gets the opposite, so it
                // shows exactly when the bar is hidden.
                if (tcControllerNewWindow.isShowIn()) {
                    tcControllerNewWindow.hide();
                    WidgetUtils.setVisible(tcControllerNewWindow, false);
                } else {
                    tcControllerNewWindow.show();
                    WidgetUtils.setVisible(tcControllerNewWindow, true);
                }
                showThreadInfo(!tcControllerNewWindow.isShowIn());
            }
        });
    }

    /**
     * 开始播放
     */
    public void onStartVideo() {
        // Public entry that queues a START, the same path as the overlay click.
        Message message = new Message();
        message.what = START_PLAYER;
        handler.sendMessage(message);
    }

    /**
     * 显示帖子详情中带有图片视频的帖子层
     */
    private void showThreadInfo(boolean isShow) {
        /**
         * 隐藏显示用户信息
         */
        ImageThreadActivity imageThreadActivity = (ImageThreadActivity) getActivity();
        // The host is cast to ImageThreadActivity, so this fragment expects that host.
        if (imageThreadActivity != null) {
            imageThreadActivity.showThreadInfoLayout(isShow);
        }
    }

    /**
     * 配置视频播放器
     */
    private void initTXVideo() {
        mTXVodPlayer = new TXVodPlayer(getActivity());
        mTXVodPlayer.setRenderRotation(0);
        mTXVodPlayer.setRenderMode(1);
        TXVodPlayConfig mPlayerConfig = new TXVodPlayConfig();
        // Cache goes in a txcache folder under the app's external files dir, and the path is
        // skipped when that dir is null.
        File sdcardDir = getActivity().getExternalFilesDir(null);
        if (sdcardDir != null) {
            mPlayerConfig.setCacheFolderPath(sdcardDir.getAbsolutePath() + "/txcache");
        }
        // Keeps at most 5 cached items.
        mPlayerConfig.setMaxCacheItems(5);
        mTXVodPlayer.setConfig(mPlayerConfig);
        // With auto play, startVodPlay begins playback as soon as the video is ready, and loop
        // restarts it at the end.
        mTXVodPlayer.setAutoPlay(true);
        mTXVodPlayer.setLoop(true);
        mTXVodPlayer.setPlayerView(txCloudVideoView);
        mTXVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                switch (event) {
                    // 播放进度
                    case 2005: {
                        // Progress and duration come from the event bundle and are forwarded to
                        // the controller's progress bar.
                        int playDuration = param.getInt("EVT_PLAY_DURATION");
                        int progress = param.getInt("EVT_PLAY_PROGRESS");
                        if (tcControllerNewWindow != null) {
                            tcControllerNewWindow.updateVideoProgress(progress, playDuration);
                        }
                    }
                    break;
                    // 视频准备完成
                    case 2013: {
                        // Once ready, the controller switches to playing and the overlay is
                        // hidden.
                        if (mTXVodPlayer != null && tcControllerNewWindow != null) {
                            tcControllerNewWindow.updatePlayState(1);
                            WidgetUtils.setVisible(ivPlay, false);
                        }
                    }
                    break;
                    default:
                        break;
                }

            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {

            }
        });
    }

    /**
     * 开始播放
     */
    public void startVideo() {
        /**
         * 不可见时不播放
         */
        if (!getUserVisibleHint()) return;
        // Three paths: no player builds one, the first start after a view is created calls
        // startVodPlay, and any later start resumes.
        if (mTXVodPlayer != null) {
            if (!isFristPlay) {
                // 第一次播放
                isFristPlay = true;
                // Binds the player to the current view's video surface before the first start.
                mTXVodPlayer.setPlayerView(txCloudVideoView);
                mTXVodPlayer.startVodPlay(videoUrl);
            } else {
                mTXVodPlayer.resume();
            }
        } else {
            // 配置视频播放器
            initTXVideo();
        }
        // The controls switch to playing even on the call that only builds the player.
        if (tcControllerNewWindow != null) {
            tcControllerNewWindow.updatePlayState(1);
        }
        WidgetUtils.setVisible(ivPlay, false);
    }

    /**
     * 停止播放
     */
    private void stopVideo() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.stopPlay(true);
        }
        if (tcControllerNewWindow != null) {
            tcControllerNewWindow.updatePlayState(2);
        }
        // After a stop the overlay is hidden, unlike a pause, which shows it.
        WidgetUtils.setVisible(ivPlay, false);
    }

    /**
     * 暂停播放
     */
    private void pauseVideo() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.pause();
        }
        if (tcControllerNewWindow != null) {
            tcControllerNewWindow.updatePlayState(2);
        }
        WidgetUtils.setVisible(ivPlay, true);
    }

    /**
     * Built with the default constructor, so it handles messages on the looper of the thread that
     * creates the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_PLAYER:
                    startVideo();
                    break;
                case STOP_PLAYER:
                    stopVideo();
                    break;
                case PAUSE_PLAYER:
                    pauseVideo();
                    break;
            }

        }
    };

    /**
     * 当视频第一个显时，开始播放
     *
     * @param isVisibleToUser 显示
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super runs first so startVideo's getUserVisibleHint check sees the new value.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Message message = new Message();
            message.what = START_PLAYER;
            handler.sendMessage(message);
            // 显示帖子层
            showThreadInfo(true);
        } else {
            // Hiding the page queues a pause, not a stop, so coming back resumes from the same
            // spot.
            Message message = new Message();
            message.what = PAUSE_PLAYER;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets first-play so a new view starts fresh, then queues a stop for the old one.
        isFristPlay = false;
        // 界面销毁，停止播放，失去焦点
        handler.sendEmptyMessage(STOP_PLAYER);
    }

    /**
     * 获取当前播放位置
     */
    private float getVideoSeekIndex() {
       // Reads the player directly, so it needs mTXVodPlayer to have been created.
       return mTXVodPlayer.getCurrentPlaybackTime();
    }
}
