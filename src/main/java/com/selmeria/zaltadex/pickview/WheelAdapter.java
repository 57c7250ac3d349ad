package com.selmeria.zaltadex.pickview;

/**
 * Adapter for a wheel
 */
public interface WheelAdapter<T> {
    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by its index
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    String getItem(int index);

    /**
     * Gets maximum item length. It is used to determine the wheel width.
     * If -1 is returned there will be used the default wheel width.
     *
     * @return the maximum item length or -1
     */
    int getMaximumLength();


    /**
     * Returns the raw item behind the label, or null when the index is out of range.
     */
    Object getItemBean(int index);
}
