// Stand-in for the Baidu location SDK (com.baidu.location): the Baidu positioning service needs
// its servers and a licence key, neither of which exists here. The client keeps its listeners and
// options and starts and stops, but never gets a fix, so no listener is called.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * This only sets a flag. The Baidu client starts its positioning service here.
     */
    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /** Asks for a fix; with no positioning service none comes back. */
    public int requestLocation() {
        return started ? 0 : 1;
    }
}
