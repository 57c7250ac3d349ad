/*
 * Keeps one process-wide Baidu location client that reports a fix every five seconds once init is
 * called. Each fix is stored in the static latitude and longitude fields and forwarded to the
 * listener given to init. init must run before stop or requestLocation do anything, since both
 * skip all work while no client exists.
 */
package com.selmeria.zaltadex.caff;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BaiduLocation implements BDLocationListener {
    private static BaiduLocation baiduLocation;
    Context context;
    LocationClient mLocClient;
    MyBDLocation listener;
    /**
     * Latest coordinates, readable anywhere without a listener; they stay 0.0 until the first fix
     * arrives.
     */
    public static double mLatitude;
    public static double mLongitude;

    private BaiduLocation() {
    }

    public static BaiduLocation getInstance() {
        if (baiduLocation == null) {
            baiduLocation = new BaiduLocation();
        }
        return baiduLocation;
    }

    /**
     * Context and listener must be set before setLocation runs, because the new client is built
     * from this context.
     */
    public void init(Context context, MyBDLocation myLocation) {
        this.context = context;
        this.listener = myLocation;
        setLocation();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();

        // The listener may be null, in which case only the static coordinates are updated.
        if (listener != null)
            listener.myReceiveLocation(location);


    }


    private void setLocation() {
        mLocClient = new LocationClient(context);
        mLocClient.registerLocationListener(this);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式

        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度,默认值gcj02
        option.setScanSpan(5000); // 设置发起定位请求的间隔时间为5000ms
        option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
        option.setNeedDeviceDirect(true); // 返回的定位结果包含手机机头的方向

        mLocClient.setLocOption(option);
        mLocClient.start();
        mLocClient.requestLocation();
    }

    public void stop() {
        if (mLocClient != null)
            mLocClient.stop();
    }

    /**
     * Restarts the client after stop and asks for a fresh fix; before init it does nothing.
     */
    public void requestLocation() {
        if (mLocClient != null) {
            mLocClient.start();
            mLocClient.requestLocation();
        }
    }

    public interface MyBDLocation {
        void myReceiveLocation(BDLocation location);
    }


}
