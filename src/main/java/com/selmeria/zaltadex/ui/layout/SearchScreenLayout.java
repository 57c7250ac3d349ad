/*
 * A horizontal bar that inflates its own layout and offers setters for the board and order labels
 * and their highlight colours. It keeps no selection state and handles no taps, so its owner must
 * call these setters to reflect every change.
 */
package com.selmeria.zaltadex.ui.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.R;

/**
 * Filter bar of the thread search: the board filter (all_forum_layout) and the order
 * (new_thread_layout); the owner opens their pickers, this bar shows the choices.
 */
public class SearchScreenLayout extends LinearLayout {

    private final TextView tvForum;
    private final TextView tvSort;

    public SearchScreenLayout(Context context) {
        this(context, null);
    }

    public SearchScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The bar is passed as the root, so the layout's children are attached to it directly, and
        // both labels are looked up on this view.
        LayoutInflater.from(context).inflate(R.layout.layout_search_screen, this);
        tvForum = findViewById(R.id.tv_all_forum);
        tvSort = findViewById(R.id.tv_new_thread);
    }

    public void setForumName(String name) {
        tvForum.setText(name);
    }

    public void setSortName(String name) {
        tvSort.setText(name);
    }

    /**
     * true shows the label in the highlight blue and false in the default dark grey; the two
     * labels are coloured independently, so both can be highlighted at once.
     */
    public void setSelectForum(boolean select) {
        tvForum.setTextColor(select ? Color.parseColor("#1A88E0") : Color.parseColor("#333333"));
    }

    public void setSelectSort(boolean select) {
        tvSort.setTextColor(select ? Color.parseColor("#1A88E0") : Color.parseColor("#333333"));
    }
}
