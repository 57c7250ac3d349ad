/*
 * A title bar built in code as a RelativeLayout: back icon and back word on the left, title
 * centred, text or icon button on the right. The constructor builds the children and then applies
 * the tb_* attributes. onMeasure forces a fixed height when the parent does not fix one. When
 * android:textColor gave a colour resource, onLayout reads it from the skin again, so a
 * requestLayout after a skin change recolours the words. The setters change the title, the right
 * word and the click handlers after inflation.
 */
package com.selmeria.zaltadex.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.R;

import skin.support.content.res.SkinCompatResources;

/**
 * Title bar of the screens: a back button on the left, the title in the middle and an optional
 * text or icon button on the right (app:tb_title, app:tb_rightText, app:tb_rightIcon). Its words are
 * #333333 unless android:textColor names a colour: then they take that colour of the current skin,
 * read again whenever the bar is laid out (the screens call requestLayout after a skin change).
 */
public class ToolBar extends RelativeLayout {

    private final ImageView leftView;
    private final TextView titleView;
    private final TextView rightText;
    private final ImageView rightIcon;
    private final TextView leftWord;
    /**
     * A colour resource id from android:textColor, or 0. Because getResourceId is used, a literal
     * colour value also gives 0 and leaves the words at their default.
     */
    private int wordColor;

    public ToolBar(Context context) {
        this(context, null);
    }

    public ToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = dp(12);

        leftView = new ImageView(context);
        leftView.setImageResource(R.drawable.left_back);
        leftView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        leftView.setPadding(pad, 0, dp(4), 0);
        // A generated id is needed so leftWord can be placed with RIGHT_OF; a view without an id
        // cannot be the anchor of a relative rule.
        leftView.setId(View.generateViewId());
        LayoutParams leftLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftLp.addRule(ALIGN_PARENT_LEFT);
        addView(leftView, leftLp);

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The width cap keeps a long title from reaching the side buttons; whatever does not fit
        // ends in an ellipsis.
        titleView.setMaxWidth(dp(220));
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleLp.addRule(CENTER_IN_PARENT);
        addView(titleView, titleLp);

        rightText = new TextView(context);
        rightText.setTextColor(Color.parseColor("#333333"));
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(pad, 0, pad, 0);
        // Both right-hand buttons start hidden and show only when an attribute or setRightText
        // gives them content.
        rightText.setVisibility(GONE);
        LayoutParams rightLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightLp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightText, rightLp);

        rightIcon = new ImageView(context);
        rightIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightIcon.setPadding(pad, 0, pad, 0);
        rightIcon.setVisibility(GONE);
        LayoutParams iconLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        iconLp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightIcon, iconLp);

        // the back button's word, beside its shape (added last: the children above keep their places)
        leftWord = new TextView(context);
        leftWord.setText(R.string.label_back);
        leftWord.setTextColor(Color.parseColor("#333333"));
        leftWord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        leftWord.setGravity(Gravity.CENTER_VERTICAL);
        leftWord.setPadding(0, 0, pad, 0);
        LayoutParams wordLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        wordLp.addRule(RIGHT_OF, leftView.getId());
        addView(leftWord, wordLp);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToolBar);
            String title = a.getString(R.styleable.ToolBar_tb_title);
            // A missing tb_title leaves the title empty, while an empty tb_rightText keeps the
            // right button hidden.
            if (title != null) titleView.setText(title);
            String right = a.getString(R.styleable.ToolBar_tb_rightText);
            if (!TextUtils.isEmpty(right)) {
                rightText.setText(right);
                rightText.setVisibility(VISIBLE);
            }
            int icon = a.getResourceId(R.styleable.ToolBar_tb_rightIcon, 0);
            if (icon != 0) {
                rightIcon.setImageResource(icon);
                rightIcon.setVisibility(VISIBLE);
            }
            wordColor = a.getResourceId(R.styleable.ToolBar_android_textColor, 0);
            a.recycle();
        }
    }

    /** Where a layout gives the bar wrap_content it takes a title bar's height (48dp), not the screen. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Example: wrap_content arrives as AT_MOST with the screen's height, and it is
            // replaced by an exact 48dp (96px at density 2). An exact height from the layout is
            // kept as it is.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (wordColor != 0) {
            // The colour is looked up fresh on each layout, so the skin's current value wins over
            // the one in the constructor.
            int color = SkinCompatResources.getColor(getContext(), wordColor);
            titleView.setTextColor(color);
            rightText.setTextColor(color);
            leftWord.setTextColor(color);
        }
        super.onLayout(changed, l, t, r, b);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** The right text button's word; empty hides it. */
    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        // The icon and the word get the same listener, so a tap on either one runs the back
        // action.
        leftView.setOnClickListener(listener);
        leftWord.setOnClickListener(listener);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
        // Both right-hand views share one listener; a tap does something only on whichever view is
        // visible.
        rightIcon.setOnClickListener(listener);
    }
}
