/*
 * Plain holder of one button's look, filled in by a menu creator and read by SwipeMenuListView
 * when it builds the button. Every value stays at its default until its setter is called.
 */
package com.selmeria.zaltadex.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu: title, its colour and size, background and width.
 */
public class SwipeMenuItem {

    private final Context mContext;
    private String title;
    private Drawable background;
    /**
     * Passed straight to setTextColor, so if it is never set it is 0, a fully transparent colour.
     */
    private int titleColor;
    /**
     * In sp; zero or less keeps the button's default text size.
     */
    private int titleSize;
    /**
     * In pixels; it is the button's layout width and is summed into the row's menu width.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
