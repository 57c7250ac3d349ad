/*
 * Shows a list of HotelBrandThemeBean covers as image tiles with an optional click callback that
 * receives the bound bean and its position. Each tile is a third of the screen width after a fixed
 * margin. The list reference is kept as given and replaced wholesale by setNewData, which redraws
 * every row. getItemCount reads its size directly, so the list must not be null.
 */
package com.selmeria.zaltadex.ui.hotel.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.hotel.HotelBrandThemeBean;
import com.selmeria.zaltadex.utils.ScreenUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

import java.util.List;

public class MonthExploreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HotelBrandThemeBean> datas;
    private OnItemClickListener listener;

    public MonthExploreAdapter(List<HotelBrandThemeBean> datas) {
        this.datas = datas;
    }

    public void setNewData(List<HotelBrandThemeBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_brand_month_explore, parent, false);
        return new ViewHolderVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderVH) {
            ViewHolderVH viewHolder = (ViewHolderVH) holder;
            HotelBrandThemeBean bean = datas.get(position);
            viewHolder.setData(bean);
            // The listener is attached only if one is set at bind time, so setOnItemClickListener
            // must be called before rows are bound for them to be clickable.
            if (listener != null) {
                holder.itemView.setOnClickListener((View v) -> {
                    // The callback gets the bean and position captured at bind time.
                    listener.onItemClick(bean, position);
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ViewHolderVH extends RecyclerView.ViewHolder {
        ImageView ivCover;

        public ViewHolderVH(View view) {
            super(view);
            ivCover = (ImageView)view.findViewById(R.id.iv_cover);
        }

        public void setData(HotelBrandThemeBean bean) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivCover.getLayoutParams();
            int margin = DensityUtil.dip2px(52);
            // With a 1080-pixel screen and a margin that converts to 156 pixels, each tile is
            // (1080 - 156) / 3 = 308 pixels wide and 308 * 144 / 108 = 410 pixels tall after
            // integer division.
            int width = (ScreenUtils.getScreenWidth(ivCover.getContext()) - margin) / 3;
            int height = width * 144 / 108;
            layoutParams.width = width;
            layoutParams.height = height;
            GlideAppUtils.displayImage(ivCover.getContext(), bean.getCoversimage(), ivCover);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(HotelBrandThemeBean bean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
