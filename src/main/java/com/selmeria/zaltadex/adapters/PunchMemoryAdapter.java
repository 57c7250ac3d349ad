/*
 * Shows punch memory entries as rows with a day, a month/year, a hotel label, subject text and a
 * three-column grid of attachment images, plus an optional load-more footer. loadMore drives
 * getItemCount and getItemViewType, adding one footer position at the end. On each bind, a row
 * gets a fresh ImageRcAdapter for its attachments. Taps on the cover view and on single images are
 * both sent to one OnMultipleItemClickListener; image taps carry the row position and the image
 * position.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.interfaces.OnMultipleItemClickListener;
import com.selmeria.zaltadex.adapters.vh.FootViewHolder;
import com.selmeria.zaltadex.model.PunchMemoryBean;
import com.selmeria.zaltadex.ui.view.RecyclerItemDecoration;
import com.selmeria.zaltadex.utils.DateTimeUtil;

import java.util.List;

public class PunchMemoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    /**
     * Data rows keep the default type 0 from super.getItemViewType. Only this value selects the
     * footer layout.
     */
    private static final int TYPE_FOOTER = 1000;
    private OnMultipleItemClickListener onItemClickListener;
    public boolean loadMore = true;
    private List<PunchMemoryBean> list;

    public PunchMemoryAdapter(List<PunchMemoryBean> list) {
        this.list = list;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setOnItemClickListener(OnMultipleItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // When loadMore is false, even a footer type falls through to a data row.
        if (viewType == TYPE_FOOTER && loadMore) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_item_rc_foot, parent, false);
            return new FootViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_punch_memory_view, parent, false);
        return new PunchMemoryVH(view);
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 entries and loadMore true the count is 5, so position 4 is the footer.
        if (position + 1 == getItemCount() && loadMore) {
            return TYPE_FOOTER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This guard also skips the footer position, which equals list.size(), and skips a null
        // list.
        if (list == null || list.size() <= position) {
            return;
        }
        PunchMemoryBean bean = list.get(position);
        if (holder instanceof PunchMemoryVH) {
            //数据
            ((PunchMemoryVH) holder).setData(bean, onItemClickListener);
        }

    }

    @Override
    public int getItemCount() {

        if (loadMore) {
            return list != null ? list.size() + 1 : 0;
        }
        return list != null ? list.size() : 0;

    }

    public static class PunchMemoryVH extends RecyclerView.ViewHolder {

        @BindView(R.id.day)
        TextView day;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.hotelName)
        TextView hotelName;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.root)
        View root;
        @BindView(R.id.cover)
        View cover;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;

        public PunchMemoryVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The grid layout manager and the decoration are set once per holder, not in setData,
            // so rebinding a recycled holder does not stack another decoration.
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            recyclerView.addItemDecoration(new RecyclerItemDecoration(10, 3));
        }

        public void setData(PunchMemoryBean bean, OnMultipleItemClickListener onItemClickListener) {

            if (bean == null) {
                return;
            }
            // The day number and the "MM/yyyy" line both come from the same dateline.
            day.setText(String.valueOf(DateTimeUtil.getDay(bean.getDateline())));
            time.setText(DateTimeUtil.getDatetime(bean.getDateline(), "MM/yyyy"));
            // For this one hotel id, the description is shown, falling back to the hotel name when
            // it is empty. Every other id always shows the name.
            if (TextUtils.equals(bean.getHotel_id(), "993828")) {
                String hoteldesc = bean.getHoteldesc();
                if (TextUtils.isEmpty(hoteldesc)) {
                    hoteldesc = bean.getHotelname();
                }
                hotelName.setText(hoteldesc);
            } else {
                hotelName.setText(bean.getHotelname());
            }

            content.setText(bean.getSubject());
            // The cover listener is replaced on every bind. It reads the layout position at tap
            // time.
            cover.setOnClickListener(view -> {
                if (null != onItemClickListener) {
                    onItemClickListener.onSuperClickLister(view, PunchMemoryVH.this.getLayoutPosition());
                }
            });
            // Each bind builds a new adapter over this bean's attachments and replaces the one
            // from the holder's previous bind.
            ImageRcAdapter imageRcAdapter = new ImageRcAdapter(bean.getAttachments());
            imageRcAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (null != onItemClickListener) {
                        // The outer row position and the inner image position are passed together,
                        // so the listener can tell which image of which entry was tapped.
                        onItemClickListener.onSubClickLister(view, PunchMemoryVH.this.getLayoutPosition(), position);
                    }

                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
            recyclerView.setAdapter(imageRcAdapter);
        }
    }
}
