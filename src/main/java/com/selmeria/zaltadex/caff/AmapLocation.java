/*
 * Runs AMap location requests through one shared client: init stores the listener, creates and
 * configures the client on first use, and starts a request, then onLocationChanged saves a
 * successful fix into the static mLatitude and mLongitude before passing the result on. Because
 * client and listener live in a process-wide singleton, each init call replaces the previous
 * listener, and the static coordinates keep the last good fix after later failures.
 */
package com.selmeria.zaltadex.caff;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德单次定位：成功后记下经纬度(mLatitude / mLongitude)并回调监听
 */
public class AmapLocation implements AMapLocationListener {

    /**
     * 定位结果回调
     */
    public interface MyBDLocation {
        void myReceiveLocation(AMapLocation amapLocation);
    }

    private static final String TAG = "AmapLocation";

    private static AmapLocation instance;

    /** 最近一次定位的纬度、经度，未定位时为 0 */
    public static double mLatitude = 0;
    public static double mLongitude = 0;

    private AMapLocationClient client;
    private MyBDLocation listener;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AmapLocation getInstance() {
        if (instance == null) {
            instance = new AmapLocation();
        }
        return instance;
    }

    /**
     * 开始一次定位，结果交给 listener
     */
    public void init(Context context, MyBDLocation listener) {
        // The listener is replaced before the client check, so a repeated init sends results to
        // the newest caller.
        this.listener = listener;
        try {
            if (client == null) {
                Context app = context.getApplicationContext();
                // Privacy consent flags are set before the client is built, and the application
                // context is used so the long-lived client holds no Activity.
                AMapLocationClient.updatePrivacyShow(app, true, true);
                AMapLocationClient.updatePrivacyAgree(app, true);
                client = new AMapLocationClient(app);
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // Once-location mode makes each startLocation deliver a single result, so a new
                // fix needs another init call.
                option.setOnceLocation(true);
                option.setNeedAddress(true);
                client.setLocationOption(option);
                client.setLocationListener(this);
            }
            client.startLocation();
        } catch (Exception e) {
            Log.w(TAG, "location unavailable: " + e);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null) {
            return;
        }
        // Error code 0 means success; on failure the stored coordinates stay as they were, which
        // may still be the initial 0, 0.
        if (location.getErrorCode() == 0) {
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
        } else {
            Log.w(TAG, "location failed: " + location.getErrorCode() + " " + location.getErrorInfo());
        }
        // The listener also receives failed results, so it must check the error code itself.
        if (listener != null) {
            listener.myReceiveLocation(location);
        }
    }
}
