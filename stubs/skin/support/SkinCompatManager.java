// Stand-in for the Android-skin-support library (skin.support): switches the app between its
// default resources and a built-in skin. A built-in skin named "night" (loaded with strategy
// SKIN_LOADER_STRATEGY_BUILD_IN) means: for a resource "x", use "x_night" from the app itself when
// the app has one. SkinCompatResources resolves colors against the skin chosen here. After
// withoutActivity(application), each activity inflates through a SkinLayoutFactory, which gives
// the views' @color text and background colours the current skin; each skin change re-colours
// them, then calls applySkin() on every live activity that is a SkinCompatSupportable.
package skin.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import skin.support.widget.SkinCompatSupportable;

/**
 * The chosen skin is kept only in memory here. The library also saves the skin name and strategy
 * in SharedPreferences and can load them again with loadSkin().
 */
public class SkinCompatManager {

    public static final int SKIN_LOADER_STRATEGY_NONE = -1;
    public static final int SKIN_LOADER_STRATEGY_ASSETS = 0;
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;

    private static final SkinCompatManager INSTANCE = new SkinCompatManager();

    private String skinName = "";
    private int strategy = SKIN_LOADER_STRATEGY_NONE;
    /**
     * The activities created and not yet destroyed in the application given to withoutActivity,
     * each with the view factory of its layouts.
     */
    private final Map<Activity, SkinLayoutFactory> activities = new WeakHashMap<>();

    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }

    /** Follows this application's activities so that skin changes reach them. */
    public static SkinCompatManager withoutActivity(Application application) {
        INSTANCE.activities.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                SkinLayoutFactory factory = new SkinLayoutFactory(activity);
                if (activity.getLayoutInflater().getFactory() == null) {
                    activity.getLayoutInflater().setFactory2(factory);
                }
                INSTANCE.activities.put(activity, factory);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
                if (!INSTANCE.getBuildInSuffix().isEmpty()) {
                    INSTANCE.activities.get(activity).applyWindow();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                INSTANCE.activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        return INSTANCE;
    }

    /**
     * Re-colours the views kept and every followed activity's window, then tells each activity
     * that supports skins to apply the current one.
     */
    public void notifyUpdateSkin() {
        SkinLayoutFactory.applyViews();
        for (Activity activity : new ArrayList<>(activities.keySet())) {
            if (activity.isDestroyed()) {
                continue;
            }
            activities.get(activity).applyWindow();
            if (activity instanceof SkinCompatSupportable) {
                ((SkinCompatSupportable) activity).applySkin();
            }
        }
    }

    /**
     * Loads the named skin. Only built-in skins exist in this app; other strategies would need a
     * skin package file, which the app does not ship, and leave the default resources.
     */
    public void loadSkin(String skinName, int strategy) {
        // Runs at once on the calling thread in this stub. The library loads a skin in an
        // AsyncTask, which loadSkin returns.
        if (strategy == SKIN_LOADER_STRATEGY_BUILD_IN && skinName != null && skinName.length() > 0) {
            this.skinName = skinName;
            this.strategy = strategy;
            notifyUpdateSkin();
        } else {
            restoreDefaultTheme();
        }
    }

    public void restoreDefaultTheme() {
        skinName = "";
        strategy = SKIN_LOADER_STRATEGY_NONE;
        notifyUpdateSkin();
    }

    /** Suffix of the built-in skin's resources ("_night"), or "" for the default resources. */
    public String getBuildInSuffix() {
        return strategy == SKIN_LOADER_STRATEGY_BUILD_IN ? "_" + skinName : "";
    }
}
