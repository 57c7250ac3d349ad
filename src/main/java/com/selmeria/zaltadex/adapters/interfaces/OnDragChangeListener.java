/*
 * Callbacks marking the start of a drag at a position and its end.
 */
package com.selmeria.zaltadex.adapters.interfaces;

public interface OnDragChangeListener {
    void onStartDrag(int position);

    void onEndDrag();
}
