/*
 * Shows hotel images as square two-per-row cells, with an optional footer row appended for
 * load-more. The public loadMore flag drives getItemCount, getItemViewType and onCreateViewHolder
 * together, so the footer exists only while it is true and always sits last. Image rows come from
 * the data list by position, and taps and long presses go to the OnItemClickListener with the
 * row's layout position.
 */
package com.selmeria.zaltadex.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.vh.FootViewHolder;
import com.selmeria.zaltadex.model.entity.HotelImageBean;
import com.selmeria.zaltadex.utils.ScreenUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

import java.util.List;

public class HotelImageRefreshAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView
    /**
     * While true, one extra footer row follows the images. Because it changes the item count, a
     * caller that flips it must also refresh the list.
     */
    public boolean loadMore = true;//是否有加载更多。

    private List<HotelImageBean> data;
    private OnItemClickListener onItemClickListener;

    public HotelImageRefreshAdapter(List<HotelImageBean> data) {
        this.data = data;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        if (loadMore) {
            // With loadMore, three images give a count of four, the fourth slot being the footer.
            // A null list gives zero, so no footer appears even when loadMore is set.
            return data != null ? data.size() + 1 : 0;
        } else return data != null ? data.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // 判断当前item是否是FooterView
        if (position + 1 == getItemCount() && loadMore) {
            // With three images plus the footer, only position 3 satisfies position + 1 == 4, so
            // just the last row is the footer. With loadMore false, every row is an image.
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_hotel_image_view, parent, false);
            return new ImageViewHolder(inflate);
        } else if (viewType == TYPE_FOOTER && loadMore) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_item_rc_foot, parent, false);
            return new FootViewHolder(inflate);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only image rows are bound; the footer needs no data. Because the footer is always last,
        // every image position is a valid index into data.
        if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).setData(data.get(position));
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener((view) -> {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                });

                holder.itemView.setOnLongClickListener((view) -> {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView, pos);
                    return false;
                });
            }
        }
    }

    /**
     * Holds one image cell: the picture, a category label and the root layout, which it resizes to
     * a square.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView text;
        //ll_root
        RelativeLayout rootLayout;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);
            rootLayout = itemView.findViewById(R.id.ll_root);
            // Each cell side is half of the screen width less the pixel value DensityUtil gives
            // for 38. For example, a 1080 px screen and a value of 114 give (1080 - 114) / 2 = 483
            // px.
            int width = ScreenUtils.getScreenWidth(itemView.getContext())- DensityUtil.dip2px(38);
            width /= 2;
            // The same value for width and height replaces the root's layout params, making the
            // cell square.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width,width);
            rootLayout.setLayoutParams(layoutParams);
        }

        public void setData(HotelImageBean image) {
            String filename = image.getFilename();
            // A non-empty filename is loaded with "!k" appended and post_def as the placeholder.
            // An empty one shows post_def directly.
            if (!TextUtils.isEmpty(filename)) {
                GlideAppUtils.displayImageCenterCrop(imageView, filename + "!k", R.drawable.post_def);
            } else {
                GlideAppUtils.displayImageCenterCrop(imageView, R.drawable.post_def, R.drawable.post_def);
            }
            String subcatname = image.getSubcatname();
            // The label is hidden only when both subcatname and catname are empty. Otherwise
            // subcatname is preferred and catname is the fallback.
            if (!(TextUtils.isEmpty(subcatname) && TextUtils.isEmpty(image.getCatname()))) {
                text.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(subcatname)) {
                    text.setText(subcatname);
                } else {
                    text.setText(image.getCatname());
                }
            } else {
                text.setVisibility(View.GONE);
            }

        }
    }
}
