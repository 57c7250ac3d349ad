/*
 * Callback receiving the position of a clicked grid item.
 */
package com.selmeria.zaltadex.adapters.interfaces;

public interface IGridViewItemClick {

    void gridViewItemClick(int position);

}
