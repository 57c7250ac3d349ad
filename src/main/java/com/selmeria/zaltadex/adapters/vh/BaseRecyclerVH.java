/*
 * Generic RecyclerView row holder; each subclass fills its views from one item through setData.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseRecyclerVH<T> extends RecyclerView.ViewHolder {
    public BaseRecyclerVH(View itemView) {
        super(itemView);
    }

    public abstract void setData(T data);
}
