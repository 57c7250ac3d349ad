/*
 * Keeps one process-wide locator that picks an enabled Android location provider, waits for a
 * usable fix and publishes it through public static fields that other code reads. A caller runs
 * start(). The listener drops unchanged, sentinel and too-frequent fixes, then stores the accepted
 * coordinates. It reverse-geocodes them to set city, and then cityId through a server check. It
 * then posts the coordinates to the server and unregisters itself through stop(). The static
 * fields keep their start values until a fix is accepted, and cityId is only filled after the
 * asynchronous city check succeeds.
 */
package com.selmeria.zaltadex.manager;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.base.CallBack;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.CheckCityDataBean;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class BaiduLocationManager {
    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully built
     * object to other threads.
     */
    private static volatile BaiduLocationManager instance;
    private LocationManager locationManager;// 系统位置服务
    private String locationProvider = null;// 当前使用的定位方式
    private LocationListener locationListener;// 位置变化回调
    /**
     * These start values are what readers see until the first fix is accepted. They also feed the
     * unchanged-position check in onLocationChanged, so a fix exactly at these values is ignored.
     */
    public static double mLatitude = 31.227;// 纬度
    public static double mLongitude = 121.481;// 经度
    public static String city = "";
    public static String cityId = "";
    /**
     * Static and never reset, so after stop() and a new start(), a fix within 15 minutes of the
     * last accepted one is still dropped.
     */
    public static long lastFixTime;

    public static BaiduLocationManager getInstance() {
        if (instance == null) {
            synchronized (BaiduLocationManager.class) {
                if (instance == null) {
                    instance = new BaiduLocationManager();
                }
            }
        }
        return instance;
    }

    private BaiduLocationManager() {
        init();
    }

    /**
     * Any exception while getting the service or building the listener is only printed, which
     * leaves locationManager or locationListener null; start() tests for that and runs init()
     * again.
     */
    private void init() {
        try {
            // 获取系统位置服务
            locationManager = (LocationManager) FlyerApplication.getContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            // 设置定位方式，优先网络定位，其次GPS，再次被动定位
            List<String> providers = locationManager.getProviders(true);
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                locationProvider = LocationManager.NETWORK_PROVIDER;
                Log.v("=================>", "定位方式Network");
            } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                locationProvider = LocationManager.GPS_PROVIDER;
                Log.v("=================>", "定位方式GPS");
            } else if (providers.contains(LocationManager.PASSIVE_PROVIDER)) {
                locationProvider = LocationManager.PASSIVE_PROVIDER;
                Log.v("=================>", "定位方式GPS");
            } else {
                locationProvider = LocationManager.NETWORK_PROVIDER;
                Log.v("=================>", "没有可用的位置提供器");
            }

            // 设置定位监听，系统定位的触发条件为 距离更新超过1米 或者 时间超过1秒
            locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    Log.e("=================>获取定位：", location.toString());
                    if (location == null) {
                        return;
                    }
                    if (mLatitude == location.getLatitude() && mLongitude == location.getLongitude()) {
                        return;
                    }
                    // Rejects a fix whose latitude or longitude prints as 4.9E-324, the string
                    // form of Double.MIN_VALUE, by comparing the text rather than the numbers.
                    if (TextUtils.equals(String.valueOf(location.getLatitude()), "4.9E-324") || TextUtils.equals(String.valueOf(location.getLongitude()), "4.9E-324")) {
                        return;
                    }
                    // At most one accepted fix per 15 minutes (15 * 60 * 1000 = 900000 ms).
                    // lastFixTime starts at 0, so the first valid fix always passes; lastFixTime is
                    // set before the coordinates are stored.
                    if (System.currentTimeMillis() - lastFixTime > 15 * 60 * 1000) {
                        lastFixTime = System.currentTimeMillis();
                    } else {
                        return;
                    }

                    mLatitude = location.getLatitude();// 加载纬度
                    mLongitude = location.getLongitude();// 加载经度
                    Log.e("=================>", "经纬度：" + mLongitude + "---" + mLatitude);
                    // Geocoding runs synchronously inside the listener callback, before the upload
                    // request is sent.
                    getAddress(mLatitude, mLongitude);
                    requestUploadLocation(mLatitude, mLongitude);
                    // Unregistering after the first accepted fix means each start() stores at most
                    // one position; later fixes need another start() call.
                    stop();
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    // 位置状态变化时的处理
                    Log.e("=================>", "定位回调onStatusChanged：" + provider + "------" + status);
                }

                @Override
                public void onProviderEnabled(String provider) {
                    // Provider启动时的处理
                    Log.e("=================>", "定位回调onProviderEnabled：" + provider);
                }

                @Override
                public void onProviderDisabled(String provider) {
                    // Provider禁用时的处理
                    Log.e("=================>", "定位回调onProviderDisabled：" + provider);
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks for updates at least 1000 ms and 1 metre apart. If init left the manager or the
     * listener null, it runs init again and calls itself again.
     */
    public void start() {
        if (locationManager != null && locationListener != null) {
            try {
                Log.e("=================>", "开始请求定位");
                locationManager.requestLocationUpdates(locationProvider, 1000, 1, locationListener);
            } catch (SecurityException e) {
                Log.e("=================>", "定位异常：" + e.getMessage());
            }
        } else {
            init();
            start();
        }
    }

    public void stop() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Sends mapx as the longitude and mapy as the latitude, with a null callback, so the response
     * is not handled here.
     */
    private void requestUploadLocation(double latitude, double longitude) {
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=location");
        params.addBodyParameter("mapx", "" + longitude);
        params.addBodyParameter("mapy", "" + latitude);
        XutilsHttp.Post(params, null);
    }

    /**
     * Takes the first of at most one geocoder result and stores its admin area in city. An empty
     * result leaves city unchanged and skips the check, while an IOException only shows a toast.
     */
    private void getAddress(double latitude, double longitude) {
        Geocoder gc = new Geocoder(FlyerApplication.getContext(), Locale.getDefault());
        List<Address> locationList = null;
        try {
            locationList = gc.getFromLocation(latitude, longitude, 1);
            if (locationList == null || locationList.size() == 0) {
                return;
            }
            Address address = locationList.get(0);//得到Address实例
            city = address.getAdminArea();
            checkCity(city);
        } catch (IOException e1) {
            e1.printStackTrace();
            ToastUtils.showToast("抱歉，未能找到结果");
        }
    }

    /**
     * Parses the reply with Gson and copies its data into cityId only when the success value
     * passes StringTools.isExist. Parse failures are printed and onErr does nothing, so cityId
     * keeps its previous value.
     */
    private void checkCity(String city) {
        HotelInfoManager.getInstance().checkCity(city, new CallBack() {
            @Override
            public void success(String data) {

                try {
                    CheckCityDataBean bean = new Gson().fromJson(data, CheckCityDataBean.class);
                    if (bean != null && bean.getVariables() != null && StringTools.isExist(bean.getVariables().getSuccess())) {
                        cityId = bean.getVariables().getData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErr() {

            }
        });
    }
}
