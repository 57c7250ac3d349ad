/* Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: a width and height for BitmapDisplayConfig. */
package com.lidroid.xutils.bitmap.core;

public class BitmapSize {

    private final int width;
    private final int height;

    public BitmapSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
