/*
 * Click callback with the clicked view and a position.
 */
package com.selmeria.zaltadex.adapters.interfaces;

import android.view.View;

public interface OnItemSubClickListener {

     void onClick(View view, int position);

}
