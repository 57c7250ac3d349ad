package com.selmeria.zaltadex.ui.activity.map;

/**
 * 选择所在位置: the nearby places list; the result carries "location" and "cityname". It is the
 * place search list, LocationHotelListActivity.
 */
public class LocationListActivity extends LocationHotelListActivity {
}
