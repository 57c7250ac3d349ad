// Stand-in for the Tencent SuperPlayer demo module's in-page controller (com.tencent.liteav.demo.play):
// the tree's TCControllerWindow2 (bottom bar, pause icon, time, seek bar) plus the shown/hidden
// state the app toggles. It has no top bar, so hideTop() has nothing to hide.
package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.util.AttributeSet;

public class TCControllerNewWindow extends TCControllerWindow2 {
    private boolean mShowing = true;

    public TCControllerNewWindow(Context context) {
        super(context);
    }

    public TCControllerNewWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideTop() {
    }

    public boolean isShowIn() {
        return mShowing;
    }

    @Override
    public void show() {
        mShowing = true;
    }

    @Override
    public void hide() {
        mShowing = false;
    }
}
