/*
 * Base WheelViewAdapter over a List. Subclasses supply each item's text, and this class wraps it
 * in a centred single-line TextView, reusing a passed-in TextView when there is one. It keeps its
 * own list of DataSetObservers, which a WheelView registers when the adapter is set. Subclasses
 * call notifyDataChangedEvent after changing items so the wheel drops its cached views.
 */
package com.selmeria.zaltadex.ui.wheelview.adapters.base;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel adapter over a list: each item is one line of text given by getItemText.
 */
public abstract class ListWheelAdapter<T> implements WheelViewAdapter {

    protected Context context;
    /**
     * Null counts as no items.
     */
    protected List<T> items;
    private final List<DataSetObserver> observers = new LinkedList<>();

    public ListWheelAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The text of the item at index.
     */
    public abstract CharSequence getItemText(int index);

    public T getItems(int index) {
        // Plain list access, so an index outside the list throws IndexOutOfBoundsException.
        return items.get(index);
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes give null, and WheelView skips null views when drawing.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = convertView instanceof TextView ? (TextView) convertView : newTextView();
        CharSequence text = getItemText(index);
        // A null text is shown as empty rather than passed to the view.
        view.setText(text == null ? "" : text);
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : newTextView();
        view.setText("");
        return view;
    }

    private TextView newTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.parseColor("#333333"));
        view.setSingleLine();
        // The 10 dp padding on every side adds to the text height, and WheelView takes its row
        // height from the first item measured this way.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    /**
     * Tells the wheels showing this adapter that the data changed.
     */
    protected void notifyDataChangedEvent() {
        for (DataSetObserver observer : observers) {
            observer.onChanged();
        }
    }
}
