/*
 * Sorts a mixed list of hotels with HotelComparator and checks the order by reading the titles
 * back. The current position is placed in BaiduLocationManager's static fields before the sort,
 * because the comparator is built with no position of its own.
 */
package com.selmeria.zaltadex.utils;

import static org.junit.Assert.assertEquals;

import com.selmeria.zaltadex.manager.BaiduLocationManager;
import com.selmeria.zaltadex.model.entity.MapHotelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The hotels near me list: nearest first from the current fix, hotels without coordinates last. */
@RunWith(RobolectricTestRunner.class)
public class HotelComparatorTest {

    @Test
    public void sortsByDistanceFromTheCurrentLocation() {
        BaiduLocationManager.mLatitude = 31.227;
        BaiduLocationManager.mLongitude = 121.481;
        List<MapHotelBean> hotels = new ArrayList<>();
        hotels.add(hotel("beijing", "39.904", "116.407"));
        // This hotel has an empty latitude and a null longitude. It stands for a hotel with no
        // position, so it must sort after every hotel that has one.
        hotels.add(hotel("none", "", null));
        hotels.add(hotel("suzhou", "31.299", "120.585"));
        hotels.add(hotel("bund", "31.240", "121.490"));
        // Suzhou is about 0.9 degrees of longitude west of the fix and this hotel is a full degree
        // east, so suzhou has to come first.
        hotels.add(hotel("east", "31.227", "122.481"));
        Collections.sort(hotels, new HotelComparator());
        StringBuilder order = new StringBuilder();
        for (MapHotelBean h : hotels) {
            order.append(h.getTitle()).append(' ');
        }
        assertEquals("bund suzhou east beijing none ", order.toString());
    }

    /**
     * The coordinates are passed as strings because the bean's setters take strings. Empty or null
     * values keep a hotel without a position.
     */
    private static MapHotelBean hotel(String title, String lat, String lng) {
        MapHotelBean bean = new MapHotelBean();
        bean.setTitle(title);
        bean.setLatitude(lat);
        bean.setLongitude(lng);
        return bean;
    }
}
