/*
 * Clicks on a parent item, or on a child given both positions.
 */
package com.selmeria.zaltadex.adapters.interfaces;

import android.view.View;

public interface OnMultipleItemClickListener {
    void onSuperClickLister(View v, int position);

    void onSubClickLister(View v, int superPosition, int subPosition);
}
