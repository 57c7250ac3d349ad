/*
 * Horizontal filter strip: setData builds one rounded text chip per sub-type inside a scroll view,
 * and updateSelect paints the chip at selectIndex in the selected colours and every other chip
 * plain. A tap only reports its index to ItemClick; the highlight moves only when the caller then
 * calls setSelectIndex. The selected index survives setData, so a fresh list highlights the same
 * position.
 */
package com.selmeria.zaltadex.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.model.NewPlateInfoBean;
import com.selmeria.zaltadex.ui.controls.MyHorizontalScrollView;

import java.util.List;

/**
 * Scrolling row of a board's sub-type filters ("all", "hot", sub-boards ...); one is selected.
 */
public class CommunitySubTypeLayout extends FrameLayout {

    public interface ItemClick {
        void onItemClick(int index);
    }

    private final MyHorizontalScrollView scrollView;
    private final LinearLayout container;
    private ItemClick itemClick;
    /**
     * Not bounds-checked: an index outside the current chips leaves every chip unselected.
     */
    private int selectIndex = 0;

    public CommunitySubTypeLayout(Context context) {
        this(context, null);
    }

    public CommunitySubTypeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommunitySubTypeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scrollView = new MyHorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setPadding(dp(10), dp(6), dp(10), dp(6));
        scrollView.addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public void setScrollviewLinster(MyHorizontalScrollView.ScrollViewListener listener) {
        scrollView.setScrollViewListener(listener);
    }

    /**
     * Scrolls the inner scroll view; this frame itself never scrolls.
     */
    public void setMyHorizontalScrollViewScrollTo(int x, int y) {
        scrollView.scrollTo(x, y);
    }

    /**
     * One filter per bean; a sub-board named after the board ("board-sub") shows without the
     * board's name.
     */
    public void setData(List<NewPlateInfoBean.FBean.SubtypesBean> list, String plateName) {
        // Old chips are removed before the null check, so a null list leaves the strip empty.
        container.removeAllViews();
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i).getFname();
            if (name == null) name = "";
            // For example, board "Tech" and sub-type "Tech - Phones" become "Phones" once the
            // prefix and the leading run of dashes, underscores, middle dots and spaces are cut. A
            // name equal to "Tech" stays whole because of the length check, while "Tech--" ends up
            // empty.
            if (!TextUtils.isEmpty(plateName) && name.startsWith(plateName) && name.length() > plateName.length()) {
                name = name.substring(plateName.length()).replaceFirst("^[-_·\\s]+", "");
            }
            TextView tv = new TextView(getContext());
            tv.setText(name);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(dp(12), dp(4), dp(12), dp(4));
            // Copied to a final local so each listener keeps its own position. itemClick is read
            // at tap time, so setItemClick may come before or after setData.
            final int index = i;
            tv.setOnClickListener(v -> {
                if (itemClick != null) {
                    itemClick.onItemClick(index);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = dp(8);
            container.addView(tv, lp);
        }
        updateSelect();
    }

    public void setSelectIndex(int index) {
        this.selectIndex = index;
        updateSelect();
    }

    /**
     * Casting every child to TextView holds because setData is the only code that adds to
     * container.
     */
    private void updateSelect() {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView tv = (TextView) container.getChildAt(i);
            boolean selected = i == selectIndex;
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(12));
            bg.setColor(selected ? Color.parseColor("#E8F3FC") : Color.parseColor("#F5F5F5"));
            tv.setBackground(bg);
            tv.setTextColor(selected ? Color.parseColor("#1A88E0") : Color.parseColor("#666666"));
        }
    }
}
