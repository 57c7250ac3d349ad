/*
 * Shows thread search results in a RecyclerView, mixing normal thread rows with feedback rows.
 * getItemViewType marks beans whose isFeed is true with ITEM_FEED_BACK. initViewHolder inflates
 * item_feed_back for those rows and the constructor's layout for the rest, and initBindViewHolder
 * fills each holder according to its class. The search key set through setSearchKey goes to the
 * thread holders and is also what the feedback link reports.
 */
package com.selmeria.zaltadex.adapters;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickSinglelListener;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.adapters.vh.SearchThreadVH;
import com.selmeria.zaltadex.base.OnStringClickListener;
import com.selmeria.zaltadex.model.entity.SearchThreadBean;

import java.util.List;

public class SearchThreadAdapter extends CommonRecyclerAdapter<SearchThreadBean> {
    protected OnItemClickListener onItemClickListener = null;

    private OnStringClickListener onStringClickListener;
    private OnItemClickSinglelListener onCloseListener;

    public void setOnStringClickListener(OnStringClickListener onStringClickListener) {
        this.onStringClickListener = onStringClickListener;
    }

    public void setOnCloseListener(OnItemClickSinglelListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private int layoutID;
    /**
     * View type of feedback rows; the types the base class returns for other rows must differ from
     * 11 so the two kinds never mix.
     */
    private final int ITEM_FEED_BACK = 11;

    /**
     * The data list goes to the base class's init, and layoutID is kept for inflating the
     * non-feedback rows.
     */
    public SearchThreadAdapter(List<SearchThreadBean> dataList, int layoutID) {
        init(dataList);
        this.layoutID = layoutID;
    }

    @Override
    public int getItemViewType(int position) {
        // The bounds and null checks make a position past the list, or a null bean, fall back to
        // the base view type.
        if (mDatas != null && mDatas.size() > position) {
            SearchThreadBean bean = mDatas.get(position);
            if (bean != null && bean.isFeed()) {
                return ITEM_FEED_BACK;
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * Starts empty rather than null, so holders and the feedback callback get "" before any key is
     * set.
     */
    private String searchKey = "";

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }


    @Override
    public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_FEED_BACK) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_back, parent, false);
            return new FeedbackVH(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutID, parent, false);
            SearchThreadVH searchThreadVH = new SearchThreadVH(view);
            // The search key is copied into the holder when it is created and again on every
            // bind, so recycled holders pick up the current key.
            searchThreadVH.setSearchKey(searchKey);
            return searchThreadVH;
        }

    }

    @Override
    public void initBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The key is set before setData, so it is already in place when the holder fills itself.
        if (holder instanceof SearchThreadVH) {
            SearchThreadVH threadVH = (SearchThreadVH) holder;
            SearchThreadBean threadBean = mDatas.get(position);
            threadVH.setSearchKey(searchKey);
            threadVH.setData(threadBean);

            //item点击监听
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            });
            //item长按监听
            holder.itemView.setOnLongClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(v, holder.getLayoutPosition());
                }
                // Returning false reports the long press as not consumed.
                return false;
            });
        } else if (holder instanceof FeedbackVH) {
            FeedbackVH feedbackVH = (FeedbackVH) holder;
            // The close button reports the position captured at bind time, while the feedback text
            // reports the search key as it stands when clicked.
            feedbackVH.ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onCloseListener) {
                        onCloseListener.onItemClick(v, position);
                    }
                }
            });
            feedbackVH.tvFeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onStringClickListener) {
                        onStringClickListener.callBack(searchKey);
                    }
                }
            });
        }
    }

    public class FeedbackVH extends BaseRecyclerVH<SearchThreadBean> {
        TextView tvFeed;
        ImageView ivClose;

        public FeedbackVH(View itemView) {
            super(itemView);
            tvFeed = (TextView) itemView.findViewById(R.id.tv_feed);
            ivClose = (ImageView) itemView.findViewById(R.id.iv_close);
            // Draws the feedback text underlined.
            tvFeed.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }

        @Override
        public void setData(SearchThreadBean bean) {

        }
    }
}
