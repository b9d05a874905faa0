/*
 * Adds a location client to BaseFragment, so a subclass calls _startLoaction and receives a single
 * fix in onReceiveLoaction. The client and its listener are built in onCreate, after super has set
 * _mApplication. The listener passes each fix on and then stops the client, which makes each start
 * a one-shot request. onDestroy unregisters the listener and stops the client.
 */
package com.elvolor.house.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位Fragment,为了方便获取定位，对Fragment做简单封装.
 */
public abstract class BaseLocationFragment extends BaseFragment {
    private LocationClient locationClient;
    private BDLocationListener locationListener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationClient = new LocationClient(_mApplication);
        locationListener = bdLocation -> {
            onReceiveLoaction(bdLocation);
            if (locationClient != null && locationClient.isStarted())
                locationClient.stop();
        };
        locationClient.registerLocationListener(locationListener);
    }

    @Override
    public void onDestroy() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        super.onDestroy();
    }

    protected abstract void onReceiveLoaction(BDLocation bdLocation);

    /**
     * Empty defaults, so a location subclass only has to implement onReceiveLoaction.
     */
    @Override
    protected void initView(View v) {

    }

    @Override
    protected void initEvent() {

    }

    protected void _startLoaction() {
        // The option is read from the application on each call, so a change made there takes
        // effect at the next start.
        LocationClientOption locationClientOption = _mApplication.getmLocationOption();
        locationClient.setLocOption(locationClientOption);
        locationClient.start();
        if (locationClient != null && locationClient.isStarted())
            locationClient.requestLocation();
        else
            Log.d("LocSDK3", "Address locClient is null or not started");
    }
}
