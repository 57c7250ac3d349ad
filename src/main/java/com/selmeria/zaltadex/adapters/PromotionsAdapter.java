/*
 * Lists PromotionsBean promotions with a picture, a title and a begin–end time line, and can
 * append one footer row served by FootViewHolder. The public loadMore flag is read by
 * getItemCount, getItemViewType and onCreateViewHolder. While it is true, the count is one more
 * than the data size and the last position gets TYPE_FOOTER. Taps and long taps on data rows go to
 * an OnItemClickListener along with the holder's layout position at the moment of the tap.
 */
package com.selmeria.zaltadex.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.vh.FootViewHolder;
import com.selmeria.zaltadex.model.entity.PromotionsBean;
import com.selmeria.zaltadex.utils.DateTimeUtil;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

import java.util.List;

public class PromotionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private OnItemClickListener onItemClickListener;
    /**
     * Toggling this, directly or through setLoadMore, changes the count by one and adds or removes
     * the footer type at the last position.
     */
    public boolean loadMore = true;
    private List<PromotionsBean> data;

    public PromotionsAdapter(List<PromotionsBean> data) {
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
            // For example, 5 promotions with loadMore true give 6 rows, and position 5 is the
            // footer. A null list gives 0, so no footer appears either.
            return data != null ? data.size() + 1 : 0;
        }
        return data != null ? data.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer. With a count of 6, position 5 matches because 5 +
        // 1 == 6.
        if (position + 1 == getItemCount() && loadMore) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_promotions, parent, false);
            return new PromotionsViewHolder(view);
        } else if (viewType == TYPE_FOOTER && loadMore) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_item_rc_foot, parent, false);
            return new FootViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Footer holders fall through unbound. data.get(position) stays in range because the
        // footer is the only extra row and it comes last.
        if (holder instanceof PromotionsViewHolder) {
            ((PromotionsViewHolder) holder).setData(data.get(position));
            // Listeners are attached only if one was set before this bind. Each handler reads
            // getLayoutPosition at tap time, so it reports the row's current place.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(view -> {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick((holder).itemView, pos);
                });
                holder.itemView.setOnLongClickListener(view -> {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick((holder).itemView, pos);
                    // Returning false reports the long press as not consumed.
                    return false;
                });
            }
        }
    }

    static class PromotionsViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are filled by ButterKnife.bind in the constructor, which assigns them
         * directly, so they cannot be private.
         */
        @BindView(R.id.item_post_pic)
        ImageView itemPostPic;
        @BindView(R.id.item_post_subject)
        TextView itemPostSubject;
        @BindView(R.id.hotel_time)
        TextView hotelTime;
        @BindView(R.id.item_post_bottom)
        LinearLayout itemPostBottom;
        @BindView(R.id.fly)
        ImageView fly;

        public PromotionsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(PromotionsBean bean) {
            if (bean == null) {
                return;
            }
            // A null or empty picture URL shows the local post_def image. Otherwise the URL is
            // loaded, with def_face passed as the default.
            if (TextUtils.isEmpty(bean.getPic())) {
                itemPostPic.setImageResource(R.drawable.post_def);
            } else {
                GlideAppUtils.displayImage(itemPostPic, bean.getPic(), R.drawable.def_face);
            }
            WidgetUtils.setImageNight(itemPostPic);
            itemPostSubject.setText(bean.getTitle());
            // The two %s slots take the begin and end datelines, each formatted by
            // DateTimeUtil.getDatetime6.
            hotelTime.setText(String.format("活动时间： %s - %s",
                    DateTimeUtil.getDatetime6(bean.getBegindateline()),
                    DateTimeUtil.getDatetime6(bean.getEnddateline())));
        }
    }
}
