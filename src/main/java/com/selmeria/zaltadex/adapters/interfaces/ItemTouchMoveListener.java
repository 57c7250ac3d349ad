/*
 * Move and remove callbacks; FlyerItemTouchHelperCallback returns onItemMove's result from onMove.
 */
package com.selmeria.zaltadex.adapters.interfaces;

public interface ItemTouchMoveListener {
    // 拖动的回调
    boolean onItemMove(int fromPosition, int toPosition);

    //删除的回调
    boolean onItemRemove(int position);
}
