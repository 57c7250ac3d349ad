package com.selmeria.zaltadex.pickview;

import com.selmeria.zaltadex.ui.wheelview.WheelView;

/**
 * Wheel scrolled listener interface.
 * <p>
 * It scrolled when wheel is scrolling. Every scrolling needs at least two
 * messengers --- starting messenger and finishing messenger.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
