/*
 * Stand-in for the Baidu map SDK (not served by any registry): geocodes against the stand-in's
 * place file (see search.core.Places) and answers on the main thread. An address is a place (by
 * name or address), else a district or city it names; a point's address is that of the nearest
 * place, district or city within 50 km.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;

public class GeoCoder {
    private static final double REVERSE_REACH = 50000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        LatLng location = null;
        Places.Place place = Places.find(option.mCity, option.mAddress);
        if (place != null) {
            location = place.location;
        } else {
            Places.Area area = Places.findArea(option.mCity, option.mAddress);
            if (area != null)
                location = area.location;
        }
        final GeoCodeResult result = new GeoCodeResult(option.mAddress, location);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null)
                    mListener.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        String address = option.mLocation == null ? null : Places.nearestAddress(option.mLocation, REVERSE_REACH);
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(address);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null)
                    mListener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }
}
