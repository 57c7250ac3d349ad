/*
 * Click and long-click callbacks; CommonRecyclerVHAdapter passes the holder's layout position.
 */
package com.selmeria.zaltadex.adapters.interfaces;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
