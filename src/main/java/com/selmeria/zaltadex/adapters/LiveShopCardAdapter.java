/*
 * Shows LiveShopBean cards in one of two layouts. getItemViewType chooses the shop layout for
 * items whose action equals "6" and the normal layout for all others. initViewHolder inflates the
 * matching layout and holder, and initBindViewHolder picks the holder by its class before filling
 * it and setting a row click. Items live in the base class's mDatas, filled by init in the
 * constructor.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.vh.LiveShopCardNormalVH;
import com.selmeria.zaltadex.adapters.vh.LiveShopCardVH;
import com.selmeria.zaltadex.model.LiveShopBean;

import java.util.List;

/**
 * 特殊卡片的展示
 */

public class LiveShopCardAdapter extends CommonRecyclerAdapter<LiveShopBean> {

    /**
     * Only the fact that the two ids differ matters; initViewHolder treats any id other than
     * TYPE_ITEM_SHOP as normal.
     */
    private final int TYPE_ITEM_NORMAL = 11;
    private final int TYPE_ITEM_SHOP = 22;

    public LiveShopCardAdapter(List<LiveShopBean> data) {
        init(data);
    }

    private OnItemClickListener onItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
        View layoutView;
        if (TYPE_ITEM_SHOP == viewType) {
            layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_shop_view1, parent, false);
            return new LiveShopCardVH(layoutView);
        } else {
            layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_shop_view, parent, false);
            return new LiveShopCardNormalVH(layoutView);
        }
    }

    @Override
    public void initBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of any other class get no data but still get the click handler below.
        if (holder instanceof LiveShopCardVH) {
            LiveShopBean data = mDatas.get(position);
            LiveShopCardVH shopVH = (LiveShopCardVH) holder;
            shopVH.setData(data);
        } else if (holder instanceof LiveShopCardNormalVH) {
            LiveShopBean data = mDatas.get(position);
            LiveShopCardNormalVH normalVH = (LiveShopCardNormalVH) holder;
            normalVH.setData(data);
        }
        // A new handler is set on every bind and replaces the last one; it reports the position
        // from bind time, but reads the listener field at click time, so a listener set later
        // still takes effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The bounds and null checks make an out-of-range position fall back to normal; the action
        // is compared as text, so "6" gives TYPE_ITEM_SHOP (22), while a null or other action
        // gives TYPE_ITEM_NORMAL (11).
        if (mDatas != null && mDatas.size() > position && TextUtils.equals(mDatas.get(position).getAction(), String.valueOf(6))) {
            return TYPE_ITEM_SHOP;
        }
        return TYPE_ITEM_NORMAL;
    }

}
