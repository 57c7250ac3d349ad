/*
 * Feeds a staggered home feed of posts mixed with timeline headers, built on
 * CommonRecyclerAdapter, which supplies mDatas, loadMore and showBottom. getItemViewType marks
 * rows that carry timeline text as headers and other rows as posts, and reserves the last slot for
 * the load-more footer. initViewHolder and initBindViewHolder then create and fill the matching
 * holders. Binding wires the caller's listeners for row taps, the flower area and the hotel link,
 * and can draw rows in greyscale when showBlackModel is on and a stored preference agrees.
 */
package com.selmeria.zaltadex.adapters;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.interfaces.OnItemSubClickListener;
import com.selmeria.zaltadex.adapters.vh.StaggeredGridHomeChoiceItemVH;
import com.selmeria.zaltadex.adapters.vh.StaggeredGridHomeChoiceTimeVH;
import com.selmeria.zaltadex.base.OnStringClickListener;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.glide.GlideApp;

import java.util.List;

public class NewHomeChoiceAdapter extends CommonRecyclerAdapter<ThreadRecyclerItem> {

    /**
     * item
     */
    public static final int ITEM_TYPE_ITME = 10;
    /**
     * 时间轴
     */
    public static final int ITEM_TYPE_TIME = 11;

    /**
     * If this is null at bind time, no tap or long-press handler is attached to the row.
     */
    private OnItemClickListener onItemClickListener = null;

    private OnItemSubClickListener onItemSubClickListener = null;
    private OnStringClickListener onHotelClickListener = null;

    /**
     * Set through showBlackModel. Greyscale also needs the is_black_model preference to equal 1,
     * which is read again on each bind.
     */
    private boolean showBlackModel = false;

    public NewHomeChoiceAdapter(List<ThreadRecyclerItem> list) {
        init(list);
    }

    public void setOnItemClickListener(OnItemClickListener callBack) {
        this.onItemClickListener = callBack;
    }

    public void setOnItemSubClickListener(OnItemSubClickListener onItemSubClickListener) {
        this.onItemSubClickListener = onItemSubClickListener;
    }

