/*
 * A single click callback with the view and its position.
 */
package com.selmeria.zaltadex.adapters.interfaces;

import android.view.View;

public interface OnItemClickSinglelListener {
     void onItemClick(View view, int position);
}
