/*
 * Builds a two-row drop-down menu in the constructor. Each row first dismisses the window, then
 * posts an empty message to the owning handler, whose what value tells which row was tapped, so
 * the reaction runs on that handler's thread.
 */
package com.selmeria.zaltadex.popupwindow;

import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Menu of a live feed: "share" sends message 0, "report" message 1 to the handler.
 */
public class LivePopupWindow extends PopupWindow {

    public LivePopupWindow(Context context, final Handler handler) {
        super(context);
        LinearLayout column = PopupMenus.column(context);
        PopupMenus.addRow(column, "分享", v -> {
            dismiss();
            handler.sendEmptyMessage(0);
        });
        PopupMenus.addRow(column, "举报", v -> {
            dismiss();
            handler.sendEmptyMessage(1);
        });
        PopupMenus.asDropDown(this, column, PopupMenus.dp(context, 120));
    }
}
