/*
 * Subclasses the Rong location input plugin without changing its behaviour, because the click
 * override hands the view straight to the parent's click handling.
 */
package com.selmeria.zaltadex.provider;

import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.LocationInputProvider;

public class RealTimeLocationInputProvider extends LocationInputProvider {
    public RealTimeLocationInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public void onPluginClick(View view) {
        super.onPluginClick(view);
    }

    /**
     * Runs the parent's click handling directly, bypassing any override defined in this class.
     */
    private void superOnPluginClick(View view) {
        super.onPluginClick(view);
    }
}