    public void setOnHotelClickListener(OnStringClickListener onHotelClickListener) {
        this.onHotelClickListener = onHotelClickListener;
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_TIME) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_new_choice_time_view, parent, false);
            return new StaggeredGridHomeChoiceTimeVH(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_new_choice_view, parent, false);
            return new StaggeredGridHomeChoiceItemVH(view);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Clearing the cover's Glide request stops a slow load from landing in the image after the
        // holder is reused for another post.
        if (holder instanceof StaggeredGridHomeChoiceItemVH) {
            StaggeredGridHomeChoiceItemVH itemVH = ((StaggeredGridHomeChoiceItemVH) holder);
            GlideApp.with(itemVH.itemView.getContext()).clear(itemVH.coverImage);
        }
        super.onViewRecycled(holder);
    }

    @Override
    public void initBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Positions at or beyond mDatas, such as the footer slot, bind nothing.
        if (position >= mDatas.size()) {
            return;
        }
        View itemView = holder.itemView;
        if (holder instanceof StaggeredGridHomeChoiceTimeVH) {
            if (showBlackModel && TextUtils.equals(SharedPreferencesString.getInstances().getStringToKey("is_black_model"), "1")) {
                // A zero-saturation ColorMatrix on the hardware layer's paint turns the whole row
                // grey. Time headers get it whenever the mode is active, at any position.
                Paint paint = new Paint();
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);//0为黑白,1为彩色
                paint.setColorFilter(new ColorMatrixColorFilter(cm));
                itemView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }
            ((StaggeredGridHomeChoiceTimeVH) holder).setData(mDatas.get(position));
        } else if (holder instanceof StaggeredGridHomeChoiceItemVH) {
            if (showBlackModel && TextUtils.equals(SharedPreferencesString.getInstances().getStringToKey("is_black_model"), "1")) { //是否黑白模式
                //只对前5个帖子设置黑白模式
                Paint paint = new Paint();
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);//0为黑白,1为彩色
                paint.setColorFilter(new ColorMatrixColorFilter(cm));
                // Only positions 0 to 4 turn grey. Later rows get a null layer paint, which
                // matters because a reused holder may still carry the grey paint from an earlier
                // position. Example: position 3 is grey, position 7 is in colour.
                if (position < 5) {
                    itemView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                } else {
                    itemView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }
            StaggeredGridHomeChoiceItemVH itemVH = (StaggeredGridHomeChoiceItemVH) holder;
            itemVH.setData(mDatas.get(position));
            // The flower and hotel handlers use the position captured at this bind, while the row
            // tap handlers below read getLayoutPosition at tap time.
            itemVH.llFlower.setOnClickListener(view -> {
                if (null != onItemSubClickListener) {
                    onItemSubClickListener.onClick(view, position);
                }
            });
            // When the holder reports completion, notifyItemChanged makes initBindViewHolder run
            // again for this row.
            itemVH.setCompleteListener(() -> notifyItemChanged(position));

            itemVH.tvHotel.setOnClickListener(view -> {
                if (null != onHotelClickListener) {
                    onHotelClickListener.callBack(mDatas.get(position).getThreadSubjectBean().getHotel_id());
                }
            });
        }
        if (null != onItemClickListener) {
            holder.itemView.setOnClickListener(view -> {
                // The view type goes into the tag so the receiver can tell a header tap from a
                // post tap.
                view.setTag(holder.getItemViewType());
                onItemClickListener.onItemClick(view, holder.getLayoutPosition());
            });
            holder.itemView.setOnLongClickListener(view -> {
                onItemClickListener.onItemLongClick(view, holder.getLayoutPosition());
                // Returning false marks the long press as not consumed.
                return false;
            });

            if (holder instanceof StaggeredGridHomeChoiceItemVH) {
                StaggeredGridHomeChoiceItemVH itemVH = (StaggeredGridHomeChoiceItemVH) holder;
                // The video container loses its touch listener, and it and the thumbnail get the
                // same tap handler as the row, so taps on the player are reported like taps
                // elsewhere on the post.
                itemVH.videoView.textureViewContainer.setOnTouchListener(null);
                itemVH.videoView.thumbImageView.setOnClickListener(view -> {
                    view.setTag(holder.getItemViewType());
                    onItemClickListener.onItemClick(view, holder.getLayoutPosition());
                });
                itemVH.videoView.textureViewContainer.setOnClickListener(view -> {
                    view.setTag(holder.getItemViewType());
                    onItemClickListener.onItemClick(view, holder.getLayoutPosition());
                });
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last slot becomes type 1, the load-more footer, whenever loadMore or showBottom is
        // set. Example: with loadMore set and getItemCount 11, position 10 returns 1.
        boolean isLoadViewType = (position + 1 == getItemCount()) && (loadMore || showBottom);
        if (isLoadViewType) {
            //加载更多
            return 1;
        }
        if (position < mDatas.size()) {
            if (!TextUtils.isEmpty(mDatas.get(position).getTimeLine())) {
                return ITEM_TYPE_TIME;
            }
        }
        return ITEM_TYPE_ITME;
    }

    /**
     * 是否已播放完成
     *
     * @param position 位置
     * @return 是否已播放完成
     */
    public boolean isComplete(int position) {
        if (mDatas == null) {
            return false;
        }
        // Callers must pass a position within mDatas; a null row counts as not complete.
        ThreadRecyclerItem baseBean = (mDatas.get(position));
        if (baseBean != null && baseBean.isPlayComplete()) {
            return true;
        }
        return false;
    }

    public void showBlackModel(boolean showBlackModel) {
        this.showBlackModel = showBlackModel;
    }
}
