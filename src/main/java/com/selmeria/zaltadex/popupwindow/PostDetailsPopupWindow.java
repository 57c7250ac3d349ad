/*
 * Builds a four-row bottom sheet whose action rows close the window before posting an empty
 * message to the caller's handler. The delete row is kept in a field so that the caller can switch
 * it on or off before showing the sheet.
 */
package com.selmeria.zaltadex.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Bottom menu of a comment: "reply" (message 0), "send a flower" (1) and, when shown, "delete"
 * (3) go to the handler; "cancel" closes it.
 */
public class PostDetailsPopupWindow extends PopupWindow {

    /**
     * Red delete row; it stays visible until setDeleteBtnIsShow(false) is called.
     */
    private final TextView deleteBtn;

    public PostDetailsPopupWindow(Context context, final Handler handler) {
        super(context);
        LinearLayout column = PopupMenus.column(context);
        PopupMenus.addRow(column, "回复", v -> {
            dismiss();
            handler.sendEmptyMessage(0);
        });
        PopupMenus.addRow(column, "送花", v -> {
            dismiss();
            handler.sendEmptyMessage(1);
        });
        deleteBtn = PopupMenus.addRow(column, "删除", v -> {
            dismiss();
            handler.sendEmptyMessage(3);
        });
        deleteBtn.setTextColor(Color.parseColor("#FF4B4B"));
        TextView cancel = PopupMenus.addRow(column, "取消", v -> dismiss());
        cancel.setTextColor(Color.parseColor("#999999"));
        PopupMenus.asBottomSheet(this, column);
    }

    public void setDeleteBtnIsShow(boolean show) {
        // GONE rather than INVISIBLE takes the 46 dp row out of the layout, so the sheet gets
        // shorter.
        deleteBtn.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
