/*
 * Lets list items be dragged in all four directions after a long press, with swiping disabled, and
 * forwards each move to an ItemTouchMoveListener as adapter positions. A move between holders of
 * different view types is refused unless the dragged holder's type is 10001. The listener's result
 * decides whether a move is accepted, and without a listener every move is refused.
 */
package com.selmeria.zaltadex.adapters.interfaces;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class FlyerItemTouchHelperCallback extends ItemTouchHelper.Callback {

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    private ItemTouchMoveListener moveListener;

    public FlyerItemTouchHelperCallback(ItemTouchMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    //设置开启拖拽的方向
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            //不是同一类型的
            if (viewHolder.getItemViewType() != 10001) {
                return false;
            }
        }
        if (moveListener != null) {
            return moveListener.onItemMove(viewHolder.getAdapterPosition(),
                    target.getAdapterPosition());
        }
        return false;
    }
}
