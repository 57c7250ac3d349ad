/*
 * Callback that is passed one boolean flag named for showing the fly title normally.
 */
package com.elririx.richeditor.callback;

public interface OnFlyTitleChangeListener {
    void onFlyTitleChange(boolean isShowNormal);
}
