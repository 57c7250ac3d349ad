/*
 * Builds a dimmed full-screen root with a white list at the top containing one 44dp row per entry
 * in NAMES, in array order. The row whose name equals current is coloured as selected. A tap on a
 * row posts a TagEvent on the default EventBus carrying both the order value and the display name,
 * then dismisses the popup. A tap on the dim area only dismisses.
 */
package com.selmeria.zaltadex.ui.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

import de.greenrobot.event.EventBus;

/**
 * Drop-down of the search result orders; the chosen one goes out as TagEvent 21 (bundle
 * "orderby" and "name"), the current one is marked.
 */
public class SearchSortPopupwindow extends PopupWindow {

    /**
     * NAMES and ORDERS are parallel arrays: the same index pairs a display name with its orderby
     * value. They must keep the same length and order, because the loop bounds on NAMES.length and
     * indexes both arrays.
     */
    private static final String[] NAMES = {"推荐排序", "最新发帖", "回复最多", "收藏最多"};
    private static final String[] ORDERS = {"", "dateline", "reply", "favtimes"};

    public SearchSortPopupwindow(Activity activity, String current) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0x66000000);
        root.setOnClickListener(v -> dismiss());
        LinearLayout listLayout = new LinearLayout(activity);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < NAMES.length; i++) {
            final String name = NAMES[i];
            final String order = ORDERS[i];
            TextView tv = new TextView(activity);
            tv.setText(name);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The match is on the display name, not on the order value. A null current, or any
            // string not in NAMES, highlights no row.
            tv.setTextColor(TextUtils.equals(name, current) ? Color.parseColor("#1A88E0") : Color.parseColor("#333333"));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding(DensityUtil.dip2px(15), 0, DensityUtil.dip2px(15), 0);
            tv.setOnClickListener(v -> {
                TagEvent event = new TagEvent(21);
                Bundle bundle = new Bundle();
                // Both values travel together, so the receiver can query with orderby and show the
                // name.
                bundle.putString("orderby", order);
                bundle.putString("name", name);
                event.setBundle(bundle);
                EventBus.getDefault().post(event);
                dismiss();
            });
            listLayout.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(44)));
        }
        // The list wraps its rows, so the rest of the root remains the dim area that closes the
        // popup.
        root.addView(listLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
