/*
 * Centres a Baidu map on the point in the extras at zoom 16 and marks it with the icon_map_current
 * drawable. The MapView follows the activity's resume, pause and destroy calls. With no extras the
 * map stays at its default view, with no marker and no address.
 */
package com.elvolor.house.activity.club;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;

/**
 * Shows one point on the map with a marker: the "latitude" and "longitude" extras, and the
 * "address" extra under the map when there is one (a chat location message sends it, a club does
 * not).
 */
public class EasyMapActivity extends BaseActivity {

    private Toolbar toolbar;
    private MapView mapView;
    private TextView tvAddress;

    private BaiduMap baiduMap;
    private BitmapDescriptor bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_map);
        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mapView = (MapView) findViewById(R.id.mapView);
        tvAddress = (TextView) findViewById(R.id.tv_address);

        toolbar.setTitle(R.string.easy_map_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initEvent() {
        // Hides the map's zoom buttons.
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // A missing coordinate key reads as 0.0 from the Bundle.
        LatLng latLng = new LatLng(bundle.getDouble("latitude"), bundle.getDouble("longitude"));
        MapStatus mapStatus = new MapStatus.Builder()
                .target(latLng)
                .zoom(16)
                .build();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

        // Kept in a field so onDestroy can recycle it.
        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_current);
        baiduMap.addOverlay(new MarkerOptions()
                .position(latLng)
                .icon(bitmap));

        String address = bundle.getString("address");
        // A missing or empty address leaves the view with the visibility the layout gives it.
        if (!TextUtils.isEmpty(address)) {
            tvAddress.setText(address);
            tvAddress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed and the marker bitmap recycled before the activity's own
        // teardown.
        mapView.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
        }
        super.onDestroy();
    }
}
