/*
 * Lets the user either view a location sent in a message or pick one on a 2D map and hand it back
 * as a location message. If the launching intent carries a "location" extra, that point is shown
 * and the confirm button is hidden. Otherwise the fragment asks AmapLocation for a fix and shows
 * the centre overlay so the user can pan the map. Every change of point (a device fix, the camera
 * stopping, or a confirm) goes through getAddress, which starts an asynchronous reverse geocode.
 * onRegeocodeSearched stores the address and, only while locationType is LOCATION, recentres the
 * camera and moves the marker. pickedPoint, addressName and locationType are state shared by these
 * callbacks.
 */
package com.selmeria.zaltadex.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.caff.AmapLocation;
import com.selmeria.zaltadex.fragment.Base.BaseFragment;
import com.selmeria.zaltadex.utils.AMapUtil;
import com.selmeria.zaltadex.utils.Log;
import com.selmeria.zaltadex.utils.RongUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import io.rong.message.LocationMessage;

public class SOSOLocationFragment extends BaseFragment implements AmapLocation.MyBDLocation, GeocodeSearch.OnGeocodeSearchListener, AMap.OnCameraChangeListener {
    @ViewInject(R.id.sosolocation_fragment_bmapView)
    MapView mMapView;
    @ViewInject(R.id.sosolocation_fragment_back_btn)
    Button backBtn;
    @ViewInject(R.id.sosolocation_fragment_ensure_btn)
    Button ensureBtn;
    @ViewInject(R.id.sosolocation_fragment_center_text)
    TextView centerText;
    @ViewInject(R.id.sosolocation_fragment_center_layout)
    View centerView;
    @ViewInject(R.id.sosolocation_fragment_center_img)
    ImageView centerImg;

    LocationMessage mMsg;
    private double mCurrentLantitude = 31.213494;
    private double mCurrentLongitude = 121.594557;


    AMap aMap;
    private GeocodeSearch geocoderSearch;
    private String addressName;
    LatLonPoint pickedPoint;
    private Marker regeoMarker;

    /**
     * LOCATION makes the next geocode result move the camera and marker to pickedPoint.
     * NOLOCATION, set after the user pans, only updates addressName, so the map is not pulled back
     * from where the user left it.
     */
    private LocationType locationType = LocationType.LOCATION;

    public enum LocationType {
        LOCATION,
        NOLOCATION;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sosolocation, container, false);
        ViewUtils.inject(this, view);
        // The MapView must get onCreate with the saved state before init calls getMap; its other
        // lifecycle calls are forwarded in onPause, onResume and onDestroy.
        mMapView.onCreate(savedInstanceState);
        // initData runs first because init and initView branch on whether mMsg was set.
        initData();
        init();
        initView();

