// Stand-in for the Android-skin-support library (skin.support.widget): base of the helpers that
// keep a view's resource ids and apply them again for the current skin.
package skin.support.widget;

public abstract class SkinCompatHelper {

    public static final int INVALID_ID = 0;

    /**
     * Framework resources (package id 0x01) are not part of any skin, so they count as invalid;
     * any other id is kept.
     */
    public static int checkResourceId(int resId) {
        return (resId >>> 24) == 0x01 ? INVALID_ID : resId;
    }

    public abstract void applySkin();
}
