/* Stand-in for the Baidu map SDK (not served by any registry): a point of a route. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {
    private final LatLng mLocation;

    private RouteNode(LatLng location) {
        mLocation = location;
    }

    public static RouteNode location(LatLng location) {
        return new RouteNode(location);
    }

    public LatLng getLocation() {
        return mLocation;
    }
}
