/*
 * Shows thread share entries as rows with an icon, a title and an optional recommend badge. Each
 * holder receives the click listener when it is created and stores the entry it was last bound to.
 * A tap therefore reports the current layout position together with that entry.
 */
package com.selmeria.zaltadex.adapters;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.loca.ThreadBottomInfo;

import java.util.List;

public class ShareItemAdapter extends RecyclerView.Adapter<ShareItemAdapter.ShareItemVH>{
    private List<ThreadBottomInfo> dataList;

    /**
     * Read only in onCreateViewHolder, so it must be set before holders are created; holders made
     * earlier keep the listener they were given.
     */
    private OnItemClickListener onItemClickListener = null;

    public ShareItemAdapter(List<ThreadBottomInfo> dataList) {
        this.dataList = dataList;
    }

    public interface OnItemClickListener {
        public void onClickItem(int position, ThreadBottomInfo threadBottomInfo);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ShareItemVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.thread_share_item, viewGroup, false);
        return new ShareItemVH(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ShareItemVH shareItemVH, int i) {
        ThreadBottomInfo threadBottomInfo = dataList.get(i);
        // The entry is stored before the views are filled, so taps on this row report it.
        shareItemVH.setThreadBottomInfo(threadBottomInfo);
        shareItemVH.titleView.setText(threadBottomInfo.getTitle());
        shareItemVH.imageView.setImageResource(threadBottomInfo.getResId());
        // The title color follows FlyerApplication.isThemeNight at bind time, so a theme change
        // shows only after the rows are bound again.
        shareItemVH.titleView.setTextColor(FlyerApplication.isThemeNight ? Color.parseColor("#959FA9") : Color.parseColor("#051039"));

        //是否显示推荐
        if (threadBottomInfo.isRecommend()) {
            shareItemVH.recommendView.setVisibility(View.VISIBLE);
        } else {
            shareItemVH.recommendView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    class ShareItemVH extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView recommendView;//推荐

        /**
         * Entry from the last bind, read by the click handler; null until the first bind.
         */
        ThreadBottomInfo threadBottomInfo;

        public void setThreadBottomInfo(ThreadBottomInfo threadBottomInfo) {
            this.threadBottomInfo = threadBottomInfo;
        }

        public ShareItemVH(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            imageView = itemView.findViewById(R.id.share_item_icon);
            titleView = itemView.findViewById(R.id.share_item_title);
            recommendView = itemView.findViewById(R.id.share_item_recommend);
            // The lambda captures the constructor's listener argument, not the adapter field, and
            // reads getLayoutPosition when tapped.
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onClickItem(getLayoutPosition(), threadBottomInfo);
                }
            });
        }
    }
}
