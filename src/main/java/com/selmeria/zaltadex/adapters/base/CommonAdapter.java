/*
 * Generic list adapter. getView takes a holder from ViewHolder.get (reused or newly inflated) and
 * passes it with the item to convert. Subclasses override one of the convert forms to bind views
 * through the holder.
 */
package com.selmeria.zaltadex.adapters.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter for one row layout: subclasses fill a row in convert, through the {@link ViewHolder}.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * The caller's list itself, not a copy; changes to it show at the next notifyDataSetChanged.
     */
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = datas;
        this.mItemLayoutId = itemLayoutId;
    }

    /**
     * Shows the given list instead of the current one.
     */
    public void refresh(List<T> datas) {
        // Swaps the reference and redraws. Passing null empties the list, since getCount treats
        // null as 0.
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void freshen(List<T> datas) {
        // Does exactly what refresh does.
        refresh(datas);
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // Throws on a null list or an index out of range. The list view asks only for positions
        // below getCount.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder returned here, new or reused, owns the row view that is given back to the
        // list.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /**
     * Fills one row; the default hands on to the two-argument form.
     */
    public void convert(ViewHolder holder, T item, int position) {
        convert(holder, item);
    }

    /**
     * Does nothing by default, so a subclass that overrides neither form shows unfilled rows.
     */
    public void convert(ViewHolder holder, T item) {
    }
}
