/*
 * Builds a dimmed full-screen root with a rounded white card centred in it, holding an image, a
 * name, a horizontal progress bar and a progress label. bindData fills these from a
 * MyMedalsSubBean. The bean's progress and target arrive as strings and go through toInt before
 * use. The card is not clickable, so a tap anywhere, the card included, reaches the root and
 * closes the popup.
 */
package com.selmeria.zaltadex.ui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.MyMedalsSubBean;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

/**
 * Card of one medal: its picture, name and the user's progress towards it; a tap closes it.
 */
public class MedalsPopupWindow extends PopupWindow {

    private final ImageView image;
    private final TextView name;
    private final TextView progressText;
    private final ProgressBar progressBar;

    public MedalsPopupWindow(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0x66000000);
        root.setOnClickListener(v -> dismiss());

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = DensityUtil.dip2px(20);
        card.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DensityUtil.dip2px(8));
        card.setBackground(bg);

        image = new ImageView(context);
        card.addView(image, new LinearLayout.LayoutParams(DensityUtil.dip2px(90), DensityUtil.dip2px(90)));
        name = new TextView(context);
        name.setTextColor(Color.parseColor("#333333"));
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        name.setPadding(0, DensityUtil.dip2px(10), 0, DensityUtil.dip2px(10));
        card.addView(name);
        // The horizontal style attribute gives a bar with a filled fraction instead of the default
        // spinning indicator.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        card.addView(progressBar, new LinearLayout.LayoutParams(DensityUtil.dip2px(200), DensityUtil.dip2px(6)));
        progressText = new TextView(context);
        progressText.setTextColor(Color.parseColor("#999999"));
        progressText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        progressText.setPadding(0, DensityUtil.dip2px(6), 0, 0);
        card.addView(progressText);
        root.addView(card, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void bindData(Activity activity, MyMedalsSubBean bean) {
        // A null bean leaves whatever the views showed before unchanged.
        if (bean == null) return;
        GlideAppUtils.displayImage(image, bean.getImage(), R.drawable.post_def);
        name.setText(bean.getName());
        int progress = toInt(bean.getMyprogress());
        int total = toInt(bean.getNum());
        // The maximum is at least 1, and progress is capped at it. For example, progress "7"
        // against num "5" gives max 5, a full bar and the label "7/5". A missing num gives max 1
        // and total 0, so any progress of at least 1 fills the bar while the label reads "7/0".
        progressBar.setMax(Math.max(total, 1));
        progressBar.setProgress(Math.min(progress, Math.max(total, 1)));
        progressText.setText(String.format("进度：%d/%d", progress, total));
    }

    /**
     * Any parse failure, including a null or a decimal such as "3.5", yields 0. For example, "12"
     * yields 12.
     */
    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }
}
