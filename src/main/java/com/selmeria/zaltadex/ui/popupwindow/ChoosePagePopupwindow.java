/*
 * Builds a dimmed full-screen root with a white panel at the bottom. The panel holds a title and a
 * fixed-height scrolling flow of page buttons. initPage fills that flow with buttons for pages 1
 * to totalPage and highlights the current page. A tap on a button dismisses the popup and then
 * reports the 0-based index to the optional IPageChoose. A tap on the dim area only dismisses.
 */
package com.selmeria.zaltadex.ui.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selmeria.zaltadex.ui.controls.XCFlowLayout;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

/**
 * Bottom panel with one button per comment page; the current page is marked and a tap reports
 * the chosen page's 0-based index.
 */
public class ChoosePagePopupwindow extends PopupWindow {

    public interface IPageChoose {
        void choose(int index);
    }

    private final Context context;
    private final XCFlowLayout pagesLayout;
    private IPageChoose iPageChoose;

    public ChoosePagePopupwindow(Context context) {
        super(context);
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity pushes the panel to the screen's bottom edge, leaving the dim area above
        // it.
        root.setGravity(Gravity.BOTTOM);
        root.setBackgroundColor(0x66000000);
        root.setOnClickListener(v -> dismiss());

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // Being clickable, the panel consumes taps in its own gaps and padding, so those taps do
        // not fall through to the root's dismiss.
        panel.setClickable(true);
        int pad = DensityUtil.dip2px(15);
        panel.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText("选择页码");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        panel.addView(title);
        pagesLayout = new XCFlowLayout(context);
        pagesLayout.setPadding(0, pad, 0, 0);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(pagesLayout);
        // The scroll area has a fixed height of 220dp, so long page lists scroll inside the panel
        // instead of growing it.
        panel.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(220)));
        root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setiPageChoose(IPageChoose iPageChoose) {
        this.iPageChoose = iPageChoose;
    }

    /**
     * Buttons 1..totalPage; page is the current (1-based) page.
     */
    public void initPage(int page, int totalPage) {
        // Clearing first lets initPage be called again with new values without duplicating
        // buttons.
        pagesLayout.removeAllViews();
        int size = DensityUtil.dip2px(52);
        int margin = DensityUtil.dip2px(6);
        // A totalPage of zero or less creates no buttons, leaving only the title.
        for (int i = 0; i < totalPage; i++) {
            final int index = i;
            TextView tv = new TextView(context);
            tv.setText(String.valueOf(i + 1));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The current page is compared 1-based while the reported index is 0-based. For
            // example, with page=3 and totalPage=5, the third button (i=2) is highlighted, and
            // tapping it calls choose(2).
            boolean current = i + 1 == page;
            tv.setTextColor(current ? Color.WHITE : Color.parseColor("#333333"));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(DensityUtil.dip2px(4));
            bg.setColor(current ? Color.parseColor("#1A88E0") : Color.parseColor("#F5F5F5"));
            tv.setBackground(bg);
            tv.setOnClickListener(v -> {
                // Dismiss happens before the callback, so the listener runs after the popup has
                // started closing.
                dismiss();
                if (iPageChoose != null) iPageChoose.choose(index);
            });
            // Each button is 52×34dp, with 6dp gaps to its right and below it.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(size, DensityUtil.dip2px(34));
            lp.rightMargin = margin;
            lp.bottomMargin = margin;
            pagesLayout.addView(tv, lp);
        }
    }
}
