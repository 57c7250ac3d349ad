/*
 * Shows recommended topics as RecyclerView cards with a picture, a title and a count. RecommendVH
 * caches the three views. Each bind sets a click listener that passes the topic's click URL and
 * current position to the optional OnItemStringClickListener.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.OnItemStringClickListener;
import com.selmeria.zaltadex.model.NewUserCardRecommendBean;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

import java.util.List;

/**
 * Recommended topics for new users: picture, title and thread count; a tap hands on the topic's
 * link.
 */
public class NewUserRecommendAdapter extends RecyclerView.Adapter<NewUserRecommendAdapter.RecommendVH> {

    private final List<NewUserCardRecommendBean> data;
    /**
     * Optional; while it is null, taps do nothing. It is read at tap time, so setting it after
     * binding still takes effect.
     */
    private OnItemStringClickListener onItemStringClickListener;

    public NewUserRecommendAdapter(List<NewUserCardRecommendBean> data) {
        this.data = data;
    }

    public void setOnItemStringClickListener(OnItemStringClickListener listener) {
        this.onItemStringClickListener = listener;
    }

    @NonNull
    @Override
    public RecommendVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_new_user_recommend, parent, false);
        return new RecommendVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendVH holder, int position) {
        NewUserCardRecommendBean bean = data.get(position);
        // A null bean returns early, so the holder keeps whatever it showed before, including its
        // old click listener.
        if (bean == null) return;
        GlideAppUtils.roundImage(holder.ivBg, bean.getImageUrl(), holder.ivBg);
        holder.tvTitle.setText(bean.getTitle());
        // %s accepts any value type from getNum. For example, 12 is printed as "12" followed by
        // the fixed suffix.
        holder.tvNum.setText(String.format("%s篇帖子", bean.getNum()));
        holder.itemView.setOnClickListener(v -> {
            if (onItemStringClickListener != null) {
                // getLayoutPosition is read when the tap happens, so the position passed matches
                // the row's place at that moment.
                onItemStringClickListener.onClick(v, bean.getClickUrl(), holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no cards.
        return data == null ? 0 : data.size();
    }

    static class RecommendVH extends RecyclerView.ViewHolder {
        final ImageView ivBg;
        final TextView tvTitle;
        final TextView tvNum;

        RecommendVH(View itemView) {
            super(itemView);
            ivBg = itemView.findViewById(R.id.iv_bg);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvNum = itemView.findViewById(R.id.tv_num);
        }
    }
}
