/*
 * Copies a search result point's latitude and longitude into a map LatLng, for placing search
 * results on the 2D map.
 */
package com.selmeria.zaltadex.utils;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Conversions between AMap search and map coordinates.
 */
public class AMapUtil {

    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
}
