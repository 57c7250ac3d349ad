/*
 * Sorts hotels nearest first, measuring each hotel from the device position held in
 * BaiduLocationManager's static mLatitude and mLongitude. compare works out both distances afresh
 * on every call, so those fields should stay fixed while a sort runs.
 */
package com.selmeria.zaltadex.utils;

import com.selmeria.zaltadex.manager.BaiduLocationManager;
import com.selmeria.zaltadex.model.entity.MapHotelBean;

import java.util.Comparator;

/**
 * Orders hotels by distance from the current location; hotels without coordinates go last.
 */
public class HotelComparator implements Comparator<MapHotelBean> {

    /**
     * The radius is in metres, so distances also come out in metres.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    @Override
    public int compare(MapHotelBean o1, MapHotelBean o2) {
        return Double.compare(distance(o1), distance(o2));
    }

    /**
     * Great-circle distance in metres, or the largest value when the hotel has no valid
     * coordinates.
     */
    private static double distance(MapHotelBean bean) {
        // A null or unparsable coordinate throws and lands in the catch. That gives
        // Double.MAX_VALUE, so such hotels sort last and compare equal to each other.
        try {
            double lat = Double.parseDouble(bean.getLatitude());
            double lng = Double.parseDouble(bean.getLongitude());
            double radLat1 = Math.toRadians(BaiduLocationManager.mLatitude);
            double radLat2 = Math.toRadians(lat);
            double a = radLat1 - radLat2;
            double b = Math.toRadians(BaiduLocationManager.mLongitude) - Math.toRadians(lng);
            // Haversine formula: s is the central angle in radians. For example, a hotel at the
            // current position gives a = b = 0, so s = 0 and a distance of 0.
            double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                    + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
            return s * EARTH_RADIUS;
        } catch (Exception e) {
            return Double.MAX_VALUE;
        }
    }
}
