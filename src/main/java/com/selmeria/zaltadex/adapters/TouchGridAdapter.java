/*
 * Feeds a RecyclerView grid of TuwenInfo entries followed by trailing add cells. There is one
 * ITEM_TYPE_ADD cell right after the last entry and, when isShowVideo is set, an
 * ITEM_TYPE_ADD_VIDEO cell after that. getItemCount and getItemViewType together fix the layout,
 * onCreateViewHolder picks the holder class from the type, and onBindViewHolder routes taps to the
 * shared ItemAddListener. Drag and swipe callbacks from ItemTouchMoveListener edit the same list
 * in place and notify the adapter.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.ItemAddListener;
import com.selmeria.zaltadex.adapters.interfaces.ItemTouchMoveListener;
import com.selmeria.zaltadex.adapters.vh.TouchGridAddVH;
import com.selmeria.zaltadex.adapters.vh.TouchGridAddVideoVH;
import com.selmeria.zaltadex.adapters.vh.TouchGridItemVH;
import com.selmeria.zaltadex.model.loca.TuwenInfo;

import java.util.Collections;
import java.util.List;

public class TouchGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchMoveListener {
    private final int ITEM_TYPE_NORMAL = 10000;
    /**
     * Public so a listener can compare the second argument of ItemAddListener.add against it when
     * the third argument is true.
     */
    public final static int ITEM_TYPE_ADD = 10001;
    public final static int ITEM_TYPE_ADD_VIDEO = 10002;
    private List<TuwenInfo> list;
    /**
     * Caps getItemCount only when above zero, so the default -1 leaves the count uncapped.
     */
    private int item_max = -1;
    /**
     * When false, no add cells are counted or typed, so only entries are shown.
     */
    private boolean isShowAdd = true;
    private boolean isShowVideo = false;
    /**
     * Switches to a one-cell grid and hides the delete button of entry cells.
     */
    private boolean hideImage = false;
    /**
     * Passed to both add holders when they are created.
     */
    private boolean isTypeText;

    public TouchGridAdapter(final List<TuwenInfo> list) {
        this.list = list;
    }

    public TouchGridAdapter(final List<TuwenInfo> list, boolean isShowVideo) {
        this.list = list;
        this.isShowVideo = isShowVideo;
    }

    public TouchGridAdapter(final List<TuwenInfo> list, boolean isShowVideo, boolean hideImage) {
        this.list = list;
        this.isShowVideo = isShowVideo;
        this.hideImage = hideImage;
    }

    public void setItemMax(int max) {
        item_max = max;
    }

    public void setItemAddListener(ItemAddListener itemAddListener) {
        this.itemAddListener = itemAddListener;
    }

    /**
     * Read at click time, so setting it after binding still takes effect; every click handler
     * checks it for null.
     */
    ItemAddListener itemAddListener = null;

    public void setTypeText(boolean typeText) {
        isTypeText = typeText;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same item_post_grid layout; only the holder class differs.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_grid, parent, false);
        if (viewType == ITEM_TYPE_ADD) {
            return new TouchGridAddVH(v, isTypeText);
        } else if (viewType == ITEM_TYPE_ADD_VIDEO) {
            return new TouchGridAddVideoVH(v, isTypeText);
        } else {
            return new TouchGridItemVH(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Stays null for add cells, whose positions lie past the end of the list.
        TuwenInfo input = null;
        if (list != null && list.size() > position) {
            input = list.get(position);
        }
        final TuwenInfo finalInput = input;

        if (holder instanceof TouchGridAddVH) {
            TouchGridAddVH vh = (TouchGridAddVH) holder;
            vh.setData(input);

            // The second argument is the cell type rather than an index, and true marks a tap on
            // an add cell.
            vh.image.setOnClickListener(view -> {
                if (null != itemAddListener) {
                    itemAddListener.add(finalInput, TouchGridAdapter.ITEM_TYPE_ADD, true);
                }
            });
        } else if (holder instanceof TouchGridAddVideoVH) {
            TouchGridAddVideoVH vh = (TouchGridAddVideoVH) holder;
            vh.setData(input);

            vh.image.setOnClickListener(view -> {
                if (null != itemAddListener) {
                    itemAddListener.add(finalInput, TouchGridAdapter.ITEM_TYPE_ADD_VIDEO, true);
                }
            });
        } else {
            TouchGridItemVH vh = (TouchGridItemVH) holder;
            vh.setData(input);

            if(hideImage){
                vh.delete.setVisibility(View.GONE);
            }else {
                vh.delete.setVisibility(View.VISIBLE);
            }

            // The entry's index is read at click time, so the listener receives its current index.
            vh.image.setOnClickListener(view -> {
                // indexOf returns the first equal entry, and -1 means the entry has left the list,
                // so the tap is dropped.
                int pos = list.indexOf(finalInput);
                if (null != itemAddListener && pos >= 0) {
                    itemAddListener.add(finalInput, pos, false);
                }
            });

            vh.delete.setOnClickListener(view -> {
                int pos = list.indexOf(finalInput);
                if (null != itemAddListener && pos >= 0) {
                    itemAddListener.delete(pos);
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        // In hideImage mode there is exactly one cell: a video add cell for an empty list, or the
        // first entry otherwise.
        if(hideImage){
            return 1;
        }
        int c = isShowVideo ? 2 : 1;
        if (list == null) {
            // An empty or null list still shows the c add cells unless isShowAdd is off.
            return !isShowAdd ? 0 : c;
        } else if (list.size() == 0) {
            return !isShowAdd ? 0 : c;
        }
        int max = isShowAdd ? list.size() + c : list.size();
        // Example: 3 entries with video shown give 3 + 2 = 5 cells; with item_max 4 this is cut to
        // 4, so the video add cell at position 4 never appears.
        if((max > item_max) && (item_max > 0)){
            max = item_max;
        }
        return max;
    }

    @Override
    public int getItemViewType(int position) {
        if(hideImage){
            if (list == null || list.isEmpty()) {
                return ITEM_TYPE_ADD_VIDEO;
            } else {
                return ITEM_TYPE_NORMAL;
            }
        }

        if (isShowAdd) {
            // With a null list the add cells sit at positions 0 and 1.
            if (list == null) {
                if (position == 0) {
                    return ITEM_TYPE_ADD;
                } else if (isShowVideo && position == 1) {
                    return ITEM_TYPE_ADD_VIDEO;
                }
            } else if (list.size() == position) {
                return ITEM_TYPE_ADD;
            } else if (isShowVideo && list.size() + 1 == position) {
                return ITEM_TYPE_ADD_VIDEO;
            }
        }
        return ITEM_TYPE_NORMAL;
    }

    /**
     * Collections.swap throws IndexOutOfBoundsException unless both positions are entry indexes,
     * not add cells.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        //交换list中的数据
        Collections.swap(this.list, fromPosition, toPosition);
        //通知数据已经移动
        notifyItemMoved(fromPosition, toPosition);
        //返回true，表示数据移动成功
        return true;
    }

    /**
     * Removes by index, so the list and the grid drop the same cell and later cells shift down by
     * one.
     */
    @Override
    public boolean onItemRemove(int position) {
        //删除list中的数据
        list.remove(position);
        //通知数据已经移除
        notifyItemRemoved(position);
        //返回true，表示数据移除成功
        return true;
    }
}
