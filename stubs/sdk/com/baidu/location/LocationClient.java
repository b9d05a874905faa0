/*
 * Stand-in for the Baidu location SDK (not served by any registry). The device's position is a
 * plain fix that the Java system properties house.lat, house.lon, house.province, house.city,
 * house.district and house.address can place; by default a point in 合肥市. start() and
 * requestLocation() deliver one fix to the registered listeners on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption;
    private boolean mStarted;
    private boolean mPending;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        mStarted = true;
        requestLocation();
    }

    public void stop() {
        mStarted = false;
    }

    public boolean isStarted() {
        return mStarted;
    }

    /**
     * One fix is delivered per request; a request made while one is still on its way joins it.
     */
    public void requestLocation() {
        if (!mStarted || mPending)
            return;
        mPending = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPending = false;
                if (!mStarted)
                    return;
                BDLocation location = currentFix();
                for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private BDLocation currentFix() {
        double latitude = Double.parseDouble(System.getProperty("house.lat", "31.8206"));
        double longitude = Double.parseDouble(System.getProperty("house.lon", "117.2272"));
        if (mOption == null || !mOption.mIsNeedAddress)
            return new BDLocation(latitude, longitude, null, null, null, null);
        return new BDLocation(latitude, longitude,
                System.getProperty("house.province", "安徽省"),
                System.getProperty("house.city", "合肥市"),
                System.getProperty("house.district", "蜀山区"),
                System.getProperty("house.address", "安徽省合肥市蜀山区东流路100号"));
    }
}
