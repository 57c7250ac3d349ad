/*
 * Receives a drag start with the item's position and its RecyclerView holder, then a notice when
 * the drag ends.
 */
package com.selmeria.zaltadex.base;

import android.support.v7.widget.RecyclerView;

public interface OnDragDropListener {
    /**
     * 开始拖动
     */
    void startDrag(int position, RecyclerView.ViewHolder viewholder);

    /**
     * 拖动结束后状态切换
     */
    void endDrag();
}
