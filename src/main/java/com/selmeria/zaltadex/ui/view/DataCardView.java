/*
 * Card section built in code: a header row with title, optional description and optional "more"
 * link sits above a horizontally scrolling RecyclerView. setHorizontalData creates a fresh
 * DataCardListAdatper each time and passes it whether listType is 1, plus the current item
 * listener. So setListType must come before setHorizontalData to take effect, while the listener
 * may be set in either order.
 */
package com.selmeria.zaltadex.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.DataCardListAdatper;
import com.selmeria.zaltadex.model.DataCardItemBean;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

/**
 * Card with a title, a description, a "more" link and a horizontal list of membership cards
 * (list type 1) or credit cards (other types).
 */
public class DataCardView extends LinearLayout {

    /**
     * A click on a card; data is null for the trailing "view all" cell.
     */
    public interface ItemOnClickListener {
        void itemClick(View view, int position, DataCardItemBean data);
    }

    private final TextView tvTitle;
    private final TextView tvDesc;
    private final TextView tvMore;
    private final RecyclerView recyclerView;
    /**
     * Default 1. It is read only when setHorizontalData builds an adapter, so changing it later
     * does not affect the list already shown.
     */
    private int listType = 1;
    /**
     * Kept here so an adapter created later gets the same listener.
     */
    private ItemOnClickListener itemOnClickListener;

    public DataCardView(Context context) {
        this(context, null);
    }

    public DataCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        LinearLayout head = new LinearLayout(context);
        head.setOrientation(HORIZONTAL);
        head.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(15);
        head.setPadding(pad, dp(12), pad, dp(8));

        tvTitle = new TextView(context);
        // The title colour is read from the skin once, at construction.
        tvTitle.setTextColor(SkinCompatResources.getColor(context, R.color.skin_main_font));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        head.addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tvDesc = new TextView(context);
        tvDesc.setTextColor(Color.parseColor("#999999"));
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvDesc.setPadding(dp(8), 0, 0, 0);
        // Weight 1 lets the description fill the spare width, so the "more" link sits at the right
        // end of the header.
        head.addView(tvDesc, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        tvMore = new TextView(context);
        tvMore.setTextColor(Color.parseColor("#999999"));
        tvMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Hidden until setMore is called with show set to true.
        tvMore.setVisibility(GONE);
        head.addView(tvMore, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(head, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setPadding(dp(10), 0, dp(10), dp(12));
        // Turned off so cards scroll into the side padding instead of being cut off at it.
        recyclerView.setClipToPadding(false);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTvDesc(String desc) {
        tvDesc.setText(desc);
        // An empty or null description is hidden so it takes no room in the header.
        tvDesc.setVisibility(TextUtils.isEmpty(desc) ? GONE : VISIBLE);
    }

    public void setMore(String more, boolean show) {
        tvMore.setText(more);
        tvMore.setVisibility(show ? VISIBLE : GONE);
    }

    public void setMoreClickListener(View.OnClickListener listener) {
        tvMore.setOnClickListener(listener);
    }

    public void setItemOnClickListener(ItemOnClickListener listener) {
        this.itemOnClickListener = listener;
        // Also hands the listener to the adapter already attached, so a listener set after the
        // data still takes effect. With no adapter yet, the listener is only stored.
        if (recyclerView.getAdapter() instanceof DataCardListAdatper) {
            ((DataCardListAdatper) recyclerView.getAdapter()).setItemOnClickListener(listener);
        }
    }

    public void setHorizontalData(List<DataCardItemBean> data) {
        // Replaces any earlier adapter instead of updating it.
        DataCardListAdatper adapter = new DataCardListAdatper(data, listType == 1);
        adapter.setItemOnClickListener(itemOnClickListener);
        recyclerView.setAdapter(adapter);
    }
}
