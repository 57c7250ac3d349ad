/*
 * Keeps one selected row index on top of CommonAdapter and redraws the list when it changes.
 * Subclasses compare each row's position with selectIndex in their own convert.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;

import com.selmeria.zaltadex.adapters.base.CommonAdapter;

import java.util.List;

/**
 * List adapter with one selected row (selectIndex); subclasses draw it highlighted.
 */
public abstract class SelectItemAdapter<T> extends CommonAdapter<T> {

    /**
     * Starts at 0, so the first row counts as selected until setSelectIndex is called; no row can
     * start unselected here.
     */
    protected int selectIndex = 0;

    public SelectItemAdapter(Context context, List<T> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }
}
