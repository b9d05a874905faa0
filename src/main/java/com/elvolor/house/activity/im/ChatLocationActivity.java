/*
 * Lets the user pick a point on a Baidu map and returns its latitude, longitude and street address
 * to the calling activity. onCreate binds the views, sets up the toolbar and map, creates a
 * reverse geocoder wired to the shared listener, and starts location. Each location fix passed to
 * onReceiveLoaction pans the map there and drops a marker. The send action shows a blocking
 * progress dialog and reverse-geocodes the map center. The listener closes the dialog and either
 * finishes with the result or shows a toast.
 */
package com.elvolor.house.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseLocationActivity;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.util.ToastUtil;

public class ChatLocationActivity extends BaseLocationActivity {

    static final String TAG = ChatLocationActivity.class.getSimpleName();

    @InjectView(R.id.mapView)
    MapView mapView;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;


    private BitmapDescriptor bitmap;

    private BaiduMap baiduMap;

    private GeoCoder geoCoder;

    YoDialog prgressDialog;

    /**
     * Receives the geocoder's answers to the send action, so it runs only after
     * onOptionsItemSelected has created prgressDialog.
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

            prgressDialog.cancel();
            // On a null result or an error the activity stays open, so the user can adjust the map
            // and send again.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtil.showShort(_mApplication, "抱歉，未能找到结果");
                return;
            }

            Intent data = new Intent();
            // The center is read again when the answer arrives, so the coordinates match the map
            // at that moment, not necessarily the point sent for geocoding.
            LatLng latLng = baiduMap.getMapStatus().target;
            data.putExtra("latitude", latLng.latitude);
            data.putExtra("longitude", latLng.longitude);
            data.putExtra("address", result.getAddress());

            // The caller gets RESULT_OK with the double extras "latitude" and "longitude" and the
            // string extra "address".
            setResult(RESULT_OK, data);
            finish();
        }

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // Only reverse geocoding is requested here, so this path just closes the dialog.
            prgressDialog.cancel();
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_location);

        // Must run after setContentView, because the views are looked up in the inflated layout
        // and initView and initEvent use them.
        ButterKnife.inject(this);

        initView();
        // initEvent assigns baiduMap, which initMap and the send action depend on.
        initEvent();

        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(listener);

        _startLoaction();
    }

    /**
     * 初始化地图中心
     */
    private void initMap(double latitude, double longitude) {

        LatLng latLng = new LatLng(latitude, longitude);
        // Zoom level 15, animated, so the camera glides to the fix instead of jumping.
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(latLng)
                .zoom(15)
                .build();

        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.animateMapStatus(msu);

        //小图标
        bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_map_current);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        baiduMap.addOverlay(option);

    }


    @Override
    protected void onReceiveLoaction(BDLocation bdLocation) {

        if (bdLocation != null) {
            double lat = bdLocation.getLatitude();
            // A latitude of exactly 0 is treated as no fix, so such a location leaves the map
            // where it is.
            if (lat != 0) {
                initMap(lat, bdLocation.getLongitude());
            }
        }
    }

    @Override
    protected void initView() {
        toolbar.setTitle("发送位置");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    }

    @Override
    protected void initEvent() {
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chat_location, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sending reverse-geocodes the map center; the result is returned in the listener
        if (item.getItemId() == R.id.action_send) {
            // Not cancelable, so the user cannot interact until the listener cancels it.
            prgressDialog = new YoDialog.Builder(this)
                    .setCustomView(R.layout.dialog_progress)
                    .cancelable(false)
                    .show();

            // Uses the map center rather than the marker, so the point sent is wherever the user
            // has panned to.
            LatLng latLng = baiduMap.getMapStatus().target;
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        }
        // super runs for every item, including send.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView gets the activity's resume and pause calls so it runs only while the
        // activity is visible.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The geocoder is released before the map view, and both before super.onDestroy.
        geoCoder.destroy();
        mapView.onDestroy();
        super.onDestroy();
    }

}
