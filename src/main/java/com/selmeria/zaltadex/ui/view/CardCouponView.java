/*
 * Coupon card built entirely in code: a horizontal, vertically centred row on a rounded tinted
 * background. It holds a title that takes the spare width and a rounded button on the right. Only
 * the button is wired for clicks, through setCardClick, so taps on the rest of the card do nothing
 * here.
 */
package com.selmeria.zaltadex.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Coupon card with a "receive" button; the click handler given to setCardClick runs on the button.
 */
public class CardCouponView extends LinearLayout {

    /**
     * Kept as a field only so setCardClick can attach a listener after construction.
     */
    private final TextView receive;

    public CardCouponView(Context context) {
        this(context, null);
    }

    public CardCouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#FFF4E8"));
        bg.setCornerRadius(dp(6));
        setBackground(bg);

        TextView title = new TextView(context);
        title.setText("新人专享卡券");
        title.setTextColor(Color.parseColor("#FF7800"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 makes the title take all the width the button leaves, which pushes
        // the button to the right edge.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        receive = new TextView(context);
        receive.setText("立即领取");
        receive.setTextColor(Color.WHITE);
        receive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        receive.setPadding(dp(10), dp(4), dp(10), dp(4));
        GradientDrawable btn = new GradientDrawable();
        btn.setColor(Color.parseColor("#FF7800"));
        btn.setCornerRadius(dp(12));
        receive.setBackground(btn);
        addView(receive, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Converts dp to pixels for this screen and truncates the result; for example, 12 dp at
     * density 2.75 gives 33 px.
     */
    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setCardClick(View.OnClickListener listener) {
        receive.setOnClickListener(listener);
    }
}
