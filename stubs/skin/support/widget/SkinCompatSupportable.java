// Stand-in for the Android-skin-support library (skin.support.widget): a screen or view that
// sets its skinned resources again when the skin changes.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
