// Stand-in for the Android-skin-support library (skin.support.content.res): resolves a resource
// against the current skin. With the built-in skin "night" loaded, color "x" resolves to the app's
// color "x_night" when there is one, else to "x" itself.
package skin.support.content.res;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;

import skin.support.SkinCompatManager;

public class SkinCompatResources {

    /**
     * The library can also resolve colours from a skin package it has loaded; this stub only
     * searches the app's own resources.
     */
    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, skinResId(context, resId, "color"));
    }

    private static int skinResId(Context context, int resId, String type) {
        String suffix = SkinCompatManager.getInstance().getBuildInSuffix();
        if (suffix.isEmpty()) {
            return resId;
        }
        Resources res = context.getResources();
        try {
            String name = res.getResourceEntryName(resId);
            if (name.endsWith(suffix)) {
                return resId;
            }
            int skinId = res.getIdentifier(name + suffix, type, res.getResourcePackageName(resId));
            return skinId != 0 ? skinId : resId;
        } catch (Resources.NotFoundException e) {
            return resId;
        }
    }
}
