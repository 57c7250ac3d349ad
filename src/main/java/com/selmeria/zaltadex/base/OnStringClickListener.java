/*
 * Single-method callback that passes one resource id string to the listener.
 */
package com.selmeria.zaltadex.base;

public interface OnStringClickListener {
    void callBack(String resId);
}
