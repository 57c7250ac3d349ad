/*
 * A settings row that lines up a stretching title, a value text and a fixed arrow in a horizontal
 * line. The title comes from android:text in XML, and the value is set in code. Before each layout
 * pass, onLayout reads the skin's main font colour again and gives it to the title. Because of
 * this, a requestLayout after a skin change is enough to recolour the row, and it does not need to
 * be rebuilt.
 */
package com.selmeria.zaltadex.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.R;

import skin.support.content.res.SkinCompatResources;

/**
 * Setting row: the title (android:text) on the left, the current value and an arrow on the right.
 * The title takes the current skin's font colour, read again whenever the row is laid out (the
 * screens call requestLayout after a skin change).
 */
public class LtctriLayout extends LinearLayout {

    private final TextView titleView;
    private final TextView contentView;

    public LtctriLayout(Context context) {
        this(context, null);
    }

    public LtctriLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LtctriLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        titleView = new TextView(context);
        // Sets the colour once at construction so the first frame is already right; onLayout
        // repeats the same lookup later.
        titleView.setTextColor(SkinCompatResources.getColor(context, R.color.skin_main_font));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 lets the title take all the space the value and arrow leave over,
        // which pushes those two to the right edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        contentView = new TextView(context);
        contentView.setTextColor(Color.parseColor("#999999"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView arrow = new TextView(context);
        arrow.setText(" ›");
        arrow.setTextColor(Color.parseColor("#999999"));
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Without attrs (rows made in code) the title stays empty until something else sets it;
        // the one-entry attribute array means index 0 is android:text.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            titleView.setText(a.getText(0));
            a.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This runs before super.onLayout, so the colour is current before the children are placed
        // and drawn.
        titleView.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_main_font));
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Sets the value shown on the right.
     */
    public void setTextByCt(String text) {
        // This replaces the old value each call; the row does not store the text anywhere else.
        contentView.setText(text);
    }
}
