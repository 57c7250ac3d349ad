/*
 * Builds the member-centre sign-in header in code: an info line that takes the spare width and a
 * rounded button on the right. showSignState redraws both from one number, with -1 meaning not
 * signed in. changeSignInfo maps a SignBean onto that number and, when a streak is present,
 * replaces the info line with it. The owner supplies the tap handler through setSignClick.
 */
package com.selmeria.zaltadex.ui.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.model.entity.SignBean;
import com.selmeria.zaltadex.utils.tools.StringTools;

/**
 * Head of the member centre: the daily sign-in button and what the last sign-in gave.
 */
public class TaskHeaderLayout extends LinearLayout {

    private final TextView tvInfo;
    private final TextView tvSign;

    public TaskHeaderLayout(Context context) {
        this(context, null);
    }

    public TaskHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(15);
        setPadding(pad, pad, pad, pad);

        tvInfo = new TextView(context);
        tvInfo.setTextColor(Color.parseColor("#333333"));
        tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Width 0 with weight 1 gives the info text all the width left after the button takes its
        // own.
        addView(tvInfo, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        tvSign = new TextView(context);
        tvSign.setTextColor(Color.WHITE);
        tvSign.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvSign.setGravity(Gravity.CENTER);
        tvSign.setPadding(dp(16), dp(6), dp(16), dp(6));
        addView(tvSign, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The header starts in the not-signed-in state until changeSignInfo is called.
        showSignState(-1);
    }

    private int dp(float v) {
        // The cast truncates rather than rounds; for example, 15dp at density 2.75 is 41.25 and
        // becomes 41.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setSignClick(View.OnClickListener listener) {
        tvSign.setOnClickListener(listener);
    }

    /**
     * -1: not signed in today (the button is active); otherwise signed in, with signCredit the
     * credit it gave.
     */
    public void showSignState(int signCredit) {
        // Any value from 0 up counts as signed in, so a sign-in that gave 0 credit still greys out
        // the button.
        boolean signed = signCredit >= 0;
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(15));
        bg.setColor(signed ? Color.parseColor("#CCCCCC") : Color.parseColor("#FF7800"));
        tvSign.setBackground(bg);
        tvSign.setText(signed ? "已签到" : "签到");
        // A disabled view does not deliver clicks, so the listener only fires while the user is
        // not signed in.
        tvSign.setEnabled(!signed);
        tvInfo.setText(signed ? "今日已签到，获得 " + signCredit + " 积分" : "今日还未签到");
    }

    public void changeSignInfo(SignBean bean) {
        if (bean == null) return;
        // issign alone decides the state; credit and lastnum are read only when it is present.
        if (StringTools.isExist(bean.getIssign())) {
            int credit;
            try {
                credit = Integer.parseInt(bean.getCredit());
            } catch (Exception e) {
                credit = 0;
            }
            showSignState(credit);
            if (StringTools.isExist(bean.getLastnum())) {
                // Overwrites the text set by showSignState; for example, lastnum "3" and credit 5
                // report a 3-day streak with 5 credits.
                tvInfo.setText("已连续签到 " + bean.getLastnum() + " 天，获得 " + credit + " 积分");
            }
        } else {
            showSignState(-1);
        }
    }
}
