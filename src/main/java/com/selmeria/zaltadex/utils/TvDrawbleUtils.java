/*
 * Loads a drawable resource and sets it as the only compound drawable of a TextView, on the chosen
 * side.
 */
package com.selmeria.zaltadex.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * Puts an icon beside the text of a TextView.
 */
public class TvDrawbleUtils {

    /**
     * position: 0 left, 1 top, 2 right, 3 bottom; the other sides are cleared.
     */
    public static void setTextDrawble(TextView textView, int resId, int position) {
        if (textView == null) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), resId);
        if (drawable != null) {
            // setCompoundDrawables draws with the bounds it is given, so without these intrinsic
            // bounds the icon would have zero size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // A position outside 0-3, or a missing drawable, leaves all four sides empty.
        textView.setCompoundDrawables(position == 0 ? drawable : null, position == 1 ? drawable : null,
                position == 2 ? drawable : null, position == 3 ? drawable : null);
    }
}
