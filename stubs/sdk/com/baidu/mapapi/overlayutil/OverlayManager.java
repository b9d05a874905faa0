/*
 * Stand-in for the Baidu map SDK's overlayutil demo classes (apps copy these in; not served by any
 * registry): a group of markers put on and taken off a BaiduMap together.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    /** How many pixels zoomToSpan fits the markers in. */
    private static final double SPAN_PIXELS = 600;
    protected final BaiduMap mBaiduMap;
    private final List<Marker> mMarkers = new ArrayList<>();

    protected OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /** The markers of this overlay, in order. */
    protected abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        removeFromMap();
        for (OverlayOptions options : getOverlayOptions()) {
            mMarkers.add((Marker) mBaiduMap.addOverlay(options));
        }
    }

    public final void removeFromMap() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
    }

    /** Centres the map on the markers, zoomed so that they all show. */
    public void zoomToSpan() {
        if (mMarkers.isEmpty())
            return;
        double south = 90, north = -90, west = 180, east = -180;
        for (Marker marker : mMarkers) {
            LatLng p = marker.getPosition();
            south = Math.min(south, p.latitude);
            north = Math.max(north, p.latitude);
            west = Math.min(west, p.longitude);
            east = Math.max(east, p.longitude);
        }
        MapStatus.Builder builder = new MapStatus.Builder().target(new LatLng((south + north) / 2, (west + east) / 2));
        double span = Math.max(DistanceUtil.getDistance(new LatLng(south, west), new LatLng(north, west)),
                DistanceUtil.getDistance(new LatLng(south, west), new LatLng(south, east)));
        // Fits the span into a fixed 600 pixels whatever the view's size, and animates there once
        // the main thread gets to it. The Baidu demo class instead sets a LatLngBounds status at
        // once, which fits the view.
        if (span > 0)
            builder.zoom((float) (18 - Math.log(span / SPAN_PIXELS) / Math.log(2)));
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    protected List<Marker> getMarkers() {
        return mMarkers;
    }

    /** Start, the entrance of every later step, terminal. */
    protected static List<OverlayOptions> routeOptions(RouteLine<?> routeLine, BitmapDescriptor start,
                                                       BitmapDescriptor terminal) {
        List<OverlayOptions> options = new ArrayList<>();
        if (routeLine == null || routeLine.getAllStep().isEmpty())
            return options;
        // Markers only: the Baidu demo route overlays also draw the route's lines.
        options.add(new MarkerOptions().position(routeLine.getStarting().getLocation()).icon(start).zIndex(0));
        for (int i = 1; i < routeLine.getAllStep().size(); i++) {
            options.add(new MarkerOptions().position(routeLine.getAllStep().get(i).getEntrance().getLocation())
                    .zIndex(i));
        }
        options.add(new MarkerOptions().position(routeLine.getTerminal().getLocation()).icon(terminal)
                .zIndex(routeLine.getAllStep().size()));
        return options;
    }
}
