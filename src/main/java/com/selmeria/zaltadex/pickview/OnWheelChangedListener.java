package com.selmeria.zaltadex.pickview;

import com.selmeria.zaltadex.ui.wheelview.WheelView;

/**
 * Wheel changed listener interface
 * <p>
 * The onChanged() is invoked when wheel is scrolled.
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     *
     * @param wheel    the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);

    /**
     * Called once the wheel has stopped, unlike onChanged, which fires on every step.
     */
    void onChangEnd(WheelView wheel, int oldValue, int newValue);
}
