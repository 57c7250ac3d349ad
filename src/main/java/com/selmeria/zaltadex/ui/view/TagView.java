/*
 * A flow layout filled from a list of strings. Each string becomes a small bordered TextView with
 * margins, so the parent layout can place them in rows.
 */
package com.selmeria.zaltadex.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeria.zaltadex.ui.controls.XCFlowLayout;

import java.util.List;

/**
 * Row of small rounded tags that wraps onto new lines.
 */
public class TagView extends XCFlowLayout {

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setTags(List<String> tags) {
        // Old tags are always removed first, so a null or empty list leaves the view blank.
        removeAllViews();
        if (tags == null) return;
        for (String tag : tags) {
            TextView tv = new TextView(getContext());
            tv.setText(tag);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tv.setTextColor(Color.parseColor("#1A88E0"));
            tv.setPadding(dp(6), dp(2), dp(6), dp(2));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(9));
            // The stroke width is in pixels, not dp, so the border stays one pixel thick on every
            // screen density.
            bg.setStroke(1, Color.parseColor("#1A88E0"));
            tv.setBackground(bg);
            MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Right and bottom margins ask for a gap to the next tag on the row and to the row
            // below.
            lp.rightMargin = dp(6);
            lp.bottomMargin = dp(4);
            addView(tv, lp);
        }
    }
}
