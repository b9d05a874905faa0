/*
 * Stand-in for the Baidu map SDK (not served by any registry): searches the places of the
 * stand-in's place file (see search.core.Places) and answers on the main thread.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    /** Places matching the keyword within the radius, nearest first, at most pageCapacity of them. */
    public boolean searchNearby(final PoiNearbySearchOption option) {
        // Unlike the SDK's search, which asks Baidu's online service, this answers from the
        // bundled place list. It returns true and posts an empty result when the location is null.
        final List<Places.Place> found = new ArrayList<>();
        if (option.mLocation != null) {
            for (Places.Place place : Places.places()) {
                if (place.matches(option.mKeyword)
                        && DistanceUtil.getDistance(option.mLocation, place.location) <= option.mRadius)
                    found.add(place);
            }
            Collections.sort(found, new Comparator<Places.Place>() {
                @Override
                public int compare(Places.Place a, Places.Place b) {
                    return Double.compare(DistanceUtil.getDistance(option.mLocation, a.location),
                            DistanceUtil.getDistance(option.mLocation, b.location));
                }
            });
        }
        List<PoiInfo> pois = new ArrayList<>();
        for (int i = 0; i < found.size() && i < option.mPageCapacity; i++) {
            pois.add(found.get(i).toPoiInfo());
        }
        final PoiResult result = new PoiResult(pois);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null)
                    mListener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        Places.Place place = null;
        for (Places.Place p : Places.places()) {
            if (p.uid.equals(option.mUid))
                place = p;
        }
        final PoiDetailResult result = new PoiDetailResult(place);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null)
                    mListener.onGetPoiDetailResult(result);
            }
        });
        return true;
    }

    /**
     * This only drops the listener, so results already posted are discarded and later searches go
     * unreported. The SDK's destroy releases the search object itself.
     */
    public void destroy() {
        mListener = null;
    }
}
