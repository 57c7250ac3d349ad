/*
 * Backs a RecyclerView with a list of items plus one trailing footer row that shows either a
 * loading text or an end text. getItemCount and getItemViewType agree that the footer exists only
 * while loadMore or showBottom is set and the list is non-empty, and that it is always the last
 * position. Subclasses build and bind the item rows through initViewHolder and initBindViewHolder.
 */
package com.selmeria.zaltadex.adapters.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.vh.FootViewHolder;

import java.util.List;

public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set by init; refresh clears and refills it in place, so it must be non-null and modifiable.
     */
    protected List<T> mDatas;

    //当前加载状态
    public boolean loadMore = true;
    public boolean showBottom = true;

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }


    /**
     * The footer word's colour for a list on a ground that does not follow the skin (0: the
     * layout's skin colour).
     */
    private int footColor;

    public void setFootColor(int footColor) {
        this.footColor = footColor;
    }

    public boolean isShowBottom() {
        return showBottom;
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }


    private static final int TYPE_ITEM = 0;
    protected final static int TYPE_FOOTER = 1;
    private int videoIndex = -1;

    public int getVideoIndex() {
        return videoIndex;
    }

    public void setVideoIndex(int videoIndex) {
        this.videoIndex = videoIndex;
    }

    protected void init(final List<T> mDatas) {
        this.mDatas = mDatas;
    }

    public abstract RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer layout is inflated only when at least one row exists; otherwise the subclass
        // builds the holder.
        if (viewType == TYPE_FOOTER && getItemCount() > 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_item_rc_foot, parent, false);
            return new FootViewHolder(view);
        }
        return initViewHolder(parent, viewType);
    }

    public abstract void initBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FootViewHolder) {
            if (footColor != 0) {
                ((FootViewHolder) holder).text.setTextColor(footColor);
            }
            // Only showBottom set with loadMore cleared gives the end text; any other mix,
            // including both set, shows the loading text.
            if (showBottom && !loadMore) {
                ((FootViewHolder) holder).setText("已经到底啦~", false);
            } else {
                ((FootViewHolder) holder).setText("正在加载中...", true);
            }
        } else {
            initBindViewHolder(holder, position);
        }

    }

    /**
     * Example: three items with loadMore set give 4 rows, with position 3 as the footer; both
     * flags cleared give 3 rows; a null or empty list always gives 0.
     */
    @Override
    public int getItemCount() {
        //正在加载中和显示到底都没有脚  那么就是正常的内容数量
        if (loadMore || showBottom) {
            //否则就是内容的 +1 就是脚的数量
            return mDatas != null && mDatas.size() != 0 ? mDatas.size() + 1 : 0;
        } else {
            return mDatas != null ? mDatas.size() : 0;
        }

    }

    @Override
    public int getItemViewType(int position) {
        //最后一项 为脚的状态  +1 是因为从0开始
        boolean isFooterType = (position + 1 == getItemCount()) && (loadMore || showBottom);
        return isFooterType ? TYPE_FOOTER : TYPE_ITEM;
    }

    public void refresh(List<T> msg) {
        // mDatas is cleared before msg is read, so passing the adapter's own list leaves it empty.
        mDatas.clear();
        if (msg != null && msg.size() != 0) {
            mDatas.addAll(msg);
        }
        notifyDataSetChanged();
    }

}
