/*
 * Builds a two-row drop-down menu whose rows close the window and then start an activity through
 * the given context, so no handler or result is involved.
 */
package com.selmeria.zaltadex.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.selmeria.zaltadex.NewhandActivity;
import com.selmeria.zaltadex.SettingActivity;

/**
 * Menu of the old main page: the beginners' guide and the settings.
 */
public class NewhandAndSetPopupwindow extends PopupWindow {

    public NewhandAndSetPopupwindow(final Context context) {
        super(context);
        LinearLayout column = PopupMenus.column(context);
        PopupMenus.addRow(column, "新手指南", v -> {
            dismiss();
            context.startActivity(new Intent(context, NewhandActivity.class));
        });
        PopupMenus.addRow(column, "设置", v -> {
            dismiss();
            context.startActivity(new Intent(context, SettingActivity.class));
        });
        // Only configures the window as a focusable drop-down 130 dp wide; showing it against an
        // anchor is left to the caller.
        PopupMenus.asDropDown(this, column, PopupMenus.dp(context, 130));
    }
}