        // Only picking mode requests a device fix; AmapLocation reports it through
        // myReceiveLocation.
        if (mMsg == null) {
            AmapLocation.getInstance().init(getActivity(), this);
        }
        return view;
    }

    private void initData() {
        // Without the extra, mMsg stays null and the fragment is in picking mode.
        if (getActivity().getIntent().hasExtra("location")) {
            mMsg = getActivity().getIntent().getParcelableExtra("location");
        }
    }

    private void initView() {

        initGeocoder();

        if (mMsg == null) {
            pickedPoint = new LatLonPoint(mCurrentLantitude, mCurrentLongitude);
        } else {
            pickedPoint = new LatLonPoint(mMsg.getLat(), mMsg.getLng());
            // locationType is still LOCATION here, so the result centres the map on the message's
            // point at zoom 15.
            getAddress(pickedPoint);
        }


        if (mMsg == null) {
            centerView.setVisibility(View.VISIBLE);
        } else {
            ensureBtn.setVisibility(View.GONE);
        }

        if (mMsg == null) {
            // Picking mode starts from the coordinates AmapLocation holds statically, before the
            // new fix arrives.
            pickedPoint = new LatLonPoint(AmapLocation.mLatitude, AmapLocation.mLongitude);
            getAddress(pickedPoint);
        }

    }


    private void initGeocoder() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        // If this throws, geocoderSearch stays null, so getAddress sends no query and
        // onActionClick builds no message.
        try {
            geocoderSearch = new GeocodeSearch(getActivity());
            geocoderSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            // the search service could not start: no address lookup for the chosen point
            e.printStackTrace();
        }

        aMap.setOnCameraChangeListener(this);
    }


    private void init() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // An anchor of 0.5, 0.5 centres the icon on its position; the marker is only moved in
        // onRegeocodeSearched.
        regeoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .defaultMarker(0.0f)));
    }


    public void getAddress(final LatLonPoint latLonPoint) {
        // The query uses a 200 search radius and the "autonavi" coordinate type. The answer
        // arrives later in onRegeocodeSearched; several queries can be in flight, and each answer
        // overwrites addressName.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                "autonavi");
        if (geocoderSearch != null) {
            geocoderSearch.getFromLocationAsyn(query);
        }
    }


    @Override
    public void myReceiveLocation(AMapLocation amapLocation) {
        // An error code of 0 marks a usable fix; any other fix is ignored.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            Log.e("amapLocation.getLatitude()", "amapLocation.getLatitude()" + amapLocation.getLatitude());
            Log.e("amapLocation.getLongitude()", "amapLocation.getLongitude()" + amapLocation.getLongitude());

            pickedPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());

            addressName = amapLocation.getAddress();
            Log.e("myReceiveLocation" + addressName);
            // LOCATION here lets the geocode result recentre the map on the fix.
            locationType = LocationType.LOCATION;
            getAddress(pickedPoint);


        }
    }

    /**
     * 点击回退按钮
     *
     * @param view
     */

    @OnClick(R.id.sosolocation_fragment_back_btn)
    public void back(View view) {
        getActivity().finish();
    }


    /**
     * 点击确定按钮
     *
     * @param view
     */

    @OnClick(R.id.sosolocation_fragment_ensure_btn)
    public void onActionClick(View view) {
        getAddress(pickedPoint);
        if (geocoderSearch != null) {
            // The image URI puts the point in "lat,lng" form as the centre. For example, a point
            // at 31.2, 121.5 gives center=31.2,121.5, with a 240*240 size and zoom 16.
            LatLng locationResult = new LatLng(pickedPoint.getLatitude(), pickedPoint.getLongitude());
            Uri mMapImageUri = Uri.parse("http://apis.map.qq.com/ws/staticmap/v2").buildUpon()
                    .appendQueryParameter("center", locationResult.latitude + "," + locationResult.longitude)
                    .appendQueryParameter("size", "240*240")
                    .appendQueryParameter("key", "YOUR_MAP_API_KEY")
                    .appendQueryParameter("zoom", "16")
                    .build();
            Log.e("tag", "-----uri---" + mMapImageUri);
            Log.e("onActionClick" + addressName);
            // addressName is whatever the last completed reverse geocode stored; the query sent
            // above answers asynchronously.
            mMsg = LocationMessage.obtain(locationResult.latitude, locationResult.longitude, addressName, mMapImageUri);
            // The callback is used once: it is invoked if present and then cleared, so a later
            // confirm cannot deliver a second message to it.
            if (RongUtils.getLastLocationCallback() != null) {
                RongUtils.getLastLocationCallback().onSuccess(mMsg);
            }
            RongUtils.setLastLocationCallback(null);
            getActivity().finish();
        }

    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Results without a formatted address are dropped; rCode is not checked.
        if (result != null && result.getRegeocodeAddress() != null
                && result.getRegeocodeAddress().getFormatAddress() != null) {


            addressName = result.getRegeocodeAddress().getFormatAddress();
            Log.e("onRegeocodeSearched" + addressName);
            if (locationType == LocationType.LOCATION) {//如果是定位
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(pickedPoint), 15));
                regeoMarker.setPosition(AMapUtil.convertToLatLng(pickedPoint));
            }


            Log.e("success", "onRegeocodeSearched success");
        }

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }


    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The view reference is cleared after destroy so no later call reaches a destroyed map.
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {//在地图移动时调用
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {//地图停止移动时调用
        Log.e("onCameraChangeFinish:" + cameraPosition.toString());
        // The camera target is the map centre, the point under the centre overlay.
        pickedPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);

        // NOLOCATION keeps the result of this lookup from moving the camera again.
        locationType = LocationType.NOLOCATION;
        getAddress(pickedPoint);


    }

}
