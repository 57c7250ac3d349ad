/*
 * Builds a scrollable, full-width drop-down with one row per thread type from the given list; a
 * null list yields an empty menu. Each row posts a message carrying its bean to the caller's
 * handler, under the caller's what value.
 */
package com.selmeria.zaltadex.popupwindow;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.selmeria.zaltadex.entity.ForumTypeBean;

import java.util.List;

/**
 * Drop-down of a board's thread types to post under; the chosen type goes to the handler (message
 * what, obj the type). The "all" entry (type id 0) is not offered.
 */
public class TypeChoosePopupwindow extends PopupWindow {

    public TypeChoosePopupwindow(Context context, List<ForumTypeBean> listType, final Handler handler, final int what) {
        super(context);
        LinearLayout column = PopupMenus.column(context);
        if (listType != null) {
            for (final ForumTypeBean bean : listType) {
                if (bean.getTypeId() == 0) continue;
                // Unlike the other menus, a tap here does not dismiss the window. The message's
                // obj is the same ForumTypeBean object taken from the list.
                PopupMenus.addRow(column, bean.getTypeName(), v -> handler.sendMessage(handler.obtainMessage(what, bean)));
            }
        }
        // The ScrollView lets a long list scroll inside the drop-down.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(column);
        LinearLayout wrapper = PopupMenus.column(context);
        wrapper.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        PopupMenus.asDropDown(this, wrapper, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
