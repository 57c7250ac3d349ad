/*
 * Reports the display width in pixels, read through the application-wide context so callers need
 * no Context of their own.
 */
package com.selmeria.zaltadex.utils;

import com.selmeria.zaltadex.FlyerApplication;

/**
 * Device display facts.
 */
public class DeviceUtils {

    /**
     * Width of the display in pixels.
     */
    public static int getWindowWidth() {
        return FlyerApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
