/*
 * Shows a list of PromotionCheatsBean.Bean items as rows with a title, a description and a bundled
 * image, and reports a row tap as that item's click URL string. The adapter keeps the list given
 * to its constructor and an optional listener. onBindViewHolder passes each bean to
 * ViewHolder.setData and attaches a click that forwards getClickeUrl and the bound position.
 */
package com.selmeria.zaltadex.adapters;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.OnItemStringClickListener;
import com.selmeria.zaltadex.model.PromotionCheatsBean;

import java.util.List;

public class PromotionCheatsAdapter extends RecyclerView.Adapter<PromotionCheatsAdapter.ViewHolder> {
    /**
     * Null until setOnItemStringClickListener is called. The click lambda reads this field at tap
     * time, so taps are ignored while it is null, and a listener set after binding still receives
     * them.
     */
    OnItemStringClickListener onItemStringClickListener = null;
    List<PromotionCheatsBean.Bean> data;

    public void setOnItemStringClickListener(OnItemStringClickListener onItemStringClickListener) {
        this.onItemStringClickListener = onItemStringClickListener;
    }

    public PromotionCheatsAdapter(List<PromotionCheatsBean.Bean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_promotion_cheats, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions at or past the list size are skipped. A null bean returns early and leaves the
        // recycled row showing what it last held.
        if (data.size() > position) {
            PromotionCheatsBean.Bean bean = data.get(position);
            if (bean == null) {
                return;
            }

            holder.setData(bean);
            // The lambda captures bean and position as they were at this bind, so the reported
            // position is the one from the last bind of this row.
            holder.itemView.setOnClickListener(view -> {
                if (onItemStringClickListener != null) {
                    onItemStringClickListener.onClick(view, bean.getClickeUrl(), position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {


        private TextView tvTitle, tvDesc;
        private ImageView ivImage;
        private View llBottom;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            llBottom = itemView.findViewById(R.id.ll_bottom);
            ivImage = itemView.findViewById(R.id.iv_image);

        }

        public void setData(PromotionCheatsBean.Bean bean) {
            if (bean == null) {
                return;
            }
            tvTitle.setText(bean.getTitle());
            tvDesc.setText(bean.getDesc());
            // The image id is a drawable resource id. Zero means none, so post_def is shown in its
            // place.
            int res = bean.getImageId();
            if (res != 0) {
                // The drawable is loaded through the application context's resources with no
                // theme.
                Drawable drawable = ResourcesCompat.getDrawable(FlyerApplication.getContext().getResources(), res, null);
                ivImage.setImageDrawable(drawable);
            } else {
                ivImage.setImageResource(R.drawable.post_def);
            }
        }
    }
}
