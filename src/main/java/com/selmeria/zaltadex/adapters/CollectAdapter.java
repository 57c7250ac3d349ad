/*
 * Shows a list of collected posts whose rows can switch a delete icon on or off together. Taps on
 * the delete icon go to a separate listener with the post's favid, and taps on the whole row go to
 * the base item listener. The visibility flag and the data list are shared by every row, so
 * changes to either are followed by a full rebind.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemStringClickListener;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.adapters.vh.CollectionVH;
import com.selmeria.zaltadex.model.entity.CollectionInfoBean;

import java.util.List;

public class CollectAdapter extends CommonRecyclerVHAdapter<CollectionInfoBean.VariablesBean.DataBean.PostsBean> {

    /**
     * Read on every bind, so one flag drives the delete icon of all rows at once.
     */
    private boolean isShowDelete = false;
    private OnItemStringClickListener onItemStringClickListener = null;

    public void setOnItemStringClickListener(OnItemStringClickListener onItemStringClickListener) {
        this.onItemStringClickListener = onItemStringClickListener;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
        // A full rebind is needed because each row reads the flag only when it binds.
        notifyDataSetChanged();
    }

    public CollectAdapter(List<CollectionInfoBean.VariablesBean.DataBean.PostsBean> mDatas, @LayoutRes int itemLayoutId) {
        super(mDatas, itemLayoutId);
    }

    /**
     * An out-of-range position leaves the list untouched but still rebinds every row. All rows are
     * rebound, so the delete icons of the rows after the removed one report their new positions,
     * and the footer goes with the last row.
     */
    public void removeItem(int position){
        if(mDatas.size()>position){
            mDatas.remove(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseRecyclerVH<CollectionInfoBean.VariablesBean.DataBean.PostsBean> getVH(View itemView) {
        return new CollectionVH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base class binding runs first; rows that are not CollectionVH get nothing more.
        super.onBindViewHolder(holder, position);
        if (holder instanceof CollectionVH) {
            CollectionVH collectionVH = ((CollectionVH) holder);
            collectionVH.showDelete(isShowDelete);
            // The bean and position are captured here, so the delete callback below reports the
            // values from this bind, not from the time of the tap.
            final CollectionInfoBean.VariablesBean.DataBean.PostsBean bean = mDatas.get(position);
            collectionVH.setData(bean);
            collectionVH.ivDelete.setOnClickListener(v -> {
                if (onItemStringClickListener != null) {
                    // The delete callback carries the post's favid plus the bind-time position,
                    // which stays correct only because removeItem rebinds every row.
                    onItemStringClickListener.onClick(v, bean.getFavid(),position);
                }
            });
            collectionVH.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // Unlike the delete callback, row taps read the holder's current layout
                    // position when tapped.
                    onItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            });
            collectionVH.itemView.setOnLongClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(v, holder.getLayoutPosition());
                }
                // Returning false leaves the long press unconsumed, so Android can still deliver
                // the normal click when the finger lifts.
                return false;
            });
        }
    }
}
