/*
 * Shows a horizontal strip of selectable text items in a RecyclerView and highlights one of them
 * as selected. At construction the layout inflates its own content and sets up a horizontal list
 * with an item decoration. setData then builds a fresh adapter from a string list and gives it
 * whatever listener is set at that moment. The selected index is stored in the adapter, so
 * setSelectIndex and getSelectIndex only act once setData has run. Clicks go to IndicatorListener
 * with the item text and its layout position; a click does not change the selection by itself.
 */
package com.selmeria.zaltadex.ui.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.view.RecyclerItemDecoration;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class IndicatorRecyclerLayout extends LinearLayout {

    RecyclerView recyclerView;
    IndicatorAdapter indicatorAdapter;
    /**
     * The listener is copied into each new adapter by setData, so it must be set before setData to
     * take effect; setting it later does not reach an existing adapter.
     */
    IndicatorListener indicatorListener = null;


    public IndicatorRecyclerLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public IndicatorRecyclerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public IndicatorRecyclerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void setIndicatorListener(IndicatorListener indicatorListener) {
        this.indicatorListener = indicatorListener;
    }

    private void initView(Context context, AttributeSet attrs) {
        // The layout is inflated with this as root, so it is attached here, and findViewById on
        // the returned view searches the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_indicator_recycler, this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecyclerItemDecoration(8, 1, true));
    }

    /**
     * Each call replaces the previous adapter, which resets the selection to index 0; a null list
     * gives an empty strip because getItemCount returns 0 for null.
     */
    public void setData(List<String> list) {
        indicatorAdapter = new IndicatorAdapter(list);
        indicatorAdapter.setIndicatorListener(indicatorListener);
        recyclerView.setAdapter(indicatorAdapter);
    }

    /**
     * Does nothing before setData, and there is no range check: an index past the end leaves no
     * item highlighted. notifyDataSetChanged rebinds every item, so both the old and new selection
     * refresh.
     */
    public void setSelectIndex(int index) {
        if (indicatorAdapter != null) {
            indicatorAdapter.setIndex(index);
            indicatorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns 0 before setData, the same value as a fresh adapter's default selection, so callers
     * cannot tell the two cases apart.
     */
    public int getSelectIndex() {
        if (indicatorAdapter != null) {
            return indicatorAdapter.getIndex();
        }

        return 0;
    }

    public interface IndicatorListener {

        void onItemClick(String text, int position);
    }

    public class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.IndicatorVH> {

        List<String> list;
        IndicatorListener indicatorListener = null;
        /**
         * Starts at 0, so the first item shows as selected on every new adapter.
         */
        private int index = 0;

        public IndicatorAdapter(List<String> list) {
            this.list = list;
        }

        public void setIndicatorListener(IndicatorListener indicatorListener) {
            this.indicatorListener = indicatorListener;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        @NonNull
        @Override
        public IndicatorVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_indicator_text, parent, false);
            return new IndicatorVH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull IndicatorVH holder, int position) {

            String item = list.get(position);
            // Selection is decided on each bind by comparing the position with index; with index
            // 2, only position 2 is drawn as selected.
            holder.setData(item, index == position);
            // If no listener is present, item views get no click handler at all.
            if (indicatorListener != null) {
                // getLayoutPosition is read at click time rather than using the bound position, so
                // the reported position reflects the item's current place in the layout.
                holder.itemView.setOnClickListener(
                        view -> indicatorListener.onItemClick(
                                item,
                                holder.getLayoutPosition()
                        )
                );
            }
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        public class IndicatorVH extends RecyclerView.ViewHolder {

            TextView text;

            public IndicatorVH(View itemView) {
                super(itemView);

                text = (TextView) itemView.findViewById(R.id.text);
            }

            public void setData(String string, boolean isSelect) {
                text.setText(string);
                text.setSelected(isSelect);
                // The selected colour is a fixed app colour, while the unselected colour is
                // resolved through SkinCompatResources, so only unselected text follows the active
                // skin.
                text.setTextColor(isSelect ? ContextCompat.getColor(text.getContext(), R.color.blue)
                        : SkinCompatResources.getColor(text.getContext(), R.color.skin_main_font));
                // Both branches set fake bold explicitly; otherwise a recycled holder would keep
                // the bold from an item that was selected before.
                if (isSelect) {
                    text.getPaint().setFakeBoldText(true);
                } else {
                    text.getPaint().setFakeBoldText(false);
                }
            }
        }
    }
}
