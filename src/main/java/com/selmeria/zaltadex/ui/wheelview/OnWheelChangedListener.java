package com.selmeria.zaltadex.ui.wheelview;

/**
 * Wheel changed listener interface.当更改条目索引时
 * <p>The onChanged() is invoked when the current item is changed
 */
public interface OnWheelChangedListener {
	/**
	 * Callback method to be invoked when current item changed
	 * @param wheel the wheel view 表示滚轮控件
	 * @param oldValue the old value of current item 原有值
	 * @param newValue the new value of current item 新值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
