/*
 * Builds GradientDrawable backgrounds with a fill colour, corner radius and optional dashed
 * stroke; the short overload draws no stroke.
 */
package com.selmeria.zaltadex.utils;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;

public class ShapeDrawableUtil {

    public static GradientDrawable getShapeDrawable(int radius, @ColorInt int bgColor) {
        return getShapeDrawable(0, 0, 0,
                radius, bgColor, 0);
    }

    public static GradientDrawable getShapeDrawable(int strokeWidth, int dashWidth, int dashGap, int radius, @ColorInt int solidColor, @ColorInt int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(solidColor);
        // Only the radius is treated as dp and multiplied by the system density (4 at density 2.0
        // gives 8 pixels); stroke width and dash sizes stay in raw pixels.
        shape.setCornerRadius(radius * Resources.getSystem().getDisplayMetrics().density);
        shape.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
        return shape;
    }
}
