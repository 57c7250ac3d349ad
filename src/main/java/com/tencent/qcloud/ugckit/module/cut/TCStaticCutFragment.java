/*
 * Lets the user pick a trim range of the video on a timeline. On view creation it reads the
 * current cutter start and end from VideoEditerSDK and keeps them in startMs/endMs. It builds a
 * timeline and range slider that span only that range, and writes each slider change back to the
 * SDK as absolute times. Complete closes with true only if the chosen range is at least 3 seconds;
 * cancel restores the saved range and closes with false.
 */
package com.tencent.qcloud.ugckit.module.cut;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qcloud.ugckit.R;
import com.tencent.qcloud.ugckit.component.timeline.RangeSliderViewContainer;
import com.tencent.qcloud.ugckit.component.timeline.VideoProgressController;
import com.tencent.qcloud.ugckit.module.effect.ConfigureLoader;
import com.tencent.qcloud.ugckit.module.effect.TimeLineView2;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.module.effect.filter.TCStaticFilterFragment;
import com.tencent.qcloud.ugckit.utils.TelephonyUtil;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

public class TCStaticCutFragment extends Fragment {

    private TimeLineView2 mTimeLineView;
    private VideoProgressController mVideoProgressController;
    private PlayVideo mPlayVideo;
    private TextView mTvDuration;
    private TextView mTvCancel;
    private TextView mTvComplete;
    /**
     * Cutter range captured in init; cancel writes it back, and slider offsets are added to
     * startMs to get absolute times.
     */
    private long startMs;
    private long endMs;
    /**
     * When null, both buttons still run their checks and restore but no close event is delivered.
     */
    private TCStaticFilterFragment.OnCloseListener mOnCloseListener = null;

    public void setOnCloseListener(TCStaticFilterFragment.OnCloseListener onCloseListener) {
        this.mOnCloseListener = onCloseListener;
    }

    /**
     * Optional; when unset, status 3 from the timeline does not pause playback.
     */
    public void setPlayVideo(PlayVideo playVideo) {
        this.mPlayVideo = playVideo;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_static_cut, container, false);
        mTvDuration = (TextView) view.findViewById(R.id.tv_choose_duration);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTvComplete = (TextView) view.findViewById(R.id.tv_complete);
        mTimeLineView = (TimeLineView2) view.findViewById(R.id.timeline_view);

        // 显示滑动指示线
        mTimeLineView.showSlider(true);
        mTimeLineView.setVideoStatus(new TimeLineView2.VideoStatus() {
            @Override
            public void onChangeStatus(int status) {
                // Only status 3 is acted on: the host is asked to stop playback through
                // onPlay(false), and every other status is ignored.
                if (status == 3) {
                    if (mPlayVideo != null) {
                        mPlayVideo.onPlay(false);
                    }
                }
            }
        });
        mTvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the range the slider last wrote into the SDK, not startMs/endMs; for
                // example 5000 to 7500 gives 2500 ms, which is below 3000, so a toast is shown and
                // the fragment stays open.
                long startTime = VideoEditerSDK.getInstance().getCutterStartTime();
                long endTime = VideoEditerSDK.getInstance().getCutterEndTime();
                long duration = endTime - startTime;
                if (duration < 3 * 1000) {
                    ToastUtil.toastShortMessage("视频时长不得少于3秒");
                    return;
                }
                if (mOnCloseListener != null) {
                    mOnCloseListener.onClose(true);
                }
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes any slider edits by writing back the range captured in init before
                // closing.
                VideoEditerSDK.getInstance().setCutterStartTime(startMs, endMs);
                if (mOnCloseListener != null) {
                    mOnCloseListener.onClose(false);
                }
            }
        });
        // init uses mTvDuration and mTimeLineView, so it must run after the lookups above.
        init();
        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void init() {
        startMs = VideoEditerSDK.getInstance().getCutterStartTime();
        endMs = VideoEditerSDK.getInstance().getCutterEndTime();
        // Integer division truncates, so a 12800 ms range shows as 12s.
        String durationText = "已选取" + (endMs - startMs) / 1000 + "s";
        mTvDuration.setText(durationText);
        ConfigureLoader.getInstance().loadConfigToDraft();
        TelephonyUtil.getInstance().initPhoneListener();
        long videoDuration = endMs - startMs;
        // The timeline spans only the selected length, so every time on it is relative to startMs.
        mTimeLineView.initVideoProgressLayout(videoDuration);
        mVideoProgressController = mTimeLineView.getVideoProgressController();
        RangeSliderViewContainer rangeSliderViewContainer = new RangeSliderViewContainer(getActivity());
        // Caps the slider's maximum at 300000 ms; a 400000 ms range gives 300000, a 90000 ms range
        // keeps 90000.
        long maxDuration = videoDuration > 300000L ? 300000L : videoDuration;
        // The slider starts covering the whole span, from 0 to endMs - startMs.
        rangeSliderViewContainer.init(mVideoProgressController, 0, endMs - startMs, maxDuration);
        rangeSliderViewContainer.setDurationChangeListener(new RangeSliderViewContainer.OnDurationChangeListener() {
            @Override
            public void onDurationChange(long start, long end) {
                String text = "已选取" + (end - start) / 1000 + "s";
                mTvDuration.setText(text);
                // Converts slider offsets back to absolute times: with startMs 10000 and a slider
                // at 2000..8000, the SDK gets 12000..18000.
                VideoEditerSDK.getInstance().setCutterStartTime(startMs + start, startMs + end);
            }
        });
        mVideoProgressController.addRangeSliderView(2, rangeSliderViewContainer);
        // Puts the playhead at the start of the span.
        mVideoProgressController.setCurrentTimeMs(0);
        mTimeLineView.updateUIByFragment(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Callback to the host player; this fragment only ever passes false.
     */
    public interface PlayVideo {
        void onPlay(boolean play);
    }
}
