/*
 * A timeline item that shows an overlay's time range as a middle bar between a draggable start
 * handle and end handle, and keeps start, end and duration in step with drags. init must run
 * before any drag or click, because it stores the VideoTextProgressController that converts
 * between pixels and milliseconds, sizes the bar and wires the listeners. Each handle's
 * ViewTouchProcess reports pixel deltas, which are turned into time, clamped, and applied to the
 * time fields and view widths. When a drag ends, the controller's current time moves to the edited
 * edge and the listener gets the new range.
 */
package com.tencent.qcloud.ugckit.component.timeline;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.qcloud.ugckit.R;

/**
 * 编辑图片/文字进度容器
 */
public class TextIndexViewContainer
        extends LinearLayout {
    /**
     * Kept from construction; not read again in the shown code.
     */
    private Context mContext;

    private View mRootView;

    /**
     * Start, end and duration of the range in milliseconds; end stays equal to start plus duration
     * as both handles edit them.
     */
    private long mStartTimeMs;
    private long mEndTimeMs;
    private long mDurationMs;

    private View mStartView;
    private View mEndView;
    private View mMiddleView;
    private View mTextIndex;
    private View mIndexView;
    /**
     * Bar width in pixels for the initial duration, as computed in init.
     */
    private int mDistance;

    //用于控制RangeSlider和进度条位置变化的关系
    private VideoTextProgressController mVideoProgressController;

    /**
     * Each handle gets its own touch processor, created in initView, whose listener is attached
     * only when init runs.
     */
    private ViewTouchProcess mStartViewTouchProcess;
    private ViewTouchProcess mEndViewTouchProcess;

    //视频全长
    private long   mMaxDuration;

    /**
     * Optional; every call site checks it for null before use.
     */
    private OnDurationChangeListener mOnDurationChangeListener;

    public interface OnDurationChangeListener {
        void onDurationChange(long startTimeMs, long endTimeMs);
        void onClickTextIndex(TextIndexViewContainer index);
    }

    public void setDurationChangeListener(OnDurationChangeListener listener) {
        mOnDurationChangeListener = listener;
    }

    public TextIndexViewContainer(Context context) {
        super(context);
        initView(context);
    }

    public TextIndexViewContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TextIndexViewContainer(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflating with this as root attaches the layout to the container, so the inflated root
        // is the container itself.
        mRootView = LayoutInflater.from(context).inflate(R.layout.layout_text_index, this);
        mStartView = mRootView.findViewById(R.id.iv_start_view);
        mEndView = mRootView.findViewById(R.id.iv_end_view);
        mMiddleView = mRootView.findViewById(R.id.middle_view);
        mTextIndex = mRootView.findViewById(R.id.text_index);
        mIndexView = mRootView.findViewById(R.id.index_view);

        mStartViewTouchProcess = new ViewTouchProcess(mStartView);
        mEndViewTouchProcess = new ViewTouchProcess(mEndView);
    }

    /**
     * 初始化container
     *
     * @param controller 位置、时间转换控制器
     * @param startTime  图片/文字持续时间的起点
     * @param duration   持续时长
     */
    public void init(@NonNull VideoTextProgressController controller, long startTime, long duration,
                     long maxDuration) {
        mVideoProgressController = controller;
        mStartTimeMs = startTime;
        mDurationMs = duration;
        mMaxDuration = maxDuration;

        // The end time is derived here and not passed in; afterwards only the end-handle drag
        // changes it.
        mEndTimeMs = mStartTimeMs + mDurationMs;
        // The middle bar and the index view both take this pixel width, so they start out the same
        // length.
        mDistance = controller.duration2Distance(duration);

        ViewGroup.LayoutParams layoutParams = mMiddleView.getLayoutParams();
        layoutParams.width = mDistance;
        mMiddleView.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams indexLayoutParams = mIndexView.getLayoutParams();
        indexLayoutParams.width = mDistance;
        mIndexView.setLayoutParams(indexLayoutParams);

        // The default background set here can later be replaced by setMiddleRangeColor or
        // setMiddleRangeBg.
        setMiddleRangeBg(R.drawable.bg_range_slider);
        setTouchProcessListener();
        setIndexClick();
    }

    private void setIndexClick() {
        mTextIndex.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the index reveals the handles before the listener is told, so the
                // listener sees the item already in edit mode.
                showStartEndView(true);
                if (mOnDurationChangeListener != null) {
                    mOnDurationChangeListener.onClickTextIndex(TextIndexViewContainer.this);
                }
            }
        });
    }

    public void setMiddleRangeColor(int color) {
        mMiddleView.setBackgroundColor(color);
    }

    public void setMiddleRangeBg(int drawableId) {
        mMiddleView.setBackgroundResource(drawableId);
    }

    /**
     * View事件处理监听
     */
    private void setTouchProcessListener() {
        mStartViewTouchProcess.setOnPositionChangedListener(new ViewTouchProcess.OnPositionChangedListener() {
            @Override
            public void onPostionChanged(float deltaX) {
                //根据中间view的偏移量，计算出时间的偏移量
                long deltaTime = mVideoProgressController.distance2Duration(deltaX);
                // Clamps so the start cannot pass the end or go below zero. With start 1000 and
                // duration 2000, a delta of 2500 becomes 2000, giving start 3000 and duration 0; a
                // delta of -1500 becomes -1000, giving start 0 and duration 3000.
                if (deltaTime > 0 && (mDurationMs - deltaTime < 0)) { //小于0的情况向右拖动时候
                    deltaTime = mDurationMs;
                } else if (deltaTime < 0 && (mStartTimeMs + deltaTime < 0)) {
                    deltaTime = -mStartTimeMs;
                }
                //在if  else检验得到的deltaTime使得mStartTimeMs + deltaTime = 0, duration - deltaTime = 0
                if (deltaTime == 0) return;

                // The end time is left unchanged, because moving the start only trades duration
                // for start time.
                mDurationMs = mDurationMs - deltaTime;
                mStartTimeMs = mStartTimeMs + deltaTime;

                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)
                        mStartView.getLayoutParams();
                // The margin is read before and after the controller repositions the handle. The
                // bars then shrink by the pixels the handle actually moved, not by the raw deltaX.
                int oldLeftMargin = lp.leftMargin;
                changeStartViewLayoutParams();
                int deltaMargin = lp.leftMargin - oldLeftMargin; //实际移动的中间偏移量，与deltaX可能有偏差

                //改变RangeSlider的范围（中间view）
                ViewGroup.MarginLayoutParams middleLp = (ViewGroup.MarginLayoutParams)
                        mMiddleView.getLayoutParams();
                middleLp.width = middleLp.width - deltaMargin;

                //改变IndexView的范围（中间view）
                ViewGroup.MarginLayoutParams indexLp = (ViewGroup.MarginLayoutParams)
                        mIndexView.getLayoutParams();
                indexLp.width = indexLp.width - deltaMargin;
            }

            @Override
            public void onChangeComplete() {
                // Marks the change as coming from the range slider before moving the playhead to
                // the new start, then reports the full range.
                mVideoProgressController.setIsRangeSliderChanged(true);
                mVideoProgressController.setCurrentTimeMs(mStartTimeMs);
                if (mOnDurationChangeListener != null) {
                    mOnDurationChangeListener.onDurationChange(mStartTimeMs, mEndTimeMs);
                }
            }
        });

        mEndViewTouchProcess.setOnPositionChangedListener(new ViewTouchProcess.OnPositionChangedListener() {
            @Override
            public void onPostionChanged(float deltaX) {
                //根据中间view的偏移量，计算出时间的偏移量
                long deltaTime = mVideoProgressController.distance2Duration(deltaX);

                //endTime不能小于startTime和大于maxDuration
                if (deltaTime < 0 && (mEndTimeMs + deltaTime - mStartTimeMs < 0)) {
                    deltaTime = mStartTimeMs - mEndTimeMs;
                } else if (deltaTime > 0 && (mEndTimeMs + deltaTime > mMaxDuration)) {
                    deltaTime = mMaxDuration - mEndTimeMs;
                }

                if (deltaTime == 0) return;

                mDurationMs = mDurationMs + deltaTime;
                ViewGroup.LayoutParams layoutParams = mMiddleView.getLayoutParams();
                // Widths are recomputed from the whole new duration rather than by adding a pixel
                // delta, so rounding errors in the conversion do not build up.
                layoutParams.width = mVideoProgressController.duration2Distance(mDurationMs);

                ViewGroup.LayoutParams indexLayoutParams = mIndexView.getLayoutParams();
                indexLayoutParams.width = mVideoProgressController.duration2Distance(
                        mDurationMs);

                //改变END_Time
                mEndTimeMs = mEndTimeMs + deltaTime;
                mMiddleView.setLayoutParams(layoutParams);
            }

            @Override
            public void onChangeComplete() {
                mVideoProgressController.setIsRangeSliderChanged(true);
                // Unlike the start handler, this moves the playhead to the new end time.
                mVideoProgressController.setCurrentTimeMs(mEndTimeMs);
                if (mOnDurationChangeListener != null) {
                    mOnDurationChangeListener.onDurationChange(mStartTimeMs, mEndTimeMs);
                }

            }
        });
    }

    /**
     * 左界的位置由时间转换控制器来计算
     */
    public void changeStartViewLayoutParams() {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mStartView.getLayoutParams();
        // The controller derives the margin from this container's current state, so the start time
        // must be updated before this call. The text index is given the same margin, so it stays
        // aligned with the handle.
        lp.leftMargin = mVideoProgressController.calculateStartViewPosition(this);
        mStartView.setLayoutParams(lp);

        ViewGroup.MarginLayoutParams textIndexLp = (ViewGroup.MarginLayoutParams) mTextIndex.getLayoutParams();
        textIndexLp.leftMargin = mVideoProgressController.calculateStartViewPosition(this);
        mTextIndex.setLayoutParams(textIndexLp);
    }

    /**
     * 编辑完成时候
     */
    public void setEditComplete() {
        // Hides the handles and the bar but not the index view, so the range stays marked on the
        // timeline.
        mStartView.setVisibility(View.INVISIBLE);
        mEndView.setVisibility(View.INVISIBLE);
        mMiddleView.setVisibility(View.INVISIBLE);
    }

    /**
     * 准备编辑时候
     */
    public void showEdit() {
        // Only the handles become visible here; the middle bar keeps whatever visibility it had.
        mStartView.setVisibility(View.VISIBLE);
        mEndView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示界面
     */
    public void showStartEndView(boolean show) {
        if(mStartView != null){
            // GONE is used here rather than INVISIBLE, unlike setEditComplete.
            mStartView.setVisibility(show ? VISIBLE : GONE);
        }
        if(mEndView != null){
            mEndView.setVisibility(show ? VISIBLE : GONE);
        }
        if(mStartView != null){
            mMiddleView.setVisibility(show ? VISIBLE : GONE);
        }
    }


    @NonNull
    public ViewGroup getContainer() {
        return (ViewGroup) mRootView;
    }

    public View getStartView() {
        return mStartView;
    }

    public View getEndView() {
        return mEndView;
    }

    public long getStartTimeUs() {
        // Returns the same millisecond start time that init set and the start handle edits.
        return mStartTimeMs;
    }

    public long getDuration() {
        return mDurationMs;
    }
}
