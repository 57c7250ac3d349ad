/*
 * Shared helpers that turn a plain PopupWindow into one of two menu shapes. A caller first makes a
 * column, appends rows to it with addRow, and then hands the window and column to asBottomSheet or
 * asDropDown, which set the content view, size and focus. None of them shows the window, and every
 * row listener belongs to the caller, so closing the window and reporting the choice is up to it.
 */
package com.selmeria.zaltadex.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Builds the menus of the older pop-up windows: rows of text, a bottom sheet or a small drop-down.
 */
final class PopupMenus {

    private PopupMenus() {
    }

    /**
     * Converts density-independent pixels to pixels using the screen density and truncates the
     * result, e.g. 46 dp at density 2.75 is 126.5 and becomes 126.
     */
    static int dp(Context context, float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    /**
     * A white column of rows, separated by thin lines.
     */
    static LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // Clickable so that taps on the column itself are consumed; in asBottomSheet they would
        // otherwise reach the dim root and dismiss the window.
        layout.setClickable(true);
        return layout;
    }

    static TextView addRow(LinearLayout column, String text, View.OnClickListener listener) {
        Context context = column.getContext();
        // A 1 px separator goes in only before the second and later rows, so n rows get n - 1
        // lines.
        if (column.getChildCount() > 0) {
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#EEEEEE"));
            column.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setPadding(dp(context, 20), 0, dp(context, 20), 0);
        tv.setOnClickListener(listener);
        column.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 46)));
        // Returned so that a caller can recolour or hide this row.
        return tv;
    }

    /**
     * Full-screen dimmed window with the column at the bottom; a tap on the dim closes it.
     */
    static void asBottomSheet(PopupWindow window, LinearLayout column) {
        Context context = column.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.BOTTOM);
        root.setBackgroundColor(0x66000000);
        // Taps that land on the dim area above the column reach this listener and close the
        // window.
        root.setOnClickListener(v -> window.dismiss());
        root.addView(column, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        window.setContentView(root);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Small drop-down menu; a tap outside closes it.
     */
    static void asDropDown(PopupWindow window, LinearLayout column, int width) {
        window.setContentView(column);
        // Width is in pixels or a LayoutParams constant such as MATCH_PARENT; height wraps the
        // rows.
        window.setWidth(width);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
