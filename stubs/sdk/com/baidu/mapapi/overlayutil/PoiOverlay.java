/*
 * Stand-in for the Baidu map SDK's overlayutil demo classes (apps copy these in; not served by any
 * registry): a marker for each place of a PoiResult (at most 10). A tap on one calls onPoiClick with
 * its index in the result.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay extends OverlayManager {
    private static final int MAX_POI_SIZE = 10;
    private PoiResult mPoiResult;

    public PoiOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(PoiResult poiResult) {
        mPoiResult = poiResult;
    }

    public PoiResult getPoiResult() {
        return mPoiResult;
    }

    @Override
    protected List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (mPoiResult == null || mPoiResult.getAllPoi() == null)
            return options;
        List<PoiInfo> pois = mPoiResult.getAllPoi();
        for (int i = 0; i < pois.size() && i < MAX_POI_SIZE; i++) {
            if (pois.get(i).location != null)
                options.add(new MarkerOptions().position(pois.get(i).location).zIndex(i));
        }
        return options;
    }

    /** Override to handle a tap on the place at the index; true when handled. */
    public boolean onPoiClick(int index) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        int index = getMarkers().indexOf(marker);
        return index >= 0 && onPoiClick(marker.getZIndex());
    }
}
