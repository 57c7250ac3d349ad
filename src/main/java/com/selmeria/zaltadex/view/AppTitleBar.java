package com.selmeria.zaltadex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.R;

/**
 * Title bar of the older screens: an image button on each side and the title in the middle.
 */
public class AppTitleBar extends RelativeLayout {

    public ImageView leftImg;
    public ImageView rightImg;
    private final TextView titleTxt;

    public AppTitleBar(Context context) {
        this(context, null);
    }

    public AppTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

        leftImg = new ImageView(context);
        leftImg.setImageResource(R.drawable.left_back);
        leftImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        leftImg.setPadding(pad, 0, pad, 0);
        LayoutParams leftLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftLp.addRule(ALIGN_PARENT_LEFT);
        addView(leftImg, leftLp);

        titleTxt = new TextView(context);
        titleTxt.setTextColor(Color.parseColor("#333333"));
        titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTxt.setSingleLine();
        titleTxt.setGravity(Gravity.CENTER);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleLp.addRule(CENTER_IN_PARENT);
        addView(titleTxt, titleLp);

        rightImg = new ImageView(context);
        rightImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightImg.setPadding(pad, 0, pad, 0);
        LayoutParams rightLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightLp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightImg, rightLp);
    }

    public void setTitleTxt(String title) {
        titleTxt.setText(title);
    }

    public void setLeftOnClickListener(View.OnClickListener listener) {
        leftImg.setOnClickListener(listener);
    }

    public void setRightOnClickListener(View.OnClickListener listener) {
        rightImg.setOnClickListener(listener);
    }
}
