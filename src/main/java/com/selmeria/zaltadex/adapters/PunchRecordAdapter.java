/*
 * Shows punch records as a vertical timeline with an optional load-more footer at the end. Each
 * row has a marker, a time, a city and hotel title, review tags, a year label that can be blank,
 * and image and report views. For data rows, getItemViewType returns TimelineView's line type, and
 * onCreateViewHolder passes that type to PunchRecordVH so the marker is set up for it; the footer
 * uses TYPE_FOOTER. Taps on the row, the image view and the report view all call onItemClick, and
 * the view argument tells them apart.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.vipulasri.timelineview.TimelineView;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.vh.FootViewHolder;
import com.selmeria.zaltadex.model.entity.PunchRecordBean;
import com.selmeria.zaltadex.ui.view.TagView;
import com.selmeria.zaltadex.utils.DateTimeUtil;

import java.util.List;

public class PunchRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1000;

    private OnItemClickListener onItemClickListener;

    public boolean loadMore = true;

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    List<PunchRecordBean> list;

    public PunchRecordAdapter(List<PunchRecordBean> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // With 3 records and loadMore true this returns 4. A null list returns 0 whatever the
        // flag.
        if (loadMore) {
            return list != null ? list.size() + 1 : 0;
        }
        return list != null ? list.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // While loadMore is false, a footer type falls through to a record row.
        if (viewType == TYPE_FOOTER && loadMore) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_item_rc_foot, parent, false);
            return new FootViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_punch_record_view, parent, false);
        // Here viewType is the timeline type and is fixed into the holder at creation.
        // RecyclerView reuses holders only for positions of the same type, so a recycled marker
        // keeps a matching line type.
        return new PunchRecordVH(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders are not bound. For record rows, the position is below list.size() because
        // the footer is the only extra row.
        if (holder instanceof PunchRecordVH) {
            PunchRecordVH vh = (PunchRecordVH) holder;
            PunchRecordBean bean = list.get(position);
            if (bean == null) {
                return;
            }

            // With no city name, only the hotel name is shown. Otherwise, city Foo and hotel Bar
            // give "Foo · Bar".
            if (TextUtils.isEmpty(bean.getCityname())) {
                vh.title.setText(bean.getHotelname());
            } else {
                vh.title.setText(String.format("%s · %s", bean.getCityname(), bean.getHotelname()));
            }


            vh.time.setText(DateTimeUtil.getDatetime4(bean.getAddtime()));
            ((PunchRecordVH) holder).tagView.setTags(bean.getReview());
            // The year is cleared when it should not show, because a recycled holder would
            // otherwise keep an earlier row's year.
            if (bean.isShowYear()) {
                vh.year.setText(DateTimeUtil.getDatetime(bean.getAddtime(), "yyyy"));
            } else {
                vh.year.setText("");
            }

            // Listeners are attached only if one was set before this bind. Every handler reads
            // getLayoutPosition at tap time.
            if (onItemClickListener != null) {
                vh.itemView.setOnClickListener(view -> {
                    int pos = vh.getLayoutPosition();
                    onItemClickListener.onItemClick(vh.itemView, pos);
                });
                vh.image.setOnClickListener(view -> {
                    int pos = vh.getLayoutPosition();
                    onItemClickListener.onItemClick(vh.image, pos);
                });
                vh.report.setOnClickListener(view -> {
                    int pos = vh.getLayoutPosition();
                    onItemClickListener.onItemClick(vh.report, pos);
                });
                vh.itemView.setOnLongClickListener(view -> {
                    int pos = vh.getLayoutPosition();
                    onItemClickListener.onItemLongClick(vh.itemView, pos);
                    // Returning false reports the long press as not consumed.
                    return false;
                });
            }
        }
    }


    @Override
    public int getItemViewType(int position) {


        // Only the last position becomes the footer, and only while loadMore is true.
        if (position + 1 == getItemCount() && loadMore) {
            return TYPE_FOOTER;
        }

        // The total passed includes the footer while loadMore is true. With 3 records, position 2
        // is judged against a total of 4 rather than 3.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }


    public static class PunchRecordVH extends RecyclerView.ViewHolder {

        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.time_marker)
        TimelineView timeMarker;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.image)
        TextView image;
        @BindView(R.id.report)
        TextView report;
        @BindView(R.id.tagView)
        TagView tagView;
        @BindView(R.id.year)
        TextView year;

        public PunchRecordVH(@NonNull View itemView, int viewType) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The marker's line type is set once, from the type this holder was created for, and
            // does not change on rebind.
            timeMarker.initLine(viewType);
        }

    }
}
