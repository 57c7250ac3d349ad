package com.selmeria.zaltadex.ui.wheelview;

/**
 * 监听滚轮滚动完成事件
 * 当滚轮滚动时
 * <p/>
 * onScrollingStarted()在滚轮开始滚动时调用
 * <p/>
 * onScrollingFinished()在滚轮滚动完成之后调用
 * <p/>
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() and onScrollingFinished() methods are
 * invoked when the wheel view is scrolled</p>
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     *
     * @param wheel the wheel view 表示滚轮控件
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     *
     * @param wheel the wheel view 表示滚轮控件
     */
    void onScrollingFinished(WheelView wheel);
}
