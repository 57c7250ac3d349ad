/*
 * Shows one video post inside a thread pager hosted by ImageThreadActivity. It reads a thread id
 * and video URL from its arguments, loads the thread details and the user's notice counts, and
 * hands both to the host activity. Playback runs through a TXVodPlayer drawn into a
 * TXCloudVideoView, with a TCControllerNewWindow overlay and a large play icon. Start, pause and
 * stop requests from visibility changes, lifecycle callbacks, the icon and the controller are
 * posted to one Handler, which calls startVideo, pauseVideo or stopVideo. Going full screen pauses
 * this player and opens TCVideoPlayerActivity, whose returned position is sought back here.
 */
package com.selmeria.zaltadex.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.BaseThreadPagerFragment;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.manager.BaseDataManager;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.model.NoticeBean;
import com.selmeria.zaltadex.model.entity.CommentBean;
import com.selmeria.zaltadex.model.entity.NumberBean;
import com.selmeria.zaltadex.model.entity.NumberResult;
import com.selmeria.zaltadex.model.entity.ThreadDetailsBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.ui.activity.thread.ImageThreadActivity;
import com.selmeria.zaltadex.utils.ToastUtils;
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

public class NewVideoThreadFragment extends BaseThreadPagerFragment {

    /**
     * Request code for the full-screen player; onActivityResult reacts only when it matches and
     * the result is RESULT_OK.
     */
    protected static final int REQUESTCODE_PLAY_VIDEO = 0x0B;
    /**
     * Filled in by getNoticeInfo's callback, so it stays null until that request succeeds; upView
     * passes it to the activity either way.
     */
    protected NoticeBean noticeBean;
    /**
     * Parsed once from the first accepted details response, since loadCommentData checks for null
     * first, and then forwarded to the host by uploadView.
     */
    private ThreadDetailsBean threadInfo;
    private String videoUrl;
    private String mTid;

    //腾讯视频播放器
    private TXVodPlayer mTXVodPlayer;
    private ImageView ivPlay;
    private TXCloudVideoView txCloudVideoView;
    private TCControllerNewWindow tcControllerNewWindow;

    /**
     * Message codes handled by handler: START_PLAYER, STOP_PLAYER and PAUSE_PLAYER go to
     * startVideo, stopVideo and pauseVideo.
     */
    private final int START_PLAYER = 1;
    private final int STOP_PLAYER = 2;
    private final int PAUSE_PLAYER = 3;
    /**
     * False until startVideo first calls startVodPlay; after that, further starts only resume the
     * loaded stream.
     */
    private boolean isFristPlay = false;

    /**
     * The "tid" and "video_url" keys must match the ones getInitData reads.
     */
    public static NewVideoThreadFragment setArguments(String tid, String videoUrl) {
        NewVideoThreadFragment fragment = new NewVideoThreadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tid", tid);
        bundle.putString("video_url", videoUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new player is built in initView for every view, so the first start on it must load the
        // URL again rather than resume.
        isFristPlay = false;
        View view = inflater.inflate(R.layout.fragment_new_video_thread, container, false);
        // Arguments are read first because initView's full-screen handler needs videoUrl and
        // loadItemData needs mTid.
        getInitData();
        initView(view);
        loadItemData(mTid);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE_PLAY_VIDEO) {
            // Extras come back from TCVideoPlayerActivity; a missing key yields 0 and false.
            float progress = data.getFloatExtra("position", 0);
            boolean isPlaying = data.getBooleanExtra("video_play_status", false);
            // A returned position of 0 leaves the player and the controls unchanged.
            if (0 != progress) {
                if (null != mTXVodPlayer) {
                    mTXVodPlayer.seek(progress);
                    if (isPlaying) {
                        mTXVodPlayer.pause();
                        changePlay(false);
                    } else {
                        mTXVodPlayer.resume();
                        changePlay(true);
                    }
                }
            }
        }
    }

