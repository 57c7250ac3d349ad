/*
 * Converts between dp and px with the display density of the given context, or of
 * FlyerApplication.getContext() for the overloads without one. It also reads the screen width and
 * height in pixels from the same display metrics.
 */
package com.selmeria.zaltadex.utils.tools;

import android.content.Context;
import android.util.DisplayMetrics;

import com.selmeria.zaltadex.FlyerApplication;

/**
 * dp/px conversions and screen sizes in pixels.
 */
public class DensityUtil {

    public static int dip2px(float dpValue) {
        return dip2px(FlyerApplication.getContext(), dpValue);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel. For example, 10
        // dp at density 2.75 gives 27.5 + 0.5, which is 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(float pxValue) {
        final float scale = FlyerApplication.getContext().getResources().getDisplayMetrics().density;
        // The inverse rounding: 28 px at density 2.75 gives 10.18 + 0.5, which truncates to 10 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
