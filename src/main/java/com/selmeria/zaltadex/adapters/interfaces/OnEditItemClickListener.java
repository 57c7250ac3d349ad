/*
 * Edit-list callbacks: an item click and a text edit with a ThreadEditRecyclerBean, and adding an
 * item by type and position.
 */
package com.selmeria.zaltadex.adapters.interfaces;

import com.selmeria.zaltadex.model.loca.ThreadEditRecyclerBean;

public interface OnEditItemClickListener {

    void onItemClick(int position, ThreadEditRecyclerBean editRecyclerBean);

    void onItemAdd(int type, int position);

    void onItemText(int position,ThreadEditRecyclerBean editRecyclerBean);
}
