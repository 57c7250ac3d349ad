/*
 * Builds a two-row bottom sheet over a dimmed screen. The red delete row dismisses the window and
 * posts empty message 0 to the handler, while the grey cancel row only dismisses.
 */
package com.selmeria.zaltadex.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Bottom menu of a friend's profile: "delete friend" sends a message to the handler.
 */
public class UserdatumDeletePopupwindow extends PopupWindow {

    public UserdatumDeletePopupwindow(Context context, final Handler handler) {
        super(context);
        LinearLayout column = PopupMenus.column(context);
        TextView delete = PopupMenus.addRow(column, "删除好友", v -> {
            dismiss();
            handler.sendEmptyMessage(0);
        });
        delete.setTextColor(Color.parseColor("#FF4B4B"));
        TextView cancel = PopupMenus.addRow(column, "取消", v -> dismiss());
        cancel.setTextColor(Color.parseColor("#999999"));
        // A tap on the dim area above the rows also closes the sheet, without any message.
        PopupMenus.asBottomSheet(this, column);
    }
}
