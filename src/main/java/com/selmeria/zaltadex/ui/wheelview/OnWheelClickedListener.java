package com.selmeria.zaltadex.ui.wheelview;

/**
 * 监听滚轮点击事件
 * <p/>
 * The onItemClicked() is invoked when the item is clicked on
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item is clicked
     *
     * @param wheel     the wheel view 表示滚轮控件
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
