package com.selmeria.zaltadex.ui.wheelview;

/**
 * wheel adapter interface.表示滚轮适配器的接口
 */
public interface WheelAdapter {

    /**
     * Gets items count :获取条目总数
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index:根据索引获取数据
     *
     * @param index the item index (条目索引)
     * @return the wheel item text or null
     */
    String getItem(int index);

    /**
     * Gets maximum item length. It is used to determine the wheel width.
     * If -1 is returned there will be used the default wheel width.
     * 获取条目的最大长度，判断滚轮的宽度
     *
     * @return the maximum item length or -1
     */
    int getMaximumLength();
}
