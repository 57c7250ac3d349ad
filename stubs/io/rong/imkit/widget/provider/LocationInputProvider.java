// Stand-in for the RongCloud IM SDK (io.rong.imkit.widget.provider): the location button of the
// input bar; it asks the app's location provider (RongIM.setLocationProvider) for a place. With no
// connection the chosen place cannot be sent, so the callback drops it.
package io.rong.imkit.widget.provider;

import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

public class LocationInputProvider extends InputProvider.ExtendProvider {

    public LocationInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public void onPluginClick(View view) {
        RongIM.LocationProvider provider = RongIM.getLocationProvider();
        if (provider == null) {
            return;
        }
        provider.onStartLocation(view.getContext(), new RongIM.LocationProvider.LocationCallback() {
            @Override
            public void onSuccess(LocationMessage message) {
            }
        });
    }
}
