/*
 * A RelativeLayout that shows the video thumbnail strip and a slider image for text editing, and
 * follows preview progress. Each constructor inflates the layout and registers the view with
 * PlayerManagerKit for preview callbacks. One of the three initVideoProgressLayout variants must
 * run before anything uses the controller, since mVideoProgressController is only assigned there.
 * Each variant builds a fresh VideoTextProgressController sized to a duration and to half the
 * screen width. They differ in where the thumbnails and duration come from. Preview progress moves
 * the controller's current time only while the player state is 1 or 2.
 */
package com.tencent.qcloud.ugckit.module.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.qcloud.ugckit.R;
import com.tencent.qcloud.ugckit.component.timeline.VideoProgressTextView;
import com.tencent.qcloud.ugckit.component.timeline.VideoTextProgressController;
import com.tencent.qcloud.ugckit.module.PlayerManagerKit;

import java.util.List;

/**
 * Module:   TimeLineView
 * <p>
 * Function: 编辑预览TimeLineView
 */
public class TimeLineTextView extends RelativeLayout implements ITimeLineView,
        VideoTextProgressController.VideoProgressSeekListener, PlayerManagerKit.OnPreviewListener {
    private static final String TAG = "TimeLineView";

    private FragmentActivity mActivity;

    /**
     * Null until an init method runs; getCurrentTime, setCurrentTime and onPreviewProgress all
     * dereference it.
     */
    private VideoTextProgressController mVideoProgressController; // 控制器
    private VideoProgressTextView mVideoProgressView; // 播放进度条
    private ImageView mIvSlider; // 播放进度指示条

    private TimeLineView.OnTimeChangeListener mListener;


    public TimeLineTextView(Context context) {
        super(context);
        initViews();
    }

    public TimeLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TimeLineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }


    private void initViews() {
        // The hosting context must be a FragmentActivity, or this cast throws ClassCastException;
        // the activity is needed later to read the screen size.
        mActivity = (FragmentActivity) getContext();
        inflate(getContext(), R.layout.video_text_timeline, this);
        mIvSlider = (ImageView) findViewById(R.id.iv_player_slider);
        mVideoProgressView = (VideoProgressTextView) findViewById(R.id.video_progress_view);
        // From here on this view receives preview callbacks, including before any init method has
        // created the controller.
        PlayerManagerKit.getInstance().addOnPreviewLitener(this);
    }

    @Override
    public void onPreviewProgress(int time) {
        int currentState = PlayerManagerKit.getInstance().getCurrentState();

        // States other than 1 and 2 leave the controller's time unchanged.
        if (currentState == 1 ||
                currentState == 2) {
            mVideoProgressController.setCurrentTimeMs(time);
        }

    }

    @Override
    public void onPlaySeek(long time) {

    }

    @Override
    public void onPreviewFinish() {

    }


    public void showSlider(boolean show) {

    }


    /**
     * 初始化进度条
     */
    @Override
    public void initVideoProgressLayout() {
        Point point = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(point);
        // Half the screen width in pixels is used both as the view width and as the controller's
        // display width; on a 1080-pixel-wide screen that is 540.
        int width = point.x / 2;
        List<Bitmap> allThumbnails = VideoEditerSDK.getInstance().getAllThumbnails();
        mVideoProgressView.setViewWidth(width);
        mVideoProgressView.setThumbnailData(width, allThumbnails);
        // Duration and thumbnails both cover the whole video, so the strip and controller stay in
        // the same time scale.
        long videoTotalDuration = VideoEditerSDK.getInstance().getVideoDuration();
        mVideoProgressController = new VideoTextProgressController(videoTotalDuration);
        mVideoProgressController.setVideoProgressView(mVideoProgressView);
        mVideoProgressController.setVideoProgressSeekListener(this);
        mVideoProgressController.setVideoProgressDisplayWidth(width);

    }

    public void initVideoProgressLayout(long duration) {
        //其中duration表示滑动框显示出来的视频时长
        Point point = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x / 2;
        // Thumbnails still come from the whole video, while the controller length comes from the
        // caller's duration.
        List<Bitmap> allThumbnails = VideoEditerSDK.getInstance().getAllThumbnails();
        mVideoProgressView.setViewWidth(width);
        mVideoProgressView.setThumbnailData(width, allThumbnails);
        mVideoProgressController = new VideoTextProgressController(duration);
        mVideoProgressController.setVideoProgressView(mVideoProgressView);
        mVideoProgressController.setVideoProgressSeekListener(this);
        mVideoProgressController.setVideoProgressDisplayWidth(width);

    }

    public void initVideoProgressLayoutCutTime(long duration) {
        Point point = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x / 2;
        // Thumbnails come only from the SDK's current cutter range, and the controller length
        // comes from the caller's duration.
        long startCutterTime = VideoEditerSDK.getInstance().getCutterStartTime();
        long endCutterTime = VideoEditerSDK.getInstance().getCutterEndTime();
        List<Bitmap> allThumbnails = VideoEditerSDK.getInstance().getThumbnailList(startCutterTime, endCutterTime);
        mVideoProgressView.setViewWidth(width);
        mVideoProgressView.setThumbnailData(width, allThumbnails);
        mVideoProgressController = new VideoTextProgressController(duration);
        mVideoProgressController.setVideoProgressView(mVideoProgressView);
        mVideoProgressController.setVideoProgressSeekListener(this);
        mVideoProgressController.setVideoProgressDisplayWidth(width);
    }

    @Override
    public void onVideoProgressSeek(long currentTimeMs) {

    }

    @Override
    public void onVideoProgressSeekFinish(long currentTimeMs) {

    }

    @Override
    public void updateUIByFragment(int fragmentID) {
        // Fragment ID 1 hides the thumbnail strip; any other ID shows it.
        if (fragmentID == 1) {
            mVideoProgressView.setVisibility(GONE);
        } else {
            mVideoProgressView.setVisibility(VISIBLE);
        }
    }

    /**
     * 获取进度条实例
     *
     * @return 进度条实例
     */
    public VideoTextProgressController getVideoProgressController() {
        return mVideoProgressController;
    }

    /**
     * 获取进度条
     *
     * @return 进度条
     */
    public VideoProgressTextView getVideoProgressView() {
        return mVideoProgressView;
    }

    @Override
    public void setCurrentProgessIconResource(int resId) {
        mIvSlider.setImageResource(resId);
    }

    public long getCurrentTime() {
        // Valid only after an init method has created the controller.
        return mVideoProgressController.getCurrentTimeMs();
    }

    public void setCurrentTime(long currentTimeMs) {
        // Moves the controller's playhead directly; like getCurrentTime it needs an init method to
        // have run first.
        mVideoProgressController.setCurrentTimeMs(currentTimeMs);
    }

    public void setOnTimeChangeListener(TimeLineView.OnTimeChangeListener onTimeChangeListener) {
        mListener = onTimeChangeListener;
    }
}