    /**
     * Keeps the controller and the play icon in step: controller state 1 with the icon hidden
     * while playing, state 2 with the icon shown otherwise.
     */
    private void changePlay(boolean isPlaying) {
        if (null != tcControllerNewWindow) {
            tcControllerNewWindow.updatePlayState(isPlaying ? 1 : 2);
        }
        WidgetUtils.setVisible(ivPlay, !isPlaying);
    }

    private void getInitData() {
        Bundle bundle = getArguments();
        // Without arguments both videoUrl and mTid stay null.
        if (bundle == null) return;
        videoUrl = bundle.getString("video_url");
        mTid = bundle.getString("tid");
    }

    /**
     * The two requests run independently, so their callbacks can finish in either order and upView
     * may send a null noticeBean.
     */
    private void loadItemData(String mTid) {
        loadThreadData(mTid);
        getNoticeInfo();
    }

    private void getNoticeInfo() {
        // The counts are converted to strings in a fresh NoticeBean. Any parse failure is caught
        // and logged; a failure after the bean is created leaves it in place without counts.
        BaseDataManager.getInstance().requestMineData(new StringCallback() {
            @Override
            public void flySuccess(String result) {
                try {
                    NumberResult ownResult = JSON.parseObject(result,
                            NumberResult.class);
                    noticeBean = new NoticeBean();
                    NumberBean numberBean = ownResult.getVariables().getData();
                    noticeBean.setNewpm(String.valueOf(numberBean.getNewpm()));
                    noticeBean.setNewprompt(String.valueOf(numberBean.getNewprompt()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取主贴的数据
     */
    private void loadThreadData(String mTid) {
        // The dialog is dismissed in both the success and the error callback.
        showDialog();
        ThreadPostManager.getInstance().threadDetails(mTid, 1, false, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                dismissDialog();
                // loadCommentData sets threadInfo as a side effect; uploadView then forwards it
                // and does nothing if parsing left it null.
                loadCommentData(result);
                uploadView(threadInfo);
            }

            @Override
            public void flyError() {
                super.flyError();
                dismissDialog();
            }
        });
    }

    protected void loadCommentData(String result) {
        // Posts are read from the "data,posts" path; the returned bean also carries the response
        // code, message and the raw thread detail JSON.
        ListDataBean listDataBean = JsonUtils.jsonToListData(result, "data,posts", CommentBean.class);
        // Accepts the response only when the JSON type is not -1, the code neither equals nor
        // contains either the nonexistence or the no-permission marker, and data is non-empty;
        // anything else falls through to the generic toast below.
        if (listDataBean.getJsonType() != -1 && !TextUtils.equals
                (listDataBean.getCode(), "thread_nonexistence") && !TextUtils.equals(listDataBean.getCode(), "thread_nopermission")
                && !listDataBean.getCode().contains("thread_nonexistence") && !listDataBean.getCode().contains("thread_nopermission")
                && !TextUtils.isEmpty(listDataBean.getData())) {
            // Login-required responses show the server's message and leave threadInfo unset.
            if (listDataBean.getCode().contains("viewperm_login_nopermission")) {
                ToastUtils.showToast(listDataBean.getMessage());
                return;
            }
            // Only the first accepted response is parsed, and later ones keep the existing
            // details.
            if (threadInfo == null)
                threadInfo = JSONObject.parseObject(listDataBean.getThreaddetail(), ThreadDetailsBean.class);
            return;
        }
        ToastUtils.showToast("您没有权限或帖子不存在");
    }

    @Override
    public void upView(boolean refreshBg) {
        // With refreshBg false, only the page the user sees updates the shared activity header, so
        // pages held off-screen by the pager do not overwrite it.
        if (!refreshBg && !getUserVisibleHint()) return;
        // The host must be an ImageThreadActivity, otherwise the cast throws ClassCastException.
        ImageThreadActivity activity = (ImageThreadActivity) getActivity();
        if (activity == null)
            return;
        activity.uploadView(threadInfo, noticeBean);
        activity.showTopIndex(0, 0, true);

    }

    public void uploadView(ThreadDetailsBean threadInfo) {
        if (threadInfo == null) {
            return;
        }
        // Stored before upView so the activity receives the new details.
        this.threadInfo = threadInfo;
        upView(false);
    }


    private void initView(View rootView) {
        txCloudVideoView = rootView.findViewById(R.id.tx_cloud);
        ivPlay = rootView.findViewById(R.id.iv_play);
        tcControllerNewWindow = rootView.findViewById(R.id.controller_view);
        tcControllerNewWindow.updatePlayType(1);
        tcControllerNewWindow.hideTop();

        tcControllerNewWindow.setCallback(new IControllerCallback() {
            @Override
            public void onSwitchPlayMode(int playMode) {
                // Play state is read from the icon: a hidden icon means playing, and with no icon
                // playing is assumed.
                boolean isPlaying = true;
                if (NewVideoThreadFragment.this.ivPlay != null) {
                    isPlaying = NewVideoThreadFragment.this.ivPlay.getVisibility() == View.GONE;
                }
                //暂停主播放器
                if (mTXVodPlayer != null) {
                    // This player is paused before launching so only the full-screen activity
                    // plays, and the icon is shown for when the user returns.
                    mTXVodPlayer.pause();
                    tcControllerNewWindow.updatePlayState(2);
                    WidgetUtils.setVisible(ivPlay, true);
                }
                //开始全屏
                Bundle bundle = new Bundle();
                bundle.putString("video_url", videoUrl);
                // The current playback time becomes the full-screen player's start position.
                bundle.putFloat("position", getVideoSeekIndex());
                bundle.putString("video_url", videoUrl);
                bundle.putBoolean("video_play_status", isPlaying);
                // The result comes back through onActivityResult with REQUESTCODE_PLAY_VIDEO.
                jumpActivityForResult(TCVideoPlayerActivity.class, bundle, REQUESTCODE_PLAY_VIDEO);
            }

            @Override
            public void onBackPressed(int playMode) {
                if (getActivity() != null) {
                    // Back in the controller closes the whole host activity, not just this page.
                    getActivity().finish();
                }
            }

            @Override
            public void onPause() {
                // Routed through the handler so every player change runs on its looper in the
                // order requested.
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
            public void onSeekTo(int position) {
                // The controller's int position is passed straight to the player's seek.
                if (mTXVodPlayer != null) {
                    mTXVodPlayer.seek(position);
                }
            }

            @Override
            public void onSpeedChange(float speedLevel) {
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onQualityChange(TCVideoQuality quality) {

            }

            @Override
            public void onResumeLive() {

            }

            @Override
            public void onFloatPositionChange(int x, int y) {

            }

            @Override
            public void setMute(Boolean isChecked) {

            }

            @Override
            public void onMirrorToggle(boolean isChecked) {

            }

            @Override
            public void onHWAccelerationToggle(boolean isChecked) {

            }

            @Override
            public void onSnapshot() {
            }

            @Override
            public void onDanmuToggle(boolean isChecked) {
            }
        });

        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = START_PLAYER;
                handler.sendMessage(message);
            }
        });
        // A tap toggles the controller, and the host's thread info is shown exactly when the
        // controller ends up hidden.
        txCloudVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        initTXVideo();
    }

    private void showThreadInfo(boolean show) {
        ImageThreadActivity activity = (ImageThreadActivity) getActivity();
        if (activity != null) {
            activity.showThreadInfoLayout(show);
        }
    }

    private void initTXVideo() {
        // getActivity is attached here because this runs from onCreateView.
        mTXVodPlayer = new TXVodPlayer(getActivity());
        mTXVodPlayer.setRenderRotation(0);
        mTXVodPlayer.setRenderMode(1);
        TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
        // Cache lives under the app's external files folder in "txcache"; when that folder is
        // unavailable no cache path is set. The config keeps at most 5 items.
        File appCacheDir = getActivity().getExternalFilesDir(null);
        if (appCacheDir != null) {
            mPlayConfig.setCacheFolderPath(appCacheDir.getAbsolutePath() + "/txcache");
        }
        mPlayConfig.setMaxCacheItems(5);
        mTXVodPlayer.setConfig(mPlayConfig);
        // With autoplay on, startVodPlay begins playing at once, and looping restarts the video at
        // its end.
        mTXVodPlayer.setAutoPlay(true);
        mTXVodPlayer.setLoop(true);
        mTXVodPlayer.setPlayerView(txCloudVideoView);

        mTXVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                switch (event) {
                    // For event 2005 the bundle's whole-second progress and duration drive the
                    // controller's progress bar.
                    case 2005:
                        int playDuration = param.getInt("EVT_PLAY_DURATION"); // 获取视频总时间
                        int progress = param.getInt("EVT_PLAY_PROGRESS"); // 获取视频当前播放时间
                        int progressMS = param.getInt("EVT_PLAY_PROGRESS_MS");
                        //刷新播放进度
                        int playable = param.getInt("EVT_PLAYABLE_DURATION_MS");
                        if (tcControllerNewWindow != null) {
                            tcControllerNewWindow.updateVideoProgress(progress, playDuration);
                        }
                        break;
                    case 2013://视频正式开始
                        // The resume happens only while this page is visible to the user; the
                        // controller and icon are then switched to the playing state.
                        if (mTXVodPlayer != null && getUserVisibleHint()) {
                            mTXVodPlayer.resume();
                            if (tcControllerNewWindow != null) {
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
     * Does nothing when the page is hidden. When the player is missing it is rebuilt, and this
     * call does not start playback, though the controls are still set to playing.
     */
    public void startVideo() {
        if (!getUserVisibleHint()) return;
        if (null != mTXVodPlayer) {
            if (!isFristPlay) {
                isFristPlay = true;
                mTXVodPlayer.startVodPlay(videoUrl);
            } else {
                mTXVodPlayer.resume();
            }
        } else {
            initTXVideo();
        }
        if (tcControllerNewWindow != null) {
            tcControllerNewWindow.updatePlayState(1);
        }
        WidgetUtils.setVisible(ivPlay, false);
    }

    private void stopVideo() {
        if (null != mTXVodPlayer) {
            // Stopping drops the stream, so the next start must load the URL again; onDestroyView
            // clears isFristPlay for that reason.
            mTXVodPlayer.stopPlay(true);
        }
        if (tcControllerNewWindow != null) {
            tcControllerNewWindow.updatePlayState(2);
        }
        WidgetUtils.setVisible(ivPlay, false);
    }

    /**
     * Pausing keeps the position, so a later START_PLAYER resumes from the same point.
     */
    private void pauseVideo() {
        if (null != mTXVodPlayer) {
            mTXVodPlayer.pause();
        }
        if (tcControllerNewWindow != null) {
            tcControllerNewWindow.updatePlayState(2);
        }
        WidgetUtils.setVisible(ivPlay, true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Message message = new Message();
            message.what = START_PLAYER;
            handler.sendMessage(message);
            showThreadInfo(true);
        } else {
            Message message = new Message();
            message.what = PAUSE_PLAYER;
            handler.sendMessage(message);
        }
    }

    /**
     * The default Handler constructor binds to the looper of the thread that constructs the
     * fragment, and its messages run in the order they are posted.
     */
    private Handler handler = new Handler() {//处理控件更新操作
        @Override
        public void handleMessage(Message message) {
            // Codes other than the three player codes are ignored.
            switch (message.what) {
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


    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses rather than stops, so returning can resume at the same spot.
        Message message = new Message();
        message.what = PAUSE_PLAYER;
        handler.sendMessage(message);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFristPlay = false;
        // The stop is posted, so it runs after the current callback returns, on the player built
        // for this view.
        handler.sendEmptyMessage(STOP_PLAYER);
    }

    //获取当前视频时间点
    private float getVideoSeekIndex() {
        // The position is read straight from the player and handed to the full-screen activity as
        // its start point.
        return mTXVodPlayer.getCurrentPlaybackTime();
    }
}
