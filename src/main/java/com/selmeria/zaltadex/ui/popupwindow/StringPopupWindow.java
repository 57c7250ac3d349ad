/*
 * Both constructors put one 45dp centred row per string, with dividers between rows, into a white
 * list inside a ScrollView. addItems gives every row the same click behaviour: dismiss the popup,
 * then hand the string to a callback. The first constructor wraps that callback to send a Handler
 * message, adds a cancel row, and places the list at the bottom of a dimmed full-screen root. The
 * second constructor shows the bare scrolling list as a wrap-height drop-down that closes on
 * outside touches.
 */
package com.selmeria.zaltadex.ui.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selmeria.zaltadex.base.OnStringClickListener;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

import java.util.Arrays;
import java.util.List;

/**
 * List of strings to pick from: as a bottom menu that sends the choice to a handler (message
 * what, obj = the string), or as a drop-down that hands it to a listener.
 */
public class StringPopupWindow extends PopupWindow {

    /**
     * Kept because the helper methods create their views after the field assignments run.
     */
    private final Context context;
    private final LinearLayout listLayout;

    /**
     * Bottom menu; the chosen string goes to the handler as message what.
     */
    public StringPopupWindow(Context context, Handler handler, String[] arrays, int what) {
        super(context);
        this.context = context;
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.setBackgroundColor(Color.WHITE);
        // Each tapped string becomes a Message whose what is the caller's value and whose obj is
        // the string; the dismiss has already happened inside addItems.
        addItems(Arrays.asList(arrays), s -> {
            Message msg = handler.obtainMessage(what, s);
            handler.sendMessage(msg);
        });
        TextView cancel = item("取消");
        cancel.setTextColor(Color.parseColor("#999999"));
        cancel.setOnClickListener(v -> dismiss());
        // Cancel sits below a divider after the last item, only dismisses, and sends no message.
        listLayout.addView(divider());
        listLayout.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(50)));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity places the scrolling list against the screen's bottom edge, so the area
        // above stays dim and closes the popup on tap.
        root.setGravity(Gravity.BOTTOM);
        root.setBackgroundColor(0x66000000);
        root.setOnClickListener(v -> dismiss());
        root.addView(scroll(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Drop-down list under its anchor; width 0 means as wide as the screen.
     */
    public StringPopupWindow(Context context, List<String> list, int width, OnStringClickListener listener) {
        super(context);
        this.context = context;
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.setBackgroundColor(Color.WHITE);
        addItems(list, listener);
        setContentView(scroll());
        // Any width of zero or less falls back to MATCH_PARENT.
        setWidth(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Outside touches close the drop-down, because it has no dim root of its own to catch
        // them.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * listLayout can have only one parent, so each instance may call this only once; each
     * constructor does so exactly once.
     */
    private View scroll() {
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(listLayout);
        return scrollView;
    }

    private void addItems(List<String> list, OnStringClickListener listener) {
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            final String s = list.get(i);
            // A divider goes before every row except the first, so n strings produce n−1 dividers;
            // a null list adds nothing.
            if (i > 0) listLayout.addView(divider());
            TextView tv = item(s);
            tv.setOnClickListener(v -> {
                // Dismiss runs before the listener, so the popup is already closing when the
                // string is handed over.
                dismiss();
                if (listener != null) listener.callBack(s);
            });
            listLayout.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(45)));
        }
    }

    private TextView item(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return tv;
    }

    private View divider() {
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }
}
