/*
 * Builds the whole bar in code. On the left is a LinearLayout pinned to the parent's left edge,
 * holding the back image and its label. A single-line title is centred in the parent. On the right
 * is a LinearLayout pinned to the right edge, kept hidden until a setter shows it. The public
 * fields expose the side containers, their images and the current centre view, so callers can
 * style them directly. The setters only switch which child of each side is visible.
 */
package com.selmeria.zaltadex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.R;

/**
 * Title bar of the older screens: an image button on each side and the title in the middle.
 * The left button (id include_title_menu_btn) and the right one (id include_title_right_btn, shown
 * once it gets a text, an image or a listener) each hold an image and a text; setCenterView puts a layout in
 * place of the title.
 */
public class AppTitleBar extends RelativeLayout {

    public ImageView leftImg;
    public ImageView rightImg;
    public LinearLayout leftView;
    public LinearLayout rightView;
    public View centerView;
    private final TextView leftTxt;
    private final TextView rightTxt;
    private final TextView titleTxt;

    public AppTitleBar(Context context) {
        this(context, null);
    }

    public AppTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Side padding of 12dp turned into pixels for this screen. At a density of 3 that is 36px,
        // and the label's left gap below is then pad / 3 = 12px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

        leftView = new LinearLayout(context);
        // Fixed resource ids let callers find these containers with findViewById on the bar.
        leftView.setId(R.id.include_title_menu_btn);
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftView.setPadding(pad, 0, pad, 0);
        leftImg = new ImageView(context);
        leftImg.setImageResource(R.drawable.left_back);
        leftImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        leftView.addView(leftImg);
        leftTxt = newSideText(context);
        leftTxt.setText(R.string.label_back); // the back button's word beside its shape
        // newSideText returns a hidden view, so the left label must be made visible here. The back
        // arrow and its word therefore both show by default.
        leftTxt.setVisibility(VISIBLE);
        leftTxt.setPadding(pad / 3, 0, 0, 0);
        leftView.addView(leftTxt);
        LayoutParams leftLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftLp.addRule(ALIGN_PARENT_LEFT);
        addView(leftView, leftLp);

        titleTxt = new TextView(context);
        titleTxt.setId(R.id.include_title_text);
        titleTxt.setTextColor(Color.parseColor("#333333"));
        titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTxt.setSingleLine();
        titleTxt.setGravity(Gravity.CENTER);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleLp.addRule(CENTER_IN_PARENT);
        addView(titleTxt, titleLp);
        // centerView tracks whatever sits in the middle, so setCenterView knows which view to
        // remove. It starts as the title.
        centerView = titleTxt;

        rightView = new LinearLayout(context);
        rightView.setId(R.id.include_title_right_btn);
        rightView.setGravity(Gravity.CENTER_VERTICAL);
        rightView.setPadding(pad, 0, pad, 0);
        // Hidden until setRightTxt, setRightImageResource or setRightOnClickListener shows it, so
        // a bar with nothing on the right takes no space there.
        rightView.setVisibility(GONE);
        rightTxt = newSideText(context);
        // The text is added before the image, so when both are set the word sits to the left of
        // the icon.
        rightView.addView(rightTxt);
        rightImg = new ImageView(context);
        rightImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightView.addView(rightImg);
        LayoutParams rightLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightLp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightView, rightLp);
    }

    /**
     * Side labels share colour and size and start GONE, so each side shows only the parts a caller
     * turns on.
     */
    private static TextView newSideText(Context context) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setSingleLine();
        tv.setVisibility(GONE);
        return tv;
    }

    public void setTitleTxt(String title) {
        titleTxt.setText(title);
    }

    /** Text in place of the left image. */
    public void setLeftTxt(String text) {
        // Only the image is hidden; the label keeps the left container's padding and click
        // listener.
        leftImg.setVisibility(GONE);
        leftTxt.setText(text);
        leftTxt.setVisibility(VISIBLE);
    }

    /** Text on the right button, which is shown. */
    public void setRightTxt(String text) {
        rightTxt.setText(text);
        rightTxt.setVisibility(VISIBLE);
        rightView.setVisibility(VISIBLE);
    }

    /** Image on the right button, which is shown. */
    public void setRightImageResource(int resId) {
        rightImg.setImageResource(resId);
        rightView.setVisibility(VISIBLE);
    }

    /** Puts the layout in the middle in place of the title; centerView is its root. */
    public void setCenterView(int layoutId) {
        // The current centre view is removed first, so two views never overlap in the middle.
        removeView(centerView);
        // Inflated without attaching, so the bar's own centring params replace the layout root's
        // params. The root's width and height from XML are not used.
        centerView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(centerView, lp);
    }

    public void setLeftOnClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    /** A right button that gets a listener is shown. */
    public void setRightOnClickListener(View.OnClickListener listener) {
        // A listener shows the right button even if no text or image was set. In that case it is
        // an empty tappable strip of padding.
        rightView.setOnClickListener(listener);
        rightView.setVisibility(VISIBLE);
    }
}
