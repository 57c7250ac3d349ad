// Stand-in for the Android-skin-support library (skin.support): switches the app between its
// default resources and a built-in skin. A built-in skin named "night" (loaded with strategy
// SKIN_LOADER_STRATEGY_BUILD_IN) means: for a resource "x", use "x_night" from the app itself when
// the app has one. SkinCompatResources resolves colors against the skin chosen here.
package skin.support;

public class SkinCompatManager {

    public static final int SKIN_LOADER_STRATEGY_NONE = -1;
    public static final int SKIN_LOADER_STRATEGY_ASSETS = 0;
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;

    private static final SkinCompatManager INSTANCE = new SkinCompatManager();

    private String skinName = "";
    private int strategy = SKIN_LOADER_STRATEGY_NONE;

    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the named skin. Only built-in skins exist in this app; other strategies would need a
     * skin package file, which the app does not ship, and leave the default resources.
     */
    public void loadSkin(String skinName, int strategy) {
        if (strategy == SKIN_LOADER_STRATEGY_BUILD_IN && skinName != null && skinName.length() > 0) {
            this.skinName = skinName;
            this.strategy = strategy;
        } else {
            restoreDefaultTheme();
        }
    }

    public void restoreDefaultTheme() {
        skinName = "";
        strategy = SKIN_LOADER_STRATEGY_NONE;
    }

    /** Suffix of the built-in skin's resources ("_night"), or "" for the default resources. */
    public String getBuildInSuffix() {
        return strategy == SKIN_LOADER_STRATEGY_BUILD_IN ? "_" + skinName : "";
    }
}
