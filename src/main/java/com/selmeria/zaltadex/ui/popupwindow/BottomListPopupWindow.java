/*
 * Inflates dialog_list_bottom, whose bottom_btn_layout is refilled by setDatas with one 50dp text
 * row per string and 1px separators between the rows. Tapping a row dismisses the window first and
 * then reports the row's index and text to the IItemClick. Cancel, a tap above the panel, and any
 * other dismissal all end in the same dismiss listener, which runs the optional IPopDismiss. The
 * slide-in animation is started on the row container in the constructor.
 */
package com.selmeria.zaltadex.ui.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

/**
 * Bottom menu of text rows with a cancel button; a tapped row is reported with its index and text.
 */
public class BottomListPopupWindow extends PopupWindow {

    public interface IItemClick {
        void itemClick(int position, String item);
    }

    public interface IPopDismiss {
        void onDismiss();
    }

    private final Context context;
    private final LinearLayout bottomView;
    /**
     * Optional. It is read inside the dismiss listener, so it may be set after construction, and
     * it fires on every close, including the one that follows an item tap.
     */
    private IPopDismiss iPopDismiss;

    public BottomListPopupWindow(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list_bottom, null);
        bottomView = (LinearLayout) view.findViewById(R.id.bottom_btn_layout);
        TextView cancel = (TextView) view.findViewById(R.id.pop_comment_sort_bottom_cancle);
        cancel.setOnClickListener(v -> dismiss());
        // a tap above the panel closes the menu
        view.setOnTouchListener((v, event) -> {
            // The panel's top is looked up on every touch, so the panel's current layout position
            // is used.
            int top = view.findViewById(R.id.pop_comment_sort_bottom_layout).getTop();
            if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
                dismiss();
            }
            // Consuming every event, ACTION_DOWN included, is what makes the later ACTION_UP
            // arrive at this listener.
            return true;
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setOnDismissListener(() -> {
            if (iPopDismiss != null) iPopDismiss.onDismiss();
        });
        bottomView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in));
    }

    public void setiPopDismiss(IPopDismiss iPopDismiss) {
        this.iPopDismiss = iPopDismiss;
    }

    /**
     * One row per item; with whether set, the first item is a grey title line.
     */
    public void setDatas(IItemClick iClick, boolean whether, String... data) {
        bottomView.removeAllViews();
        // A null array leaves the menu with no rows, only the cancel button from the layout.
        if (data == null) return;
        for (int i = 0; i < data.length; i++) {
            final String s = data[i];
            TextView textView = new TextView(context);
            textView.setText(s);
            textView.setGravity(Gravity.CENTER);
            // The title row stays clickable and is reported as position 0. For example,
            // setDatas(c, true, "Title", "A", "B") reports "A" as index 1.
            if (whether && i == 0) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.app_body_grey));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView.setMaxLines(2);
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.app_bg_title));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
            bottomView.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(50)));
            // The loop index is copied into a final local so the click lambda can capture it.
            final int index = i;
            textView.setOnClickListener(v -> {
                // Dismiss runs before the callback, so IPopDismiss.onDismiss fires before
                // itemClick.
                dismiss();
                if (iClick != null) {
                    iClick.itemClick(index, s);
                }
            });
            // Separators go only between rows. For n items there are n−1 lines, giving a total
            // height of 50n dp plus (n−1) px.
            if (i != data.length - 1) {
                View line = new View(context);
                line.setBackgroundColor(ContextCompat.getColor(context, R.color.app_line_color));
                bottomView.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
        }
    }
}
