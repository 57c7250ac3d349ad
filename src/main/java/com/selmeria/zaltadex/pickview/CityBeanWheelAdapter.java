/*
 * Wheel adapter over a list of CitysBean. Each entry's city name is shown as the item text, the
 * entry itself is returned as the item bean, and the given length is reported as the maximum
 * width.
 */
package com.selmeria.zaltadex.pickview;

import com.selmeria.zaltadex.model.entity.CitysBean;

import java.util.List;

public class CityBeanWheelAdapter implements WheelAdapter {

    /**
     * The default length
     */
    public static final int DEFAULT_LENGTH = -1;

    // items
    private List<CitysBean> items;
    // length
    private int length;

    /**
     * Constructor
     *
     * @param items
     * @param length the wheel length
     */
    public CityBeanWheelAdapter(List<CitysBean> items, int length) {
        this.items = items;

        // resolve length
        this.length = length;
    }

    /**
     * Contructor
     *
     * @param items the items
     */
    public CityBeanWheelAdapter(List<CitysBean> items) {
        this(items, DEFAULT_LENGTH);
    }

    @Override
    public String getItem(int index) {
        // Out-of-range indexes return null instead of throwing; with three items, index 3 or -1
        // yields null.
        if (index >= 0 && index < items.size()) {
            return items.get(index).getCity();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int getMaximumLength() {
        return length;
    }

    @Override
    public Object getItemBean(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    /**
     * Clears the held list in place, then copies list into it, so a null list leaves it empty.
     * Because the constructor stored the caller's list, that list changes too.
     */
    public void resetList(List<CitysBean> list) {
        if (items != null)
            items.clear();
        if (list != null && list != null)
            items.addAll(list);
    }
}
