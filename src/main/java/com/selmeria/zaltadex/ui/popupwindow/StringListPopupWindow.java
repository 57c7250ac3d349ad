/*
 * Shows a dropdown-style popup that lists strings in a vertical RecyclerView and forwards taps on
 * a row to an OnItemStringClickListener. The constructor copies the caller's strings into data.
 * The inner StringListAdapter reads data for both the row count and the row text. The window takes
 * the given width and the list's height, with a fully transparent background so only the rows are
 * visible.
 */
package com.selmeria.zaltadex.ui.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.OnItemStringClickListener;
import com.selmeria.zaltadex.utils.WidgetUtils;

import java.util.ArrayList;
import java.util.List;

public class StringListPopupWindow extends PopupWindow {
    private View mMenuView;

    private RecyclerView recyclerView;

    /**
     * This is the popup's own copy of the strings, and the adapter reads it directly, so later
     * changes to the caller's list do not alter the rows.
     */
    List<String> data = new ArrayList<>();

    public StringListPopupWindow(Context context, List<String> dataCall, int width, OnItemStringClickListener onItemStringClickListener) {
        super(context);

        // A null dataCall leaves the list empty, which gives a popup with no rows.
        data.clear();
        if (dataCall != null)
            data.addAll(dataCall);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popupwindow_list_text_layout, null);
        recyclerView = mMenuView.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        StringListAdapter stringListAdapter = new StringListAdapter();
        stringListAdapter.setOnItemStringClickListener(onItemStringClickListener);
        recyclerView.setAdapter(stringListAdapter);

        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(width);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为全透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    /**
     * It is an inner class so it can read the outer data list; it holds only the click listener,
     * which may be null.
     */
    public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.StringListVH> {

        private OnItemStringClickListener mOnItemStringClickListener;

        public void setOnItemStringClickListener(OnItemStringClickListener onItemStringClickListener) {
            mOnItemStringClickListener = onItemStringClickListener;
        }

        @NonNull
        @Override
        public StringListVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View view = inflater.inflate(R.layout.popupwindow_item_text, viewGroup, false);
            return new StringListVH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull StringListVH stringListVH, int i) {
            WidgetUtils.setText(stringListVH.textView, data.get(i));
            stringListVH.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored when no listener was set.
                    if (mOnItemStringClickListener != null) {
                        mOnItemStringClickListener.onClick(view, data.get(i), i);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Holds the row's TextView so that binding does not look it up again each time.
         */
        public class StringListVH extends RecyclerView.ViewHolder {
            TextView textView;

            public StringListVH(@NonNull View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.text);
            }
        }
    }

}
