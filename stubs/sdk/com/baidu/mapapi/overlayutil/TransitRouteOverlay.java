/*
 * Stand-in for the Baidu map SDK's overlayutil demo classes (apps copy these in; not served by any
 * registry): markers for the start, the steps and the terminal of a transit route.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.List;

public class TransitRouteOverlay extends OverlayManager {
    private TransitRouteLine mRouteLine;

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(TransitRouteLine routeLine) {
        mRouteLine = routeLine;
    }

    @Override
    protected List<OverlayOptions> getOverlayOptions() {
        return routeOptions(mRouteLine, getStartMarker(), getTerminalMarker());
    }

    /** The start icon; null draws a plain dot. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** The terminal icon; null draws a plain dot. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }
}
