/*
 * Bare PopupWindow subclass: the constructor only hands the context to PopupWindow, so content,
 * size and behaviour all come from the caller.
 */
package com.selmeria.zaltadex.ui.popupwindow;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Popup of the avatar change on the profile page (the page keeps a field of this type).
 */
public class UpdateFacePopupWindow extends PopupWindow {

    public UpdateFacePopupWindow(Context context) {
        super(context);
    }
}
