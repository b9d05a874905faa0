/*
 * Base activity for one-shot Baidu location lookups. onCreate builds a LocationClient on the
 * application context and registers a listener that passes each fix to the subclass's
 * onReceiveLoaction, then stops the client. A subclass calls _startLoaction for each new fix, and
 * onDestroy unregisters the listener and stops the client.
 */
package com.elvolor.house.activity;

import android.os.Bundle;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public abstract  class BaseLocationActivity extends BaseActivity {

    // 定位相关
    private LocationClient locationClient;
    private BDLocationListener locationListener;



    /**
     * 百度定位
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         locationClient = new LocationClient(_mApplication);
         // The client is stopped after the first result, so each _startLoaction call yields a
         // single callback rather than continuous updates.
         locationListener = bdLocation -> {
              onReceiveLoaction(bdLocation);
            if (locationClient != null && locationClient.isStarted()) {
                 locationClient.stop();
            }

        };
        locationClient.registerLocationListener(locationListener);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before stopping keeps a late fix from reaching a subclass that is being
        // destroyed.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * 开始百度定位
     */
    protected void _startLoaction() {
        // Options are fetched from the application object on every start, so changes made there
        // apply to the next request.
        LocationClientOption option = _mApplication.getmLocationOption();
        locationClient.setLocOption(option);
        locationClient.start();
        // requestLocation runs only if start() has already taken effect; otherwise the call just
        // logs and no location arrives.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.requestLocation();
        } else
            Log.d("LocSDK3", "Address locClient is null or not started");
    }

    /**
     * 当位置改变时
     *
     * @param location location
     */
    protected abstract void onReceiveLoaction(BDLocation location);

}
