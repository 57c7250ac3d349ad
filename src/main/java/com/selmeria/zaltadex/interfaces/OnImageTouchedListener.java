/*
 * A single no-argument callback for an image touch event.
 */
package com.selmeria.zaltadex.interfaces;

/**
 * 滑动放大效果自定义控件ImageView消费事件监听
 */
public interface OnImageTouchedListener {

    void onImageTouched();
}
