/*
 * Click callback carrying the view, a string item and its position.
 */
package com.selmeria.zaltadex.adapters.interfaces;

import android.view.View;

public interface OnItemStringClickListener {

     void onClick(View view, String item, int position);

}
